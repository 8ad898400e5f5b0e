/*
 * Shows a titled OK/Cancel dialog with a seek bar for picking an integer, labelled with the value
 * and a unit, and reports the result to one ValueListener. The seek bar runs from 0 to 990 and
 * starts at the given value. It updates the label on every change and snaps to the nearest
 * multiple of 10 when released. Confirming passes the seek bar's progress with cancelled false;
 * cancelling passes the original value with cancelled true. Both buttons dismiss the dialog, and a
 * result is delivered only if a listener has been set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;

import java.util.Locale;

public class SliderDialog extends BaseDialog {
   public ValueListener listener;
   public final String unit;
   public final int value;

   public SliderDialog(Context context, String title, String unit, int value) {
      super(context, title, context.getResources().getString(R.string.lblOk), context.getResources().getString(R.string.actionCancel), false);
      this.setContentView(R.layout.dialog_slider_default);
      // A null unit becomes an empty string, so the label never prints "null"; with value 50 it
      // reads "50 " with a trailing space.
      if (unit == null) {
         unit = "";
      }

      this.unit = unit;
      this.value = value;
   }

   public static String getUnit(SliderDialog dialog) {
      return dialog.unit;
   }

   private void onNegativeClicked(View view) {
      ValueListener currentListener = this.listener;
      if (currentListener != null) {
         // Cancel reports the value the dialog was opened with, not the current seek bar position.
         currentListener.onValueSelected(this.value, true);
      }

      this.dismiss();
   }

   public final void onPositiveClicked(SeekBar seekBar, View view) {
      // 200 is used only when no seek bar view was found in the layout.
      int selected = 200;
      if (seekBar != null) {
         selected = seekBar.getProgress();
      }

      ValueListener currentListener = this.listener;
      if (currentListener != null) {
         currentListener.onValueSelected(selected, false);
      }

      this.dismiss();
   }

   public void setListener(ValueListener listener) {
      this.listener = listener;
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void bindViews(BaseDialog dialog, BasePermissionFragment fragment) {
      super.bindViews(dialog, fragment);
      this.setTitle(this.title);
      TextView valueLabel = (TextView)dialog.findViewById(R.id.lbl_value);
      if (valueLabel != null) {
         valueLabel.setText(String.format(Locale.getDefault(), "%d %s", this.value, this.unit));
      }

      SeekBar seekBar = (SeekBar)dialog.findViewById(R.id.seek_bar);
      if (seekBar != null) {
         seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
               if (valueLabel != null) {
                  // The label follows every change, including programmatic ones such as the snap
                  // on release.
                  valueLabel.setText(String.format(Locale.getDefault(), "%d %s", progress, SliderDialog.getUnit(SliderDialog.this)));
               }

            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
               // Snap the progress to the nearest multiple of 10.
               int progress = bar.getProgress();
               // For example, 47 has remainder 7 and becomes 50, 43 becomes 40, and a remainder of
               // exactly 5 rounds up, so 45 becomes 50.
               int remainder = progress % 10;
               int rounded = progress;
               if (remainder != 0) {
                  if (remainder < 5) {
                     rounded = progress - remainder;
                  } else {
                     rounded = progress + (10 - remainder);
                  }
               }

               bar.setProgress(rounded);
            }
         });
         // The listener is attached before the range and progress are set, so these calls can
         // already update the label; setMin needs API level 26 or higher.
         seekBar.setMin(0);
         seekBar.setMax(990);
         // The seek bar clamps a starting value outside 0 to 990, while cancel still reports the
         // unclamped value.
         seekBar.setProgress(this.value);
      }

      Button button = (Button)dialog.findViewById(R.id.btn_positive);
      if (button != null) {
         button.setEnabled(true);
         // Confirm reads the progress at click time, after any snapping done on release.
         button.setOnClickListener(view -> this.onPositiveClicked(seekBar, view));
      }

      button = (Button)dialog.findViewById(R.id.btn_negative);
      if (button != null) {
         button.setOnClickListener(view -> this.onNegativeClicked(view));
      }

   }

   /**
    * When cancelled is true, value is the dialog's original value rather than a user choice.
    */
   public interface ValueListener {
      void onValueSelected(int value, boolean cancelled);
   }
}
