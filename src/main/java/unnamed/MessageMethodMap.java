package unnamed;

/** Maps a message operation's number to its case in the messages' dynamicMethod switches. */
public final class MessageMethodMap {
    public static final int[] ORDINALS = {
            LiteMessageBase.NEW_MUTABLE_INSTANCE,
            LiteMessageBase.NEW_BUILDER,
            LiteMessageBase.BUILD_MESSAGE_INFO,
            LiteMessageBase.GET_DEFAULT_INSTANCE,
            LiteMessageBase.GET_PARSER,
            LiteMessageBase.GET_MEMOIZED_IS_INITIALIZED,
            LiteMessageBase.SET_MEMOIZED_IS_INITIALIZED,
    };
}
