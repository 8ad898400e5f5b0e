package unnamed;

/**
 * The outcome of a capture or pick: the result it produced, or the message of what went wrong.
 * It is successful only with a valid result.
 */
public final class CaptureResult {
    public final DocumentResult result;
    public final String error;

    public CaptureResult(DocumentResult result, String error) {
        this.result = result;
        this.error = error;
    }

    public boolean isSuccessful() {
        return result != null && result.isValid();
    }

    public boolean isSuccess() {
        return isSuccessful();
    }

    public DocumentResult getResult() {
        return result;
    }

    public DocumentResult getValue() {
        return result;
    }

    public DocumentResult getContents() {
        return result;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "CaptureResult(result=" + result + ", error=" + error + ")";
    }
}
