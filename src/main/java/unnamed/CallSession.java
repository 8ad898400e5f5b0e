/*
 * Declares a call starter that takes a request and two destination strings; the callback it
 * returns receives progress and completion.
 */
package unnamed;

public interface CallSession {
    Callback beginCall(CallRequest request, String destination0, String destination1);

    public static interface Callback {
        public void onComplete();

        public void onProgress(int pCallState, long pTimestamp);
    }
}
