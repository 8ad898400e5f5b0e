/*
 * Holds int identifiers for the texts of bottom sheets, date and time pickers, menus, snackbars,
 * tooltips, toolbars, navigation rails, search and dialogs. Each identifier is a static final
 * field set once in the static block.
 */
package unnamed;

/**
 * Contains string resource IDs for Material Design 3 components.
 */
public abstract class M3cStringIds {

    /**
     * Each field is a blank final, so the static block must assign it exactly once: a field added
     * here without an assignment, or assigned twice, does not compile.
     */
    public static final int m3c_bottom_sheet_collapse_description;
    public static final int m3c_bottom_sheet_dismiss_description;
    public static final int m3c_bottom_sheet_drag_handle_description;
    public static final int m3c_bottom_sheet_expand_description;
    public static final int m3c_bottom_sheet_pane_title;
    public static final int m3c_button_group_more_options;
    public static final int m3c_date_input_headline;
    public static final int m3c_date_input_headline_description;
    public static final int m3c_date_input_invalid_for_pattern;
    public static final int m3c_date_input_invalid_not_allowed;
    public static final int m3c_date_input_invalid_year_range;
    public static final int m3c_date_input_label;
    public static final int m3c_date_input_no_input_description;
    public static final int m3c_date_input_title;
    public static final int m3c_date_picker_headline;
    public static final int m3c_date_picker_headline_description;
    public static final int m3c_date_picker_navigate_to_year_description;
    public static final int m3c_date_picker_no_selection_description;
    public static final int m3c_date_picker_scroll_to_earlier_years;
    public static final int m3c_date_picker_scroll_to_later_years;
    public static final int m3c_date_picker_switch_to_calendar_mode;
    public static final int m3c_date_picker_switch_to_day_selection;
    public static final int m3c_date_picker_switch_to_input_mode;
    public static final int m3c_date_picker_switch_to_next_month;
    public static final int m3c_date_picker_switch_to_previous_month;
    public static final int m3c_date_picker_switch_to_year_selection;
    public static final int m3c_date_picker_title;
    public static final int m3c_date_picker_today_description;
    public static final int m3c_date_picker_year_picker_pane_title;
    public static final int m3c_date_range_input_invalid_range_input;
    public static final int m3c_date_range_input_title;
    public static final int m3c_date_range_picker_day_in_range;
    public static final int m3c_date_range_picker_end_headline;
    public static final int m3c_date_range_picker_scroll_to_next_month;
    public static final int m3c_date_range_picker_scroll_to_previous_month;
    public static final int m3c_date_range_picker_start_headline;
    public static final int m3c_date_range_picker_title;
    /**
     * Like the other fields, this is not a compile-time constant, because its value comes from the
     * static block and not from its declaration. Other classes therefore read it at run time and
     * cannot use it as a switch case label.
     */
    public static final int m3c_dialog;
    public static final int m3c_dropdown_menu_collapsed;
    public static final int m3c_dropdown_menu_expanded;
    public static final int m3c_dropdown_menu_toggle;
    public static final int m3c_floating_toolbar_collapse;
    public static final int m3c_floating_toolbar_expand;
    public static final int m3c_floating_toolbar_more_options;
    public static final int m3c_search_bar_search;
    public static final int m3c_snackbar_dismiss;
    public static final int m3c_snackbar_pane_title;
    public static final int m3c_suggestions_available;
    public static final int m3c_time_input_dialog_title;
    public static final int m3c_time_picker_am;
    public static final int m3c_time_picker_dialog_title;
    public static final int m3c_time_picker_hour;
    public static final int m3c_time_picker_hour_24h_suffix;
    public static final int m3c_time_picker_hour_error;
    public static final int m3c_time_picker_hour_error_24h;
    public static final int m3c_time_picker_hour_selection;
    public static final int m3c_time_picker_hour_suffix;
    public static final int m3c_time_picker_hour_text_field;
    public static final int m3c_time_picker_minute;
    public static final int m3c_time_picker_minute_error;
    public static final int m3c_time_picker_minute_selection;
    public static final int m3c_time_picker_minute_suffix;
    public static final int m3c_time_picker_minute_text_field;
    public static final int m3c_time_picker_period_toggle_description;
    public static final int m3c_time_picker_pm;
    public static final int m3c_time_picker_toggle_keyboard;
    public static final int m3c_time_picker_toggle_touch;
    public static final int m3c_tooltip_long_press_label;
    public static final int m3c_tooltip_pane_description;
    public static final int m3c_wide_navigation_rail_close_rail;
    public static final int m3c_wide_navigation_rail_pane_title;

