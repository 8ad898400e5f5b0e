package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/** Custom ClickableSpan used to identify an item's click-able span. */
public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;

    public final c2 listener;

    public final int itemPosition;

    public AccessibilityClickableSpan(int spanId, c2 listener, int itemPosition) {
        this.spanId = spanId;
        this.listener = listener;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        // The span id goes to the listener's e0 in the bundle under
        // ACCESSIBILITY_CLICKABLE_SPAN_ID, along with the item position.
        listener.e0(itemPosition, bundle);
    }
}
