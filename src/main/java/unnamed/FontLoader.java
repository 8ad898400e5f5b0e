/*
 * Loads downloadable font typefaces and caches the built ones in typefaceCache under a key made
 * from the requests' identifiers and a number. fetchFontSync does the work on the calling thread:
 * cache lookup, fetch through FontFamilyFetcher, mapping of status codes, building through
 * TypefaceBuilder and caching the result. fetchFontAsync runs it on an executor and merges
 * concurrent requests for one key. The first caller registers a callback list in pendingCallbacks
 * under pendingLock and starts the task, and later callers append to that list. The finished task
 * then removes the list and hands the same result to each callback. fetchFontWithTimeout serves
 * one request, either directly or on fontExecutor with a wait limit.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import androidx.core.os.TraceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public abstract class FontLoader {
    public static final FontCache typefaceCache = new FontCache(16);
    public static final ExecutorService fontExecutor =
            ThreadPools.createExecutor("fonts-androidx", 10, 10000);
    public static final Object pendingLock = new Object();

    public static final PendingCallbackMap pendingCallbacks = new PendingCallbackMap();

    /**
     * Joins identifier-number pairs with ";": identifiers "a" and "b" with 3 give "a-3;b-3", and
     * an empty list gives an empty key.
     */
    public static String buildCacheKey(List<FontRequest> requests, int appTypefaceId) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < requests.size(); i++) {
            sb.append(requests.get(i).getIdentifier());
            sb.append("-");
            sb.append(appTypefaceId);
            if (i < requests.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Maps a fetch result to a single code, where 0 means usable. A non-zero status gives -2 for 1
     * and -3 for any other value. With status 0, no fonts gives 1; otherwise the first non-zero
     * font code is returned, with any negative turned into -3. So font codes 0, 2, 0 give 2, and
     * 0, -5 give -3.
     */
    public static int getResultCode(FontFamilyData.Result result) {
        if (result.getStatusCode() != 0) {
            return result.getStatusCode() != 1 ? -3 : -2;
        } else {
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts != null && fonts.length != 0) {
                for (FontsContractCompat.FontInfo font : fonts) {
                    int code = font.getResultCode();
                    if (code != 0) {
                        return code < 0 ? -3 : code;
                    }
                }
                return 0;
            } else {
                return 1;
            }
        }
    }

    public static FontLoader.LoadResult fetchFontSync(
            String cacheKey, Context context, List<FontRequest> requests, int typefaceStyle) {
        TraceCompat.beginSection("getFontSync");
        try {
            FontCache typefaceCache = FontLoader.typefaceCache;
            // A cached typeface is returned without fetching.
            Typeface resultTypeface = typefaceCache.get(cacheKey);
            if (resultTypeface != null) {
                return new FontLoader.LoadResult(resultTypeface);
            }

            FontFamilyData.Result fetchResult;
            try {
                fetchResult = FontFamilyFetcher.fetch(context, requests, null);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing provider package is reported as -1.
                return new FontLoader.LoadResult(-1);
            }

            int resultCode = getResultCode(fetchResult);
            if (resultCode != 0) {
                return new FontLoader.LoadResult(resultCode);
            }

            // The grouped entries are used only when the result prefers them and the platform is
            // API 29 or newer; otherwise the flat font list is used.
            if (fetchResult.isPreferred() && Build.VERSION.SDK_INT >= 29) {
                resultTypeface = TypefaceBuilder.buildFromEntries29(
                        context, null, fetchResult.getFontGroups(), typefaceStyle);
            } else {
                resultTypeface = TypefaceBuilder.buildFromEntries(context, null, fetchResult.getFonts(), typefaceStyle);
            }

            if (resultTypeface != null) {
                typefaceCache.put(cacheKey, resultTypeface);
                return new FontLoader.LoadResult(resultTypeface);
            }

            // A null typeface is not cached and is reported as -3.
            return new FontLoader.LoadResult(-3);
        } finally {
            // Ends the trace section on every return path, including the early ones.
            TraceCompat.endSection();
        }
    }

    /**
     * Returns the typeface only on a cache hit, after calling outerCallback synchronously.
     * Otherwise it returns null, and outerCallback runs once the fetch task completes.
     */
    public static Typeface fetchFontAsync(
            Context context,
            List<FontRequest> requests,
            int typefaceStyle,
            Executor executor,
            ResultCallback outerCallback) {
        String cacheKey = buildCacheKey(requests, typefaceStyle);
        Typeface resultTypeface = typefaceCache.get(cacheKey);
        if (resultTypeface != null) {
            outerCallback.onResult(new FontLoader.LoadResult(resultTypeface));
            return resultTypeface;
        }

        ConsumerTask replyCallback = new ConsumerTask() {
            public void onLoaded(FontLoader.LoadResult loadResult) {
                // A null result becomes -3, so outerCallback always receives a LoadResult.
                FontLoader.LoadResult finalResult = loadResult == null ? new FontLoader.LoadResult(-3) : loadResult;
                outerCallback.onResult(finalResult);
            }

            @Override
            public void accept(Object result) {
                onLoaded((FontLoader.LoadResult) result);
            }
        };
        synchronized (pendingLock) {
            PendingCallbackMap pendingCallbacks = FontLoader.pendingCallbacks;
            ArrayList pendingCallback = pendingCallbacks.get(cacheKey);
            if (pendingCallback != null) {
                // A request for the same key is already running; wait for its result
                pendingCallback.add(replyCallback);
                return null;
            }
            ArrayList newCallbacks = new ArrayList<>();
            newCallbacks.add(replyCallback);
            pendingCallbacks.put(cacheKey, newCallbacks);
        }
        Callable fetchTask = new Callable<FontLoader.LoadResult>() {
            @Override
            public FontLoader.LoadResult call() {
                try {
                    return FontLoader.fetchFontSync(cacheKey, context, requests, typefaceStyle);
                } catch (Throwable e) {
                    // Any exception or error during the fetch becomes -3, so the task yields a
                    // result instead of throwing.
                    return new FontLoader.LoadResult(-3);
                }
            }
        };

        ThreadPools.execute(executor == null ? fontExecutor : executor, fetchTask, new ConsumerTask() {
            public void onLoaded(FontLoader.LoadResult loadResult) {
                ArrayList callbacks;
                synchronized (pendingLock) {
                    PendingCallbackMap pendingCallbacks = FontLoader.pendingCallbacks;
                    callbacks = pendingCallbacks.get(cacheKey);
                    if (callbacks == null) {
                        return;
                    }

                    // The key is removed before the callbacks run, and they run outside the lock.
                    // A request for the same key made from a callback therefore starts a new fetch
                    // or hits the cache, instead of joining a list that has already been served.
                    pendingCallbacks.remove(cacheKey);
                }

                for (int i = 0; i < callbacks.size(); i++) {
                    ((ConsumerTask) callbacks.get(i)).accept(loadResult);
                }
            }

            @Override
            public void accept(Object result) {
                onLoaded((FontLoader.LoadResult) result);
            }
        });
        return null;
    }

    public static Typeface fetchFontWithTimeout(
            Context context,
            FontRequest request,
            ResultCallback outerCallback,
            int appTypefaceId,
            int timeoutInMillis) {
        String cacheKey = buildCacheKey(CollectionUtils.listOf(request), appTypefaceId);
        Typeface resultTypeface = typefaceCache.get(cacheKey);
        if (resultTypeface != null) {
            outerCallback.onResult(new FontLoader.LoadResult(resultTypeface));
            return resultTypeface;
        } else if (timeoutInMillis == -1) {
            FontLoader.LoadResult loadResult = fetchFontSync(
                    cacheKey, context, CollectionUtils.listOf(request), appTypefaceId);
            outerCallback.onResult(loadResult);
            return loadResult.typeface;
        } else {
            Callable fetchTask = new Callable<FontLoader.LoadResult>() {
                @Override
                public FontLoader.LoadResult call() {
                    return FontLoader.fetchFontSync(cacheKey, context, CollectionUtils.listOf(request), appTypefaceId);
                }
            };

            // Waits on fontExecutor for at most timeoutInMillis. An interrupt reports -3 and
            // returns null; other failures from executeWithTimeout are not caught here.
            try {
                FontLoader.LoadResult loadResult =
                        (FontLoader.LoadResult) ThreadPools.executeWithTimeout(fontExecutor, fetchTask, timeoutInMillis);
                outerCallback.onResult(loadResult);
                return loadResult.typeface;
            } catch (InterruptedException e) {
                outerCallback.onResult(new FontLoader.LoadResult(-3));
                return null;
            }
        }
    }

    /**
     * Told the result of a font request.
     */
    public interface ResultCallback {
        void onResult(FontLoader.LoadResult result);
    }

    public static final class LoadResult {

        public final Typeface typeface;

        public final int statusCode;

        /**
         * Error result: no typeface, with the status code as given.
         */
        public LoadResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }

        /**
         * Success result, with status 0.
         */
        public LoadResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        public boolean isSuccess() {
            return this.statusCode == 0;
        }

    }
}