    static {
        // The order of these assignments does not follow the declaration order, and it need not.
        // All of them run once while the class is initialized, before another class can read any
        // field. For example, m3c_date_picker_headline_description is given 2131952688 one line
        // before m3c_date_picker_headline is given 2131952687. Reordering the lines changes no
        // value.
        m3c_date_input_no_input_description = 2131952685;
        m3c_date_input_headline = 2131952679;
        m3c_date_input_headline_description = 2131952680;
        m3c_date_input_invalid_for_pattern = 2131952681;
        m3c_date_input_invalid_not_allowed = 2131952682;
        m3c_date_input_invalid_year_range = 2131952683;
        m3c_date_input_label = 2131952684;
        m3c_date_input_title = 2131952686;
        m3c_date_picker_headline_description = 2131952688;
        m3c_date_picker_headline = 2131952687;
        m3c_date_picker_navigate_to_year_description = 2131952689;
        m3c_date_picker_no_selection_description = 2131952690;
        m3c_date_picker_scroll_to_earlier_years = 2131952691;
        m3c_date_picker_scroll_to_later_years = 2131952692;
        m3c_date_picker_switch_to_calendar_mode = 2131952693;
        m3c_date_picker_switch_to_day_selection = 2131952694;
        m3c_date_picker_switch_to_input_mode = 2131952695;
        m3c_date_picker_switch_to_next_month = 2131952696;
        m3c_date_picker_switch_to_previous_month = 2131952697;
        m3c_date_picker_switch_to_year_selection = 2131952698;
        m3c_date_picker_today_description = 2131952700;
        m3c_date_picker_title = 2131952699;
        m3c_date_picker_year_picker_pane_title = 2131952701;
        m3c_date_range_input_invalid_range_input = 2131952702;
        m3c_date_range_input_title = 2131952703;
        m3c_date_range_picker_day_in_range = 2131952704;
        m3c_date_range_picker_end_headline = 2131952705;
        m3c_date_range_picker_scroll_to_next_month = 2131952706;
        m3c_date_range_picker_scroll_to_previous_month = 2131952707;
        m3c_date_range_picker_start_headline = 2131952708;
        m3c_date_range_picker_title = 2131952709;
        // The bottom sheet identifiers are declared first but assigned here, after the date range
        // group. Each field keeps the one value given to it in this block, wherever that line
        // sits.
        m3c_bottom_sheet_collapse_description = 2131952673;
        m3c_bottom_sheet_dismiss_description = 2131952674;
        m3c_bottom_sheet_drag_handle_description = 2131952675;
        m3c_bottom_sheet_expand_description = 2131952676;
        m3c_bottom_sheet_pane_title = 2131952677;
        m3c_dropdown_menu_collapsed = 2131952711;
        m3c_dropdown_menu_expanded = 2131952712;
        m3c_dropdown_menu_toggle = 2131952713;
        m3c_snackbar_dismiss = 2131952718;
        m3c_snackbar_pane_title = 2131952719;
        m3c_tooltip_long_press_label = 2131952740;
        m3c_tooltip_pane_description = 2131952741;
        // m3c_time_picker_am and m3c_time_picker_pm are assigned side by side even though they are
        // declared far apart. A field is matched to its value by name only.
        m3c_time_picker_am = 2131952722;
        m3c_time_picker_pm = 2131952737;
        m3c_time_input_dialog_title = 2131952721;
        m3c_time_picker_dialog_title = 2131952723;
        m3c_time_picker_hour_24h_suffix = 2131952725;
        m3c_time_picker_hour_error_24h = 2131952727;
        m3c_time_picker_hour_selection = 2131952728;
        m3c_time_picker_hour_suffix = 2131952729;
        m3c_time_picker_hour_text_field = 2131952730;
        m3c_time_picker_hour = 2131952724;
        m3c_time_picker_hour_error = 2131952726;
        m3c_time_picker_minute_error = 2131952732;
        m3c_time_picker_minute_selection = 2131952733;
        m3c_time_picker_minute_suffix = 2131952734;
        m3c_time_picker_minute_text_field = 2131952735;
        m3c_time_picker_minute = 2131952731;
        m3c_time_picker_period_toggle_description = 2131952736;
        m3c_time_picker_toggle_keyboard = 2131952738;
        m3c_time_picker_toggle_touch = 2131952739;
        m3c_floating_toolbar_collapse = 2131952714;
        m3c_floating_toolbar_expand = 2131952715;
        m3c_floating_toolbar_more_options = 2131952716;
        // Nothing in the class checks that the assigned values differ from one another; each field
        // simply holds the number written here.
        m3c_wide_navigation_rail_pane_title = 2131952743;
        m3c_wide_navigation_rail_close_rail = 2131952742;
        m3c_search_bar_search = 2131952717;
        m3c_suggestions_available = 2131952720;
        m3c_button_group_more_options = 2131952678;
        m3c_dialog = 2131952710;
    }
}
