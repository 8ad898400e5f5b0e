package unnamed;

/**
 * What a CallSession is asked to start a call for; the session reports the call's progress to the
 * callback it returns.
 */
public interface CallRequest {
}
