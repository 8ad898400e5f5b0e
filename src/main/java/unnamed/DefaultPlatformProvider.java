package unnamed;

import androidx.emoji2.text.EmojiCompat;

/** Ready once EmojiCompat is configured and has loaded its font. */
public final class DefaultPlatformProvider implements PlatformProvider {
    @Override
    public ValueHolder5 getDefaultProvider() {
        boolean loaded = EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED;
        return new BooleanProvider(loaded);
    }
}
