package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda

/**
 * The app theme (XworksTheme) around Kotlin content: the content runs as the composable lambda
 * the theme's compiled form calls with its composer and flags; dark follows the system (i3 bit 1).
 */
@Composable
fun ComposeXworksTheme(content: @Composable () -> Unit) {
    val lambda = rememberComposableLambda(-1975306926, true, content)
    XworksTheme.ComposeXworksTheme(false, { c: Any?, ch: Any? -> lambda.invoke(c as Composer, ch as Int) }, ConversationState.of(currentComposer), 0, 1)
}
