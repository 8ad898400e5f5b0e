/*
 * Fills the popup's colour row with one square view per COLORS entry, each tagged with its colour
 * string. onClick reports that string to the listener unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import de.jalrinex.komfortcloud.R;

/**
 * The colour popup of the editor toolbar: one swatch per colour of the palette; a tap reports the
 * swatch's colour.
 */
public final class ColorPopup extends ToolbarPopup implements View.OnClickListener {

    /** The palette, as CSS colours. */
    public static final String[] COLORS = {"#000000", "#757575", "#d32f2f", "#f57c00", "#fbc02d", "#388e3c", "#1976d2", "#7b1fa2", "#ffffff"};

    public final ColorListener listener;

    public ColorPopup(Context context, ColorListener listener) {
        super(context, R.layout.popup_editor_color);
        this.listener = listener;
        ViewGroup row = findViewById(R.id.color_row);
        int size = context.getResources().getDimensionPixelSize(R.dimen.iconSizeMedium);
        for (String color : COLORS) {
            View swatch = new View(context);
            // The tag carries the string to onClick, so the listener gets it exactly as written in
            // COLORS.
            swatch.setTag(color);
            swatch.setBackgroundColor(Color.parseColor(color));
            swatch.setOnClickListener(this);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
            // Margins are a quarter of the icon size on every side. With a size of 48 px, each
            // swatch has 12 px around it and takes 72 px along the row.
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            row.addView(swatch, params);
        }
    }

    @Override
    public void onClick(View v) {
        // A null view, or a view without a string tag, reports nothing.
        Object tag = v != null ? v.getTag() : null;
        if (tag instanceof String) {
            listener.onColorSelected((String) tag);
        }
    }
}
