/*
 * Puts the import sheet into a compose view and draws it from the view model's state, loading that
 * state once when it is not yet initialized. The user picks an action in a row of segmented
 * buttons: the mail action previews the first file with a send button, and the cloud action lists
 * folders whose rows call onAction through FolderItemRenderer and FolderSelectCallback. Every
 * action reaches the caller through composeView.post. FilePreview decodes image files on the IO
 * dispatcher at reduced size and otherwise shows a document icon with the MIME type.
 */
@file:JvmName("ImportFileIntentActionViewKt")

package unnamed

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.almelor.project.android.xworks.intent.model.XwFileIntent
import de.almelor.project.android.xworks.intent.model.XwImportFileIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Shows the import sheet in the compose view: the files shared to the app can be sent by mail or
 * uploaded to a cloud folder. onAction receives the files and the chosen action.
 */
fun setImportFileIntentActionContent(
    composeView: ComposeView,
    uploadFiles: List<XwFileIntent>?,
    allowedModules: List<String>,
    viewModel: AccountViewModel,
    onAction: (List<XwFileIntent>, FileAction) -> Unit,
) {
    // setContent replaces whatever the compose view showed before.
    composeView.setContent {
        MaterialTheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                // onAction is queued on the view's UI thread with post rather than run inside the
                // click or callback that raised it.
                ImportFileIntentActionView(uploadFiles, allowedModules, viewModel) { files, action ->
                    composeView.post { onAction(files, action) }
                }
            }
        }
    }
}

/**
 * Segmented buttons for the actions the user may take (mail needs create permission in the mail
 * module, upload in the cloud module) and the content of the chosen one: a preview of the first
 * file with a send button, or the cloud folders to upload into. Without files or actions the
 * column stays empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImportFileIntentActionView(
    uploadFiles: List<XwFileIntent>?,
    allowedModules: List<String>,
    viewModel: AccountViewModel,
    onAction: (List<XwFileIntent>, FileAction) -> Unit,
) {
    // collectAsState recomposes this view on each new uiState value.
    val state by viewModel.uiState.collectAsState()
    // The effect restarts whenever the initialized flag changes, so load runs on first show and
    // again if the flag ever falls back to false.
    LaunchedEffect(state.getIsInitialized()) {
        if (!state.getIsInitialized()) {
            viewModel.load(uploadFiles, allowedModules)
        }
    }
    // The chosen tab survives recomposition but starts at the first action each time the view
    // enters composition.
    val selectedIndex = remember { mutableIntStateOf(0) }
    val actions = state.getActions()
    Column(modifier = Modifier.fillMaxSize()) {
        // Leaving here keeps the outer column empty, and it is also what makes uploadFiles.first()
        // and actions[selectedIndex] below safe to call.
        if (uploadFiles == null || uploadFiles.isEmpty() || actions.isEmpty()) {
            return@Column
        }
        // If the action list shrinks, the stale index is reset; for example, with index 1 selected
        // and only one action left, it becomes 0.
        if (selectedIndex.intValue >= actions.size) {
            selectedIndex.intValue = 0
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                // One button per action; itemShape(index, count) rounds only the outer ends of the
                // row, and a click only moves the selection.
                actions.forEachIndexed { index, action ->
                    SegmentedButton(
                        selected = index == selectedIndex.intValue,
                        onClick = { selectedIndex.intValue = index },
                        shape = SegmentedButtonDefaults.itemShape(index, actions.size),
                        icon = { TargetIcon(action) },
                        label = { Text(targetLabel(action), fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    )
                }
            }
            when (actions[selectedIndex.intValue]) {
                FileAction.SEND_MAIL -> {
                    Spacer(modifier = Modifier.height(32.dp))
                    // The count badge shows only for several files; three shared files show a red
                    // badge reading 3.
                    BadgedBox(badge = {
                        if (uploadFiles.size > 1) {
                            Badge(containerColor = Color(0xFFD32F2F), contentColor = Color.White) {
                                Text(uploadFiles.size.toString(), modifier = Modifier.padding(4.dp), fontSize = 16.sp)
                            }
                        }
                    }) {
                        // Only the first file is previewed, in a fixed 256 by 154 dp box.
                        FilePreview(uploadFiles.first(), Modifier.size(256.dp, 154.dp))
                    }
                    // The send button hands over every file, not just the previewed one.
                    Button(onClick = { onAction(uploadFiles, FileAction.SEND_MAIL) }, modifier = Modifier.padding(horizontal = 16.dp)) {
                        Text(targetLabel(FileAction.SEND_MAIL))
                    }
                }
                FileAction.UPLOAD_TO_CLOUD -> {
                    @Suppress("UNCHECKED_CAST")
                    val folders = state.getFolderList().filterIsInstance<de.almelor.project.android.xworks.components.folder.IXwFolder>()
                    // The renderer is rebuilt only when the folders, the files or the callback
                    // change.
                    val renderer = remember(folders, uploadFiles, onAction) { FolderItemRenderer(folders, uploadFiles, onAction) }
                    LazyColumn {
                        // ItemLookup yields no content type and no keys are given, so rows are
                        // matched by position.
                        items(count = folders.size, contentType = ItemLookup(folders)) { index -> renderer.Render(index) }
                    }
                }
            }
        }
    }
}

/**
 * The icon's content description reuses the visible label.
 */
