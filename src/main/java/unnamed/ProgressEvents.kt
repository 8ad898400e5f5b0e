package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import kotlin.math.abs

/**
 * Picks the fonts of a family that match a weight and style (Compose's FontMatcher): fonts of the
 * style when there are any, otherwise all; of those, the ones whose weight is closest, a heavier
 * one winning a tie for weights above 500 and a lighter one below.
 */
class ProgressEvents {
    fun select(items: List<*>, matchKey: FontWeight, matchMode: FontStyle): List<Font> {
        val fonts = items.filterIsInstance<Font>()
        val styled = fonts.filter { it.style == matchMode }.ifEmpty { fonts }
        if (styled.isEmpty()) {
            return styled
        }
        val target = matchKey.weight
        val best = styled.minWith(compareBy<Font>({ abs(it.weight.weight - target) }, {
            if (target > 500) -it.weight.weight else it.weight.weight
        })).weight
        return styled.filter { it.weight == best }
    }
}
