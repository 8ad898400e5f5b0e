package unnamed;

/**
 * What a session factory creates and a session source hands out; holders keep it and hand it on,
 * callers ask nothing of it beyond its identity.
 */
public interface Session {
}
