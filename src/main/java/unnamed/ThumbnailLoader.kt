package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ThumbnailLoader : CloseableViewModel() {
    private val _uiState = MutableStateFlow(ThumbnailUiState())
    val uiState: StateFlow<ThumbnailUiState> = _uiState.asStateFlow()

    private suspend fun fetchFileThumbnail(
        context: Context,
        resolvedFile: File,
        sourceName: String,
        errorTag: String
    ): LoadResult = withContext(DefaultTokens.getAlternateEasing()) {
        PreviewLoader(context).loadFile(
            file = resolvedFile,
            sourceName = sourceName,
            errorTag = errorTag,
            requestedSize = Size(512, 512)
        )
    }

    private suspend fun fetchUriThumbnail(
        context: Context,
        fileUri: String,
        sourceName: String
    ): Bitmap? = withContext(DefaultTokens.getAlternateEasing()) {
        // Fallback used when loading from the file yields no thumbnail
        PreviewLoader(context).loadUri(
            uri = fileUri,
            sourceName = sourceName,
            requestedSize = Size(512, 512)
        )
    }

    fun loadThumbnail(
        context: Context,
        resolvedFile: File,
        sourceName: String,
        errorTag: String
    ) {
        // Each call launches its own load, so with overlapping calls the one that finishes last
        // sets the state.
        viewModelScope.launch {
            val thumbnail = fetchFileThumbnail(
                context = context,
                resolvedFile = resolvedFile,
                sourceName = sourceName,
                errorTag = errorTag
            )
            val hasThumb = thumbnail.hasThumbnail
            // The URI lookup runs only when the file load reports no thumbnail.
            val finalBitmap = if (hasThumb) {
                thumbnail.bitmap
            } else {
                fetchUriThumbnail(context, sourceName, errorTag)
            }
            _uiState.emit(
                ThumbnailUiState(
                    bitmap = finalBitmap,
                    isFallbackIcon = !hasThumb,
                    extension = thumbnail.extension,
                    errorMessage = thumbnail.error?.message
                )
            )
        }
    }
}
