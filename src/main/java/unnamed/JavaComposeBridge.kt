@file:JvmName("JavaComposeBridge")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/*
 * Compose calls for the composables written out as Java: Compose's own functions take dp, colours
 * and text units as value classes, under names Java cannot call; these take them as the plain
 * floats and longs the Java code holds (dp as a float, a colour or text unit packed in a long).
 */

/** Padding of all to each side, in dp. */
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/** Padding of each side, in dp. */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start = start.dp, top = top.dp, end = end.dp, bottom = bottom.dp)

/** Arrangement with space dp between the children. */
fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit): Modifier =
    modifier.clickable(enabled = enabled, onClickLabel = onClickLabel, onClick = onClick)

/** A text unit packed in a long: sp or em by its type bits, otherwise unspecified. */
fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/** Material's Text; overflow by its number: 2 ellipsis, 3 visible, 4 start ellipsis, 5 middle ellipsis, else clip. */
@Composable
fun text(text: String, modifier: Modifier, color: Long, fontSize: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int) {
    Text(
        text = text,
        modifier = modifier,
        color = Color(color.toULong()),
        fontSize = textUnit(fontSize),
        overflow = when (overflow) {
            2 -> TextOverflow.Ellipsis
            3 -> TextOverflow.Visible
            4 -> TextOverflow.StartEllipsis
            5 -> TextOverflow.MiddleEllipsis
            else -> TextOverflow.Clip
        },
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/** Material's Text in the colour, size, weight (null: the default) and the font of the resource. */
@Composable
fun text(text: String, color: Long, fontSize: Long, fontWeight: FontWeight?, font: Int) {
    Text(text = text, color = Color(color.toULong()), fontSize = textUnit(fontSize), fontWeight = fontWeight, fontFamily = FontFamily(Font(font)))
}

/** A fill of the colour (packed in a long) behind the content. */
fun background(modifier: Modifier, color: Long): Modifier = modifier.background(Color(color.toULong()))

/** A bar of the colour, width dp wide, along the start edge over the whole height. */
fun drawStartBar(scope: DrawScope, color: Long, width: Float) {
    scope.drawRect(Color(color.toULong()), Offset.Zero, Size(with(scope) { width.dp.toPx() }, scope.size.height))
}

/** Material's Icon, tinted with tint, or with the content colour when useContentColor. */
@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long, useContentColor: Boolean) {
    Icon(imageVector, contentDescription, modifier, if (useContentColor) LocalContentColor.current else Color(tint.toULong()))
}

/** Material's DropdownMenu with its default look. */
@Composable
fun dropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest, modifier = modifier, content = content)
}
