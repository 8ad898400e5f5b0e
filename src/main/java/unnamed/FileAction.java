package unnamed;

/** What can be done with files shared into the app: attach them to a mail or upload them. */
public enum FileAction {
    SEND_MAIL, UPLOAD_TO_CLOUD
}
