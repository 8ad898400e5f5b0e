/*
 * Bridges InputConnectionCallbacks onto one view. Selection updates, the active check, input
 * restarts, cursor anchor info and extracted text go straight to that view's InputMethodManager.
 * Showing and hiding the soft keyboard and batch-edit begin and end go to an ImeTracker built from
 * the same view. The manager is looked up from the view's context only on first use and then
 * cached.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyThreadSafetyMode;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputMethodManager;

public final class InputConnectionAdapter implements InputConnectionCallbacks {
   public final View view;
   public final LazyValue inputMethodManagerLazy;
   public final ImeTracker legacyAdapter;

   public InputConnectionAdapter(View view) {
      this.view = view;
      // Looks up the InputMethodManager lazily from the view's context.
      final class InputMethodManagerProvider extends Lambda implements Function0 {
         InputMethodManagerProvider() {
            super(0);
         }

         @Override
         public final InputMethodManager invoke() {
            // The view's context is consulted at first use, not when the adapter is constructed.
            Object systemService = InputConnectionAdapter.getView(InputConnectionAdapter.this).getContext().getSystemService("input_method");
            return (InputMethodManager)systemService;
         }
      }
      // LazyThreadSafetyMode.NONE does no synchronization, so the lazy value must not be first
      // read from several threads at once.
      this.inputMethodManagerLazy = LazyFactory.lazy(LazyThreadSafetyMode.NONE, new InputMethodManagerProvider());
      this.legacyAdapter = new ImeTracker(view);
   }

   /**
    * Static accessor that lets the nested provider read the outer view field.
    */
   public static final View getView(InputConnectionAdapter adapter) {
      return adapter.view;
   }

   public final InputMethodManager getInputMethodManager() {
      return (InputMethodManager)this.inputMethodManagerLazy.getValue();
   }

   @Override
   public void updateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd) {
      this.getInputMethodManager().updateSelection(this.view, oldSelStart, oldSelEnd, newSelStart, newSelEnd);
   }

   @Override
   public boolean isActive() {
      return this.getInputMethodManager().isActive(this.view);
   }

   @Override
   public void restartInput() {
      this.getInputMethodManager().restartInput(this.view);
   }

   @Override
   public void updateCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo) {
      this.getInputMethodManager().updateCursorAnchorInfo(this.view, cursorAnchorInfo);
   }

   @Override
   public void updateExtractedText(int token, ExtractedText extractedText) {
      this.getInputMethodManager().updateExtractedText(this.view, token, extractedText);
   }

   @Override
   public void showSoftInput() {
      // Unlike the calls above, keyboard visibility and batch-edit calls go to the ImeTracker and
      // never touch the lazy manager.
      this.legacyAdapter.show();
   }

   @Override
   public void hideSoftInput() {
      this.legacyAdapter.hide();
   }

   @Override
   public void beginBatchEdit() {
      this.legacyAdapter.onBeginBatchEdit();
   }

   @Override
   public void endBatchEdit() {
      this.legacyAdapter.onEndBatchEdit();
   }
}
