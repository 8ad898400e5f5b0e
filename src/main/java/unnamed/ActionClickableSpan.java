package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A ClickableSpan that runs a given action when clicked.
 */
public final class ActionClickableSpan extends ClickableSpan {

    public final ClickAction action;

    public ActionClickableSpan(ClickAction action) {
        this.action = action;
    }

    /**
     * The clicked view is ignored; the stored action runs on every click.
     */
    @Override
    public void onClick(View widget) {
        // Run the stored action.
        action.invoke();
    }
}
