package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** The preview of a file to import: a bitmap, or the file's extension for an icon. */
data class ThumbnailUiState(
    val bitmap: Bitmap? = null,
    val isFallbackIcon: Boolean = true,
    val extension: String? = null,
    val errorMessage: String? = null,
)

/** Loads the preview of a file (from the file, else through its uri) off the main thread. */
class ThumbnailLoader : ViewModel() {
    private val _uiState = MutableStateFlow(ThumbnailUiState())
    val uiState: StateFlow<ThumbnailUiState> = _uiState.asStateFlow()

    private suspend fun fetchFileThumbnail(context: Context, resolvedFile: File, sourceName: String, errorTag: String): LoadResult =
        withContext(Dispatchers.IO) {
            PreviewLoader(context).loadFile(resolvedFile, sourceName, errorTag, Size(512, 512))
        }

    /** Used when the file itself yields no picture. */
    private suspend fun fetchUriThumbnail(context: Context, fileUri: String, sourceName: String): Bitmap? =
        withContext(Dispatchers.IO) {
            PreviewLoader(context).loadUri(fileUri, sourceName, Size(512, 512))
        }

    /** With overlapping calls the load that finishes last sets the state. */
    fun loadThumbnail(context: Context, resolvedFile: File, sourceName: String, errorTag: String) {
        viewModelScope.launch {
            val thumbnail = fetchFileThumbnail(context, resolvedFile, sourceName, errorTag)
            val hasThumb = thumbnail.hasThumbnail
            val finalBitmap = if (hasThumb) thumbnail.bitmap else fetchUriThumbnail(context, Uri.fromFile(resolvedFile).toString(), sourceName)
            _uiState.emit(
                ThumbnailUiState(
                    bitmap = finalBitmap,
                    isFallbackIcon = finalBitmap == null,
                    extension = thumbnail.extension,
                    errorMessage = thumbnail.error?.message,
                )
            )
        }
    }
}
