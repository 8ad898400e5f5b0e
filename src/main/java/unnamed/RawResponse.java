package unnamed;

/**
 * A response as its source returned it, before a ResponseMapper maps it.
 */
public interface RawResponse {
}
