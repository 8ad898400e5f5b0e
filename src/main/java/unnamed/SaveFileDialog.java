/*
 * Shows a text prompt in a dialog and reports one answer to a listener. The constructor only sets
 * the layout, so bindTo must run before the dialog is used: it fills the title, hint and text, and
 * wires OK, Cancel and back. Each of those handlers goes through answer, which dismisses the
 * dialog and calls the listener at most once per instance, guarded by answered.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;

/**
 * Asks for one line of text, such as the name a file is saved under. OK hands the trimmed text to
 * the listener with cancelled false; Cancel, back and an empty text hand it over with cancelled
 * true.
 */
public class SaveFileDialog extends AppCompatDialog {
    /** The answer: the entered text, and whether the dialog was cancelled. */
    public interface OnSaveListener {
        void onSave(String text, boolean cancelled);
    }

    public final String title;
    public final String initialText;
    public final String hint;
    public final boolean multiLine;
    public final boolean allowEmpty;
    public OnSaveListener listener;
    public Fragment owner;
    public boolean answered;

    /**
     * This constructor takes initialText before title and passes them on in the main constructor's
     * title-first order; it leaves the hint unset, keeps the field single-line and refuses empty
     * text.
     */
    public SaveFileDialog(Context context, String initialText, String title) {
        this(context, title, initialText, null, false, false);
    }

    public SaveFileDialog(Context context, String title, String initialText, String hint, boolean multiLine, boolean allowEmpty) {
        super(context);
        this.title = title;
        this.initialText = initialText;
        this.hint = hint;
        this.multiLine = multiLine;
        this.allowEmpty = allowEmpty;
        setContentView(R.layout.dialog_save_file);
    }

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }

    public void setOnConfirm(OnSaveListener listener) {
        setListener(listener);
    }

    public void setOnSaveListener(OnSaveListener listener) {
        setListener(listener);
    }

    /** Fills the views and wires the buttons; owner is the screen the dialog belongs to. */
    public void bindTo(SaveFileDialog dialog, Fragment owner) {
        this.owner = owner;
        TextView titleView = dialog.findViewById(R.id.lbl_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        // The field and both buttons are looked up without null checks, unlike the title, so the
        // layout must contain them.
        TextInputLayout field = dialog.findViewById(R.id.tfd_1);
        EditText input = field.getEditText();
        if (hint != null) {
            field.setHint(hint);
        }
        input.setSingleLine(!multiLine);
        input.setText(initialText == null ? "" : initialText);
        // Puts the cursor after the last character, for example after all 8 characters of
        // "scan.pdf".
        input.setSelection(input.getText().length());
        Button ok = dialog.findViewById(R.id.btn_positive);
        ok.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // With allowEmpty false, pressing OK on blank or whitespace-only text does nothing and
            // the dialog stays open.
            if (text.isEmpty() && !allowEmpty) {
                return;
            }
            answer(text, false);
        });
        View cancel = dialog.findViewById(R.id.btn_negative);
        cancel.setOnClickListener(v -> answer(input.getText().toString().trim(), true));
        // Back, or any other cancel, answers with null text, whereas the Cancel button passes the
        // trimmed text.
        setOnCancelListener(d -> answer(null, true));
    }

    public void initialize(SaveFileDialog dialog, Fragment owner) {
        bindTo(dialog, owner);
    }

    public void registerWithFragment(SaveFileDialog dialog, Fragment owner) {
        bindTo(dialog, owner);
    }

    public final void answer(String text, boolean cancelled) {
        // The first answer wins; any later call, such as a cancel arriving after OK, is dropped.
        if (answered) {
            return;
        }
        answered = true;
        dismiss();
        if (listener != null) {
            listener.onSave(text, cancelled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog don't cancel it, so only the buttons and back produce an
        // answer.
        setCanceledOnTouchOutside(false);
    }
}