@Composable
private fun TargetIcon(action: FileAction) {
    when (action) {
        FileAction.SEND_MAIL -> Icon(Icons.Filled.Send, contentDescription = targetLabel(action))
        FileAction.UPLOAD_TO_CLOUD -> Icon(Icons.Filled.CloudUpload, contentDescription = targetLabel(action))
    }
}

/**
 * stringResource reads resources from the composition, which is why this lookup is itself
 * composable.
 */
@Composable
private fun targetLabel(action: FileAction): String = when (action) {
    FileAction.SEND_MAIL -> androidx.compose.ui.res.stringResource(de.jalrinex.komfortcloud.R.string.lblEmail)
    FileAction.UPLOAD_TO_CLOUD -> androidx.compose.ui.res.stringResource(de.jalrinex.komfortcloud.R.string.lblUpload)
}

/** A picture of an image file, otherwise a document icon with the file's type. */
@Composable
fun FilePreview(file: XwFileIntent, modifier: Modifier = Modifier) {
    // Only XwImportFileIntent carries a local file; other intents always get the icon fallback.
    val data: File? = (file as? XwImportFileIntent)?.data
    // The produced value starts as null and the producer restarts only when data changes.
    val bitmap by produceState<android.graphics.Bitmap?>(null, data) {
        value = if (data != null && file.mimeType?.startsWith("image") == true) {
            withContext(Dispatchers.IO) {
                // This first pass reads only the image size, without allocating pixels.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(data.absolutePath, bounds)
                val options = BitmapFactory.Options().apply {
                    // The sample size comes from the source size and a 512 by 512 target;
                    // BitmapFactory treats it as a reduction factor and rounds it down to a power
                    // of two.
                    inSampleSize = PreviewLoader.sampleSize(bounds.outWidth, bounds.outHeight, 512, 512)
                }
                // If decoding fails, the result is null and the icon branch is shown.
                BitmapFactory.decodeFile(data.absolutePath, options)
            }
        } else {
            null
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Copying the delegated state into a local lets the null check smart-cast it.
        val picture = bitmap
        if (picture != null) {
            // Crop fills the box and cuts off whatever overflows the 256 by 154 dp frame.
            Image(bitmap = picture.asImageBitmap(), contentDescription = data?.name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        } else {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Filled.Description, contentDescription = data?.name, modifier = Modifier.size(64.dp))
                // A missing MIME type shows as empty text under the icon.
                Text(text = file.mimeType ?: "", fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
