package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Thin wrapper that forwards filter, transformation and enable calls for one TextView to its
 * EmojiProcessor.
 */
public class TextEmojiHelper {
   public final TextView mTextView;
   public final EmojiProcessor mEmojiProcessor;

   public TextEmojiHelper(TextView textView) {
      this.mTextView = textView;
      this.mEmojiProcessor = new EmojiProcessor(textView, false);
   }

   public InputFilter[] applyFilters(InputFilter[] filters) {
      return this.mEmojiProcessor.wrapFilters(filters);
   }

   public boolean isEnabled() {
      return this.mEmojiProcessor.isEmojiEnabled();
   }

   public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
      TypedArray array = this.mTextView.getContext().obtainStyledAttributes(attrs, StyleableResources.AppCompatTextView, defStyleAttr, 0);
      // Emoji support stays on when the attribute is absent from the XML or style.
      boolean enabled = true;

      try {
          if (array.hasValue(StyleableResources.AppCompatTextView_emojiCompatEnabled)) {
              enabled = array.getBoolean(StyleableResources.AppCompatTextView_emojiCompatEnabled, true);
          }
      } finally {
         // Recycled in finally, so the TypedArray is released even if reading throws. The enable
         // state is applied only after that.
         array.recycle();
      }

      this.applyEnabled(enabled);
   }

   public void setEnabled(boolean enabled) {
      this.mEmojiProcessor.setEmojiEnabled(enabled);
   }

   public void applyEnabled(boolean enabled) {
      this.mEmojiProcessor.applyEmojiEnabled(enabled);
   }

   public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
      return this.mEmojiProcessor.wrapTransformation(method);
   }
}
