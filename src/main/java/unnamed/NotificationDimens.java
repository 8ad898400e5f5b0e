/*
 * Declares int constants in two naming groups, compat_ and notification_. The values are used
 * exactly as given. Within each group they rise by one in declaration order: from 2131165275 to
 * 2131165281 for the compat_ names and from 2131166229 to 2131166243 for the notification_ names.
 */
package unnamed;

public abstract class NotificationDimens {
    public static final int compat_button_inset_horizontal_material = 2131165275;
    public static final int compat_button_inset_vertical_material = 2131165276;
    public static final int compat_button_padding_horizontal_material = 2131165277;
    public static final int compat_button_padding_vertical_material = 2131165278;
    public static final int compat_control_corner_material = 2131165279;
    /**
     * This field and the next are blank finals filled in the static block instead of inline. That
     * makes them not compile-time constants, so other classes read them at run time after this
     * class is initialized, rather than having the values copied in when compiled.
     */
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    public static final int notification_action_icon_size = 2131166229;
    public static final int notification_action_text_size = 2131166230;
    public static final int notification_big_circle_margin = 2131166231;
    public static final int notification_content_margin_start = 2131166232;
    public static final int notification_large_icon_height = 2131166233;
    public static final int notification_large_icon_width = 2131166234;
    public static final int notification_main_column_padding_top = 2131166235;
    public static final int notification_media_narrow_margin = 2131166236;
    public static final int notification_right_icon_size = 2131166237;
    public static final int notification_right_side_padding_top = 2131166238;
    public static final int notification_small_icon_background_padding = 2131166239;
    public static final int notification_small_icon_size_as_large = 2131166240;
    public static final int notification_subtext_size = 2131166241;
    public static final int notification_top_pad = 2131166242;
    public static final int notification_top_pad_large_text = 2131166243;

    static {
        compat_notification_large_icon_max_height = 2131165280;
        compat_notification_large_icon_max_width = 2131165281;
    }

}
