package unnamed

import androidx.compose.ui.text.font.Font
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * Loads the async fonts of a request one after the other (Compose's AsyncFontListLoader) until one
 * gives a typeface; value is the typeface to use so far. When it ends, onComplete gets the final
 * typeface as an immediate result.
 */
class AsyncLoader(
    private val fonts: List<*>,
    initial: Any?,
    private val request: LoadRequest,
    private val cache: StateHolder,
    private val onComplete: Function1<*, *>,
    private val loader: ResourceLoader
) {
    @Volatile
    var value: Any? = initial
        private set

    suspend fun load() {
        try {
            for (font in fonts) {
                if (font !is Font) continue
                val typeface = cache.runCached(font, loader) {
                    withTimeoutOrNull(15_000L) { loader.awaitLoad(font) }
                }
                if (typeface != null) {
                    value = typeface
                    return
                }
            }
        } finally {
            if (coroutineContext.isActive || value != null) {
                @Suppress("UNCHECKED_CAST")
                (onComplete as Function1<Any?, Any?>).invoke(LoadResult.Immediate(value))
            }
        }
    }
}
