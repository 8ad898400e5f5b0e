package unnamed;

/**
 * A multipart request body.
 */
public class MultipartContent {
}
