package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;

/**
 * Base of the app's small dialogs: a content layout with a title (lbl_title, else the window
 * title) and a positive and a negative button (btn_positive, btn_negative). A subclass sets its
 * layout in its constructor and wires its views in bindViews, which the caller runs with the
 * screen the dialog works for before show(); the negative button cancels unless the subclass sets
 * its own handler. With closeOnTouchOutside false, a tap beside the dialog does not close it.
 */
public class BaseDialog extends Dialog {

    public final String title;
    public final String positiveButtonText;
    public final String negativeButtonText;

    public BaseDialog(Context context, String title, String positiveButtonText, String negativeButtonText, boolean closeOnTouchOutside) {
        super(context);
        this.title = title;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(closeOnTouchOutside);
        setOnShowListener(dialog -> onShow());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
    }

    /** Runs once, when the dialog is created (before it is first shown). */
    public void onInit() {
    }

    /** Runs each time the dialog has been shown. */
    public void onShow() {
    }

    /**
     * Shows the title and the button texts in dialog's views; the negative button cancels the
     * dialog. Subclasses call this first and then wire their own views.
     */
    public void bindViews(BaseDialog dialog, BasePermissionFragment fragment) {
        TextView titleView = dialog.findViewById(R.id.lbl_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            dialog.setTitle(title);
        }
        Button positive = dialog.findViewById(R.id.btn_positive);
        if (positive != null) {
            positive.setText(positiveButtonText);
            positive.setVisibility(positiveButtonText != null ? View.VISIBLE : View.GONE);
        }
        Button negative = dialog.findViewById(R.id.btn_negative);
        if (negative != null) {
            negative.setText(negativeButtonText);
            negative.setVisibility(negativeButtonText != null ? View.VISIBLE : View.GONE);
            negative.setOnClickListener(v -> dialog.cancel());
        }
    }
}
