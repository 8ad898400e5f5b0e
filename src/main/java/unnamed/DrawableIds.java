/*
 * Int constants, one per drawable name, held as static finals in an abstract class that is used
 * only through its fields. They are compile-time constants, so their values are copied into every
 * class that reads them. Changing a value therefore means recompiling those users.
 */
package unnamed;

public abstract class DrawableIds {
    /**
     * From here through the last text_light_normal_background entry, values rise by exactly one
     * per line, in the same order as the names.
     */
    public static final int common_full_open_on_phone = 2131230892;
    public static final int common_google_signin_btn_icon_dark = 2131230893;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230894;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230895;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230896;
    public static final int common_google_signin_btn_icon_disabled = 2131230897;
    public static final int common_google_signin_btn_icon_light = 2131230898;
    public static final int common_google_signin_btn_icon_light_focused = 2131230899;
    public static final int common_google_signin_btn_icon_light_normal = 2131230900;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230901;
    public static final int common_google_signin_btn_text_dark = 2131230902;
    public static final int common_google_signin_btn_text_dark_focused = 2131230903;
    public static final int common_google_signin_btn_text_dark_normal = 2131230904;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230905;
    public static final int common_google_signin_btn_text_disabled = 2131230906;
    public static final int common_google_signin_btn_text_light = 2131230907;
    public static final int common_google_signin_btn_text_light_focused = 2131230908;
    public static final int common_google_signin_btn_text_light_normal = 2131230909;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230910;
    /**
     * The two googleg entries continue after a jump in value rather than at the next number. They
     * are consecutive with each other.
     */
    public static final int googleg_disabled_color_18 = 2131230944;
    public static final int googleg_standard_color_18 = 2131230945;
}
