package unnamed;

/**
 * A multipart request body of a queued HTTP operation.
 */
public class MultipartBody extends MultipartContent {
}
