package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;
import kotlin.jvm.functions.Function0;

/**
 * A ClickableSpan that runs a given action when clicked.
 */
public final class ActionClickableSpan extends ClickableSpan {

    public final Function0 action;

    public ActionClickableSpan(Function0 action) {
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
