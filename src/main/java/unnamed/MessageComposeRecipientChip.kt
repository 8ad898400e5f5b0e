package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.jalrinex.komfortcloud.R

/**
 * One recipient of a recipient field as a chip: the name, or the address when there is none, in
 * red when the address is no valid mail address; a tap reports the chip, the close icon removes
 * it. index is the chip's place in its field.
 */
@Composable
fun MessageComposeRecipientChip(
    modifier: Modifier,
    index: Int,
    recipient: ComposeRecipientChipData,
    onClick: () -> Unit,
    onRemove: () -> Unit,
) {
    val label = if (recipient.recipient.hasName()) recipient.recipient.displayName else recipient.recipient.address
    InputChip(
        selected = false,
        onClick = onClick,
        label = { Text(text = label ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        colors = if (recipient.isValidEmail) {
            InputChipDefaults.inputChipColors()
        } else {
            InputChipDefaults.inputChipColors(labelColor = colorResource(id = R.color.colorTextRed))
        },
        trailingIcon = {
            IconButton(onClick = onRemove, modifier = Modifier.size(24.dp)) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null, modifier = Modifier.size(16.dp))
            }
        },
    )
}
