package unnamed

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * A request for a typeface (Compose's TypefaceRequest): the font family to take it from (source),
 * the weight to match (matchKey) and the style to match (matchMode).
 */
class LoadRequest(
    val source: Any?,
    val matchKey: FontWeight,
    val matchMode: FontStyle
)
