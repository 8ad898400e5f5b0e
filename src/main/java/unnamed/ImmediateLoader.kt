package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import kotlin.collections.MutableList

/**
 * Finds the first font of a list whose typeface is at hand now (Compose's
 * firstImmediatelyAvailable): blocking fonts are loaded at once, optional local fonts when they
 * load, async fonts only when cached. The async fonts before it are returned to be loaded later
 * (null when there are none), with the typeface to use meanwhile: the one found, or the default.
 */
object ImmediateLoader {
    @JvmStatic
    fun resolve(
        fonts: List<Font>,
        request: LoadRequest,
        cache: StateHolder,
        loader: ResourceLoader,
        createDefault: Function1<*, *>
    ): Pair<List<Font>?, Any?> {
        var asyncFonts: MutableList<Font>? = null
        for (font in fonts) {
            when (font.loadingStrategy) {
                FontLoadingStrategy.Blocking -> {
                    val typeface = cache.runCachedBlocking(font, loader) { loader.loadBlocking(font) }
                        ?: throw IllegalStateException("Unable to load font $font")
                    return asyncFonts to typeface
                }
                FontLoadingStrategy.OptionalLocal -> {
                    val typeface = cache.runCachedBlocking(font, loader) {
                        try {
                            loader.loadBlocking(font)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    if (typeface != null) {
                        return asyncFonts to typeface
                    }
                }
                else -> {
                    val cached = cache.get(font, loader)
                    if (cached == null) {
                        (asyncFonts ?: mutableListOf<Font>().also { asyncFonts = it }).add(font)
                    } else if (cached.typeface != null) {
                        return asyncFonts to cached.typeface
                    }
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        val fallback = (createDefault as Function1<LoadRequest, Any?>).invoke(request)
        return asyncFonts to fallback
    }
}
