package unnamed;

import androidx.emoji2.text.EmojiCompat;

/**
 * Reads the state from emoji2: true when EmojiCompat is configured and its font has loaded.
 */
public final class DefaultPlatformProvider implements PlatformProvider {
    private final ValueHolder5 fontLoaded = () -> EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED;

    @Override
    public ValueHolder5 getFontLoaded() {
        return this.fontLoaded;
    }
}
