package unnamed;

/**
 * How a dashboard card loads its content on a bind: not at all, from the local cache only, from
 * the server, or from the server for the first time for this user.
 */
public enum LoadMode {
    NONE,
    CACHE_ONLY,
    REMOTE,
    REMOTE_INITIAL
}
