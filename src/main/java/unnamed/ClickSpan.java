package unnamed;

import android.view.View;

/**
 * A span that ClickableSpanMovementMethod calls back: a tap calls onClick, a press held for a
 * second calls onLongClick.
 */
public abstract class ClickSpan {
    public abstract void onClick(View widget);

    public abstract void onLongClick(View widget);
}
