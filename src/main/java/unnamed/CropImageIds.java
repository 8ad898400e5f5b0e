/*
 * Named int constants under one holder, covering crop view widgets, a crop menu entry, flip and
 * rotate icons, scale types, and on, off, onTouch, oval and rectangle options. Each value is
 * distinct. Being static final ints they are compile-time constants, so code that uses them
 * inlines the values and must be rebuilt whenever one changes.
 */
package unnamed;

public abstract class CropImageIds {
    public static final int CropOverlayView = 2131361796;
    public static final int CropProgressBar = 2131361797;
    public static final int ImageView_image = 2131361799;
    public static final int center = 2131362029;
    public static final int centerCrop = 2131362030;
    public static final int centerInside = 2131362031;
    public static final int crop_image_menu_crop = 2131362096;
    public static final int cropImageView = 2131362095;
    public static final int fitCenter = 2131362170;
    public static final int ic_flip_24 = 2131362218;
    public static final int ic_flip_24_horizontally = 2131362219;
    public static final int ic_flip_24_vertically = 2131362220;
    public static final int ic_rotate_left_24 = 2131362221;
    public static final int ic_rotate_right_24 = 2131362222;
    public static final int off = 2131362547;
    public static final int on = 2131362548;
    public static final int onTouch = 2131362550;
    public static final int oval = 2131362576;
    public static final int rectangle = 2131362608;
    public static final int rectangleHorizontalOnly = 2131362609;
    public static final int rectangleVerticalOnly = 2131362610;
}
