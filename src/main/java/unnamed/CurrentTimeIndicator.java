package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import de.jalrinex.komfortcloud.R;

/**
 * Marks the current time in the day views and in today's agenda row: a line across the whole
 * width with a dot at its start, in the accent colour. The caller sizes it (its height is the
 * line's thickness) and places it at the current time.
 */
public class CurrentTimeIndicator extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurrentTimeIndicator(Context context) {
        super(context);
        paint.setColor(context.getResources().getColor(R.color.colorAccent, context.getTheme()));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // The dot is twice as tall as the line; the line starts at the dot's centre.
        float radius = height;
        float centerY = height / 2f;
        canvas.drawRect(radius, centerY - height / 4f, getWidth(), centerY + height / 4f, paint);
        canvas.drawCircle(radius, centerY, radius, paint);
    }
}
