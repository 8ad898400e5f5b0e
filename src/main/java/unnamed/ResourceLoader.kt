package unnamed

import androidx.compose.ui.text.font.Font

/**
 * Loads the typeface of a font on the platform (Compose's PlatformFontLoader): at once for fonts
 * that are at hand, suspending for fonts that are fetched. cacheKey tells loaders apart in caches.
 */
interface ResourceLoader {
    val cacheKey: Any?

    fun loadBlocking(font: Font): Any?

    suspend fun awaitLoad(font: Font): Any?
}
