package unnamed;

/** Options of the credentials client before they are fixed in {@link LogOptions}. */
public final class LogOptionsBuilder {
    public boolean forceSaveDialog = false;
    public String logSessionId;

    public final LogOptionsBuilder setForceSaveDialog(boolean forceSaveDialog) {
        this.forceSaveDialog = forceSaveDialog;
        return this;
    }

    public final LogOptionsBuilder setLogSessionId(String logSessionId) {
        this.logSessionId = logSessionId;
        return this;
    }
}
