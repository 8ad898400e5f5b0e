package unnamed;

import androidx.compose.ui.semantics.CollectionInfo;

/**
 * What the semantics of a lazy layout report about its scrolling state: its rows and columns, the
 * scroll position and its maximum, the viewport and content padding, and scrolling to an item.
 */
public interface LazySemanticsState {
    CollectionInfo createSpanInfo();

    float getOffset();

    float getOffsetWithPadding();

    int getViewport();

    int getContentPadding();

    Object measureItem(int itemIndex, ValueHolder4 callback);
}
