/*
 * Lets TextViews deliver taps and long presses to ClickSpan spans. On ACTION_DOWN over a span, it
 * selects the span's text and posts a long-press callback one second later. On ACTION_UP it
 * cancels that callback and calls onClick unless the long press already ran, then clears
 * longPressHandled. Companion.getMovementMethod lazily creates one shared instance with a
 * main-looper Handler. An instance built any other way has a null handler, so its long presses
 * never fire.
 */
package de.almelor.project.android.xworks.components.message.compose.view;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import unnamed.ClickSpan;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClickableSpanMovementMethod extends LinkMovementMethod {
	public static ClickableSpanMovementMethod sharedInstance;
	public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
	/**
	 * Null unless set through setHandler; every use checks for null first.
	 */
	public Handler handler;
	public boolean longPressHandled;
	public static final int CLICK_SLOP = 8;

	@Override
	public boolean onTouchEvent(@NotNull final TextView widget, @NotNull final Spannable buffer, @NotNull final MotionEvent event) {
		// Without this, an aborted gesture would still fire onLongClick a second later.
		if (event.getAction() == MotionEvent.ACTION_CANCEL && this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
			// Converts view coordinates to layout coordinates: subtract padding, add scroll. For
			// example, touch x 120 with padding 16 and scrollX 40 gives 144.
			int x = (int)event.getX();
			int y = (int)event.getY();
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();
			x += widget.getScrollX();
			y += widget.getScrollY();
			final Layout layout = widget.getLayout();
			final int line = layout.getLineForVertical(y);
			final int off = layout.getOffsetForHorizontal(line, (float)x);
			// Finds the spans that cover the touched character; only the first one is acted on.
			final ClickSpan[] spans = buffer.getSpans(off, off, ClickSpan.class);

			if (spans.length != 0) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (this.handler != null) {
						this.handler.removeCallbacksAndMessages(null);
					}
					// After a long press, the release must not also count as a click.
					if (!this.longPressHandled) {
						spans[0].onClick(widget);
					}
					this.longPressHandled = false;
				} else {
					Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
					// Held for a second: treated as a long press
					if (this.handler != null) {
						this.handler.postDelayed(() -> invokeSpanClick(spans, widget, this), 1000L);
					}
				}

				// Consuming the event keeps LinkMovementMethod from handling this span too.
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Release away from any span still ends the gesture: drop the pending long press
				// and reset the flag for the next gesture.
				if (this.handler != null) {
					this.handler.removeCallbacksAndMessages(null);
				}
				this.longPressHandled = false;
			}
		}
		// ACTION_MOVE and touches away from spans fall through to the default link handling.
		return super.onTouchEvent(widget, buffer, event);
	}

	/**
	 * Runs on the handler's looper after the delay. Setting the flag makes the next ACTION_UP skip
	 * onClick.
	 */
	public static void invokeSpanClick(final ClickSpan[] spans, @NotNull final TextView widget, @NotNull final ClickableSpanMovementMethod method) {
		spans[0].onLongClick(widget);
		method.longPressHandled = true;
	}

	public static final ClickableSpanMovementMethod getSharedInstance() {
		return sharedInstance;
	}

	public static final void setSharedInstance(final ClickableSpanMovementMethod instance) {
		sharedInstance = instance;
	}

	public static final void setHandler(final ClickableSpanMovementMethod method, final Handler handler) {
		method.handler = handler;
	}

	public static final class Companion {
		@NotNull
		public final MovementMethod getMovementMethod() {
			// The first call creates the instance and attaches a Handler on the main looper, so
			// long-press callbacks run on the UI thread. Later calls return the same object.
			if (ClickableSpanMovementMethod.getSharedInstance() == null) {
				ClickableSpanMovementMethod.setSharedInstance(new ClickableSpanMovementMethod());
				final ClickableSpanMovementMethod sharedInstance = ClickableSpanMovementMethod.getSharedInstance();
				if (sharedInstance != null) {
					ClickableSpanMovementMethod.setHandler(sharedInstance, new Handler(Looper.getMainLooper()));
				}
			}
			return (MovementMethod)ClickableSpanMovementMethod.getSharedInstance();
		}

		public Companion() {
		}

		public Companion(final DefaultConstructorMarker marker) {
			this();
		}
	}
}
