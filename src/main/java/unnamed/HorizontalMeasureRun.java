package unnamed;

/**
 * The horizontal measuring of a widget (ConstraintLayout's HorizontalWidgetRun).
 */
public class HorizontalMeasureRun extends MeasureRun {
    public HorizontalMeasureRun() {
        super(0);
    }
}
