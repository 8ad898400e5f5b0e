package unnamed

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The material surface of the compose screens written out as Java: the theme's surface colour
 * behind content, laid out by modifier.
 */
object Surfaces {
    @JvmStatic
    @Composable
    fun surface(modifier: Modifier, content: @Composable () -> Unit) {
        Surface(modifier = modifier, content = content)
    }
}
