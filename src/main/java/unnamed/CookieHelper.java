/*
 * Runs blocks against the WebView CookieManager singleton on the main thread. If the caller is
 * already on the main looper, the block runs inline; otherwise it is posted to mainHandler. In the
 * posted case, clearAllCookies returns before the cookies are cleared.
 */
package unnamed;

import kotlin.Unit;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

public final class CookieHelper {

    public static final CookieHelper INSTANCE = new CookieHelper();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final int RETRY_COUNT = 8;

    public static void runWithCookieManager(final UnaryFunction block) {
        runOnMainThread(() -> withCookieManager(block));
    }

    public static void withCookieManager(UnaryFunction block) {
        CookieManager cm = CookieManager.getInstance();
        block.invoke(cm);
    }

    public static Unit clearCookies(CookieManager cm) {
        // Removes all cookies without a completion callback, then flushes the cookie store.
        cm.removeAllCookies(null);
        cm.flush();
        return Unit.INSTANCE;
    }

    public static void clearAllCookies() {
        runWithCookieManager(cm -> clearCookies((CookieManager) cm));
    }

    public static void runOnMainThread(Runnable action) {
        if (Objects2.equal(Looper.myLooper(), Looper.getMainLooper())) action.run();
        else mainHandler.post(action);
    }
}
