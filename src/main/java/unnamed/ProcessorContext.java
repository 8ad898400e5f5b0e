package unnamed;

/**
 * What an inline processor is made with: the definitions (Items) it can resolve by name.
 */
public interface ProcessorContext extends ItemSource {
}
