package unnamed;

import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

/**
 * Defaults of text layouts: direction from the first strong character, left-to-right when there
 * is none; normal alignment.
 */
public final class TextDefaults {
    public static final TextDefaults INSTANCE = new TextDefaults();

    private TextDefaults() {
    }

    public final TextDirectionHeuristic defaultTextDirection() {
        return TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }

    public final Layout.Alignment defaultAlignment() {
        return Layout.Alignment.ALIGN_NORMAL;
    }
}
