package unnamed;

/** What the composer does with a message: a new one, a reply, a forward or a draft. */
public enum MessageAction {
    CREATE, REPLY, REPLY_ALL, FORWARD, DRAFT
}
