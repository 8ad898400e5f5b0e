/*
 * Binds one EmojiTextViewHelper to a TextView and forwards input filters, transformation-method
 * wrapping and the enabled switch to it. loadAttributes reads the emojiCompatEnabled style
 * attribute and applies it through applyEnabled.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.TextView;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

/**
 * Thin wrapper that forwards filter, transformation and enable calls for one TextView to its
 * EmojiTextViewHelper.
 */
public class TextEmojiHelper {
   public final TextView mTextView;
   public final EmojiTextViewHelper mEmojiProcessor;

   public TextEmojiHelper(TextView textView) {
      this.mTextView = textView;
      this.mEmojiProcessor = new EmojiTextViewHelper(textView, false);
   }

   public InputFilter[] applyFilters(InputFilter[] filters) {
      return this.mEmojiProcessor.getFilters(filters);
   }

   public boolean isEnabled() {
      return this.mEmojiProcessor.isEnabled();
   }

   public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
      TypedArray array = this.mTextView.getContext().obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.AppCompatTextView, defStyleAttr, 0);
      // Emoji processing stays enabled unless the style sets the attribute, so it turns off only
      // when emojiCompatEnabled is given as false.
      boolean enabled = true;

      try {
          if (array.hasValue(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled)) {
              enabled = array.getBoolean(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled, true);
          }
      } finally {
         // Recycling in finally returns the TypedArray even if reading the attribute throws.
         array.recycle();
      }

      this.applyEnabled(enabled);
   }

   /**
    * Same call as applyEnabled; both set the flag on the helper directly.
    */
   public void setEnabled(boolean enabled) {
      this.mEmojiProcessor.setEnabled(enabled);
   }

   public void applyEnabled(boolean enabled) {
      this.mEmojiProcessor.setEnabled(enabled);
   }

   public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
      return this.mEmojiProcessor.wrapTransformationMethod(method);
   }
}
