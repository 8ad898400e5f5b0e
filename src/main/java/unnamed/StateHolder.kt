package unnamed

import androidx.compose.ui.text.font.Font

/**
 * The typefaces loaded so far (Compose's AsyncTypefaceCache), by font and loader: a loaded
 * typeface, or a font known to fail (stored as a null typeface), is not loaded again.
 */
class StateHolder {
    /** What the cache knows of a font: its typeface, null when loading it failed. */
    class Entry(val typeface: Any?)

    private val entries = HashMap<Pair<Font, Any?>, Entry>()

    fun get(font: Font, loader: ResourceLoader): Entry? = synchronized(entries) { entries[font to loader.cacheKey] }

    fun put(font: Font, loader: ResourceLoader, typeface: Any?) {
        synchronized(entries) { entries[font to loader.cacheKey] = Entry(typeface) }
    }

    /** The cached typeface of the font, or the one load gives, which is then cached. */
    fun runCachedBlocking(font: Font, loader: ResourceLoader, load: () -> Any?): Any? {
        get(font, loader)?.let { return it.typeface }
        val typeface = load()
        put(font, loader, typeface)
        return typeface
    }

    suspend fun runCached(font: Font, loader: ResourceLoader, load: suspend () -> Any?): Any? {
        get(font, loader)?.let { return it.typeface }
        val typeface = load()
        put(font, loader, typeface)
        return typeface
    }
}
