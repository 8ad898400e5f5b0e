package unnamed

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import java.io.File

/**
 * A preview of a file in a sheet: the picture itself for an image that lies on disk, otherwise the
 * icon of its type (CloudFileIcons). checksum keys the decoded picture, so a changed file is
 * decoded again.
 */
@Composable
fun FilePreview(
    file: File?,
    mimeType: String?,
    checksum: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    val context = LocalContext.current
    val bitmap = remember(file?.path, checksum) {
        if (file != null && file.exists() && mimeType?.startsWith("image/") == true) {
            BitmapFactory.decodeFile(file.path)?.asImageBitmap()
        } else {
            null
        }
    }
    if (bitmap != null) {
        Image(bitmap = bitmap, contentDescription = contentDescription, modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        Icon(
            painter = painterResource(id = CloudFileIcons().getIconResource(context, mimeType, file?.extension)),
            contentDescription = contentDescription,
            modifier = modifier,
        )
    }
}
