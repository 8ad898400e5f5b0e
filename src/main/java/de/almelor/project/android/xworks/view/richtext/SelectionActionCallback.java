/*
 * Supplies the floating selection toolbar: it builds a five-item menu, decides which items show,
 * places the toolbar over a stored rectangle and sends each tap to a SelectionMenuListener. A
 * caller first stores the rectangle and starts the mode through startActionModeAt. The framework
 * then drives the create, prepare, content-rect, click and destroy callbacks. The listener is held
 * weakly, and every callback checks it for null before use.
 */
package de.almelor.project.android.xworks.view.richtext;

import android.content.Context;
import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import de.jalrinex.komfortcloud.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SelectionActionCallback extends ActionMode.Callback2 {
  public static final ActionCallbackCompanion Companion = new ActionCallbackCompanion(null);
  public static final int MAX_DEPTH = 8;
  public final Context context;
  /**
   * Held weakly so an open action mode does not keep the listener alive; once it is collected,
   * taps only close the mode and paste stays hidden.
   */
  public final WeakReference<SelectionMenuListener> listenerRef;
  /**
   * Rectangle in view coordinates that onGetContentRect reports, replaced on each start.
   */
  public int rectLeft;
  public int rectTop;
  public int rectRight;
  public int rectBottom;

  public SelectionActionCallback(final Context context, final SelectionMenuListener listener) {
    this.context = context;
    listenerRef = new WeakReference<>(listener);
  }

  // Fills in defaults for every argument whose bit is set in the mask.
  public static ActionMode startActionModeWithDefaults(final SelectionActionCallback selectionCallback, final WebView webView, int type, int rectLeft, int rectTop, int rectRight, int rectBottom, int mask, final Object marker) {
    // Follows the Kotlin default-argument pattern: each set bit replaces one parameter. Defaults
    // apply in order, so right and bottom copy the already resolved left and top. With mask 48
    // (bits 16 and 32), left 200 and top 470, the rectangle becomes the point 200,470,200,470.
    if ((mask & 2) != 0) type = 1;
    if ((mask & 4) != 0) rectLeft = 0;
    if ((mask & 8) != 0) rectTop = 0;
    if ((mask & 16) != 0) rectRight = rectLeft;
    if ((mask & 32) != 0) rectBottom = rectTop;
    return selectionCallback.startActionModeAt(webView, type, rectLeft, rectTop, rectRight, rectBottom);
  }

  public final ActionMode startActionModeAt(final WebView view, final int type, final int left,final int top, final int right, final int bottom) {
    // Stored before the mode starts, so any onGetContentRect call for this mode sees the new
    // rectangle.
    this.rectLeft = left;
    this.rectTop = top;
    this.rectRight = right;
    this.rectBottom = bottom;

    final var editMode = view.startActionModeForChild(view, this, type);
    // Throws NullPointerException when the view could not start a mode.
    Objects.requireNonNull(editMode);
    return editMode;
  }

  @Override
  public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
    // Item IDs 1 to 5 are format, copy, cut, paste and clear format; onPrepareActionMode and
    // onActionItemClicked rely on these IDs.
    if (menu != null) menu.add(0, 1, 0, context.getResources().getString(R.string.actionFormat));
    if (menu != null) menu.add(0, 2, 0, context.getResources().getString(R.string.actionCopy));
    if (menu != null) menu.add(0, 3, 0, context.getResources().getString(R.string.actionCut));
    if (menu != null) menu.add(0, 4, 0, context.getResources().getString(R.string.actionPaste));
    if (menu != null) menu.add(0, 5, 0, context.getResources().getString(R.string.actionFormatClear));

    return true;
  }

  @Override
  public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
    if (menu != null) {
      final var cutItem = menu.findItem(3);
      if (cutItem != null) cutItem.setVisible(true);
    }

    if (menu != null) {
      final var pasteItem = menu.findItem(4);

      if (pasteItem != null) {
        final var listener = listenerRef.get();
        // Paste shows only while a listener is still reachable and reports clipboard content.
        pasteItem.setVisible(listener != null && listener.canPaste(mode));
      }
    }

    return true;
  }

  @Override
  public void onGetContentRect(final ActionMode mode, final View view, final Rect outRect) {
    if (outRect != null) outRect.set(rectLeft, rectTop, rectRight, rectBottom);
  }

  @Override
  public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
    final Integer value;

    if (item != null)
      value = item.getItemId();
    else
      value = null;

    // Each matching branch calls its listener method and then finishes the mode; a null item or an
    // unknown ID just finishes it. Every path reports the click as handled.
    if (value == null || value != 1)
      if (value == null || value != 2)
        if (value == null || value != 3)
          if (value == null || value != 4)
            if (value == null || value != 5) {
              if (mode != null) mode.finish();
              return true;
            } else {
              final var listener = listenerRef.get();
              if (listener != null) listener.onClearFormat(mode);
              if (mode != null) mode.finish();
              return true;
            }
          else {
            final var listener = listenerRef.get();
            if (listener != null) listener.onPaste(mode);
            if (mode != null) mode.finish();
            return true;
          }
        else {
          final var listener = listenerRef.get();
          if (listener != null) listener.onCut(mode);
          if (mode != null) mode.finish();
          return true;
        }
      else {
        final var listener = listenerRef.get();
        if (listener != null) listener.onCopy(mode);
        if (mode != null) mode.finish();
        return true;
      }
    else {
      final var listener = listenerRef.get();
      if (listener != null) listener.onFormat(mode);
      if (mode != null) mode.finish();
      return true;
    }
  }

  @Override
  public void onDestroyActionMode(final  ActionMode mode) {
    final var listener = listenerRef.get();
    // Lets the listener drop the references it keeps for this mode.
    if (listener != null) listener.onDestroyActionMode(mode);
  }

  public interface SelectionMenuListener {
    void onPaste(final ActionMode mode);

    void onFormat(final ActionMode mode);

    void onCut(final ActionMode mode);

    boolean canPaste(final ActionMode mode);

    void onClearFormat(final ActionMode mode);

    void onCopy(final ActionMode mode);

    void onDestroyActionMode(final ActionMode mode);
  }

  public static final class ActionCallbackCompanion {
    public ActionCallbackCompanion() {}

    /* synthetic */ public ActionCallbackCompanion(final DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
