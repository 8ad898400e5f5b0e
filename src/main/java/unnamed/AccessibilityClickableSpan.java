package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** Custom ClickableSpan used to identify an item's click-able span. */
public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;

    public final AccessibilityNodeInfoCompat listener;

    public final int itemPosition;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat listener, int itemPosition) {
        this.spanId = spanId;
        this.listener = listener;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        // The span id goes to the listener's performAction in the bundle under
        // ACCESSIBILITY_CLICKABLE_SPAN_ID, along with the item position.
        listener.performAction(itemPosition, bundle);
    }
}
