package unnamed;

/**
 * Makes the inline processor (the Markdown parser's inline parser factory) for a context.
 */
public interface ProcessorFactory {
    Processor create(ProcessorContext context);
}
