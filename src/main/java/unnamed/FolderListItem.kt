/*
 * Draws one folder row in a Compose list. It picks the label, then builds the row modifier from
 * two facts: whether a callback exists and whether the row is selected. It then lays out a folder
 * icon, the name and, when selected, a check mark. The callback's presence alone decides both
 * whether the row can be tapped and whether it is drawn at 0.4 alpha.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.almelor.project.android.xworks.components.folder.IXwFolder
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder
import de.jalrinex.komfortcloud.R

/**
 * One folder row of a move sheet: folder icon and name (mail folders by their localized name), a
 * check mark when selected. A row without onFolderSelected cannot take the move and is dimmed.
 */
@Composable
fun FolderListItem(
    folder: IXwFolder,
    isSelected: Boolean,
    onFolderSelected: ((IXwFolder) -> Unit)?,
) {
    val resources = LocalContext.current.resources
    // A mail folder with a non-null type is labelled through XwMessageFolder.getFolderDisplayName
    // with its type and stored name. Any other folder, or a mail folder whose type is null, shows
    // getName() unchanged.
    val name = if (folder is XwMessageFolder && folder.getFolderType() != null) {
        XwMessageFolder.getFolderDisplayName(resources, folder.getFolderType(), folder.getName())
    } else {
        folder.getName()
    }
    // clickable and background are chained before padding, so the tap area and the selection tint
    // span the full row, including the 16 by 12 dp inset around the content.
    var modifier = Modifier.fillMaxWidth()
    if (onFolderSelected != null) {
        modifier = modifier.clickable { onFolderSelected(folder) }
    }
    if (isSelected) {
        modifier = modifier.background(colorResource(id = R.color.colorBackgroundSecondary))
    }
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .alpha(if (onFolderSelected != null) 1.0f else 0.4f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(imageVector = Icons.Filled.Folder, contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(16.dp))
        // Weight 1 gives the name all width left after the icons, which pushes the check mark to
        // the row's end. A null name renders as empty text.
        Text(text = name ?: "", fontSize = 16.sp, modifier = Modifier.weight(1.0f))
        if (isSelected) {
            Icon(imageVector = Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(24.dp))
        }
    }
}
