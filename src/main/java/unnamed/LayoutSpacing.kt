package unnamed

import androidx.compose.ui.unit.dp

/** Spacing between the parts of a layout. */
internal object SpacingDefaults {
    val Big = 24.dp
}

/** Padding inside a layout. */
internal object PaddingDefaults {
    val Medium = 8.dp
}
