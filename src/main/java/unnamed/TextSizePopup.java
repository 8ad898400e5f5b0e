/*
 * Toolbar popup offering four text sizes, from 12px to 32px. Each button stores its size string as
 * its view tag and shares this class as its click listener. onClick reads the tag back and hands
 * it to the FontSizeListener, so the tag, not the visible label, is the value delivered.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;

import java.util.Arrays;

public final class TextSizePopup extends ToolbarPopup implements View.OnClickListener {
    public final FontSizeListener listener;
    public final TextView smallButton;
    public final TextView defaultButton;
    public final TextView largeButton;
    public final TextView hugeButton;

    public TextSizePopup(Context context, FontSizeListener fontSizeListener) {
        super(context, R.layout.popup_editor_text_size);
        this.listener = fontSizeListener;
        TextView textView = (TextView) findViewById(R.id.button_size_small);
        textView.setTag("12px");
        textView.setText("12px");
        textView.setOnClickListener(this);
        this.smallButton = textView;
        TextView textView2 = (TextView) findViewById(R.id.button_size_default);
        textView2.setTag("16px");
        // The default button's label adds a localized word in brackets, while its tag stays the
        // bare 16px.
        textView2.setText(String.format("16px (%s)", Arrays.copyOf(new Object[]{context.getResources().getString(R.string.lblSignatureDefault)}, 1)));
        textView2.setOnClickListener(this);
        this.defaultButton = textView2;
        TextView textView3 = (TextView) findViewById(R.id.button_size_large);
        textView3.setTag("24px");
        textView3.setText("24px");
        textView3.setOnClickListener(this);
        this.largeButton = textView3;
        TextView textView4 = (TextView) findViewById(R.id.button_size_huge);
        textView4.setTag("32px");
        textView4.setText("32px");
        textView4.setOnClickListener(this);
        this.hugeButton = textView4;
    }

    @Override
    public void onClick(View v) {
        String size = null;
        // A null view, or one without a String tag, is ignored and the listener is not called.
        Object tag = v != null ? v.getTag() : null;
        if (tag instanceof String) {
            size = (String) tag;
        }
        if (size == null) {
            return;
        }
        this.listener.onFontSizeSelected(size);
    }
}
