package unnamed;

import android.graphics.Paint;

/**
 * Maps the stroke cap and join ints of a Stroke to the platform's Paint values.
 */
public final class StrokeMappings {
    private StrokeMappings() {
    }

    /** 0 butt, 1 round, 2 square; anything else is butt. */
    public static Paint.Cap toStrokeCap(int cap) {
        return cap == 1 ? Paint.Cap.ROUND : cap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
    }

    /** 0 miter, 1 round, 2 bevel; anything else is miter. */
    public static Paint.Join toStrokeJoin(int join) {
        return join == 1 ? Paint.Join.ROUND : join == 2 ? Paint.Join.BEVEL : Paint.Join.MITER;
    }
}
