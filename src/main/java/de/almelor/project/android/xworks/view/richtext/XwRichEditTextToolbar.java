/*
 * Builds and drives a rich-text formatting bar: a horizontally scrolling row of command buttons,
 * mark toggle buttons and dividers, a dismiss button, and a secondary area above them that holds
 * at most one popup at a time. show fills the row and wires each button to an EditorController,
 * which answers state queries through callbacks that tint the buttons. showPopup opens a font-size
 * or color popup in the secondary area and records the command as that area's tag. The tag marks
 * which button shows as selected and lets togglePopup close the popup on a repeat request or after
 * a value is picked. hideToolbar removes the popup, clears the tag and hides the whole view.
 */
package de.almelor.project.android.xworks.view.richtext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import de.jalrinex.komfortcloud.R;

import java.util.Iterator;

import unnamed.ColorPopup;
import unnamed.EditorCommand;
import unnamed.EditorController;
import unnamed.Objects2;
import androidx.core.content.res.ResourcesCompat;
import unnamed.TextMark;
import unnamed.TextSizePopup;
import unnamed.ToolbarPopup;
import kotlin.Unit;
import androidx.core.view.ViewGroupKt;

public final class XwRichEditTextToolbar extends ConstraintLayout {

    public ImageButton dismissButton;

    /**
     * Wraps optionLayout so a row wider than the space left of the dismiss button can scroll; show
     * resets it to the start.
     */
    public HorizontalScrollView scrollView;
    /**
     * Holds the buttons and dividers in order; each button's tag is its EditorCommand or TextMark,
     * which findButton and rebindButtons read back.
     */
    public LinearLayout optionLayout;

    /** secondary layout which can display a popup for further selection */
    public FrameLayout secondaryLayout;

    /**
     * Last popup created by showPopup; it stays referenced after removal, so callers test its
     * parent to know whether it is still shown.
     */
    public ToolbarPopup currentPopup;

    /** constructors */
    public XwRichEditTextToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init builds every child view and ends with the toolbar hidden.
        init(attrs);
    }

    /**
     * Callback for queryCommandAvailable: an available command gets the primary text color as icon
     * tint, an unavailable one the light text color. Returns Unit.INSTANCE as the lambda's result.
     */
    public static Unit applyForegroundTint(ImageButton imageButton, XwRichEditTextToolbar xwRichEditTextToolbar, boolean available) {
        if (available) {
            imageButton.setForegroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                            xwRichEditTextToolbar.getContext().getResources(),
                            R.color.colorTextPrimary,
                            xwRichEditTextToolbar.getContext().getTheme()
                    )
            ));
        } else {
            imageButton.setForegroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                            xwRichEditTextToolbar.getContext().getResources(),
                            R.color.colorTextLight,
                            xwRichEditTextToolbar.getContext().getTheme()
                    )
            ));
        }

        return Unit.INSTANCE;
    }

    /**
     * Asks the controller whether the mark is active at present and only then toggles it in
     * onMarkToggled, so the toggle goes by the editor's state rather than by the button's tint.
     */
    public static void onMarkClick(EditorController editorController, TextMark textMark, ImageButton imageButton, XwRichEditTextToolbar xwRichEditTextToolbar, View view) {
        editorController.queryMarkActive(textMark, obj -> XwRichEditTextToolbar.onMarkToggled(editorController, textMark, imageButton, xwRichEditTextToolbar, (Boolean) obj));
    }

    /**
     * Re-checks availability at click time; onCommandToggled executes the command only when the
     * callback reports true, so a click on a light-tinted button does nothing.
     */
    public static void onCommandClick(EditorController editorController, EditorCommand editorCommand, View view) {
        editorController.queryCommandAvailable(editorCommand, obj -> XwRichEditTextToolbar.onCommandToggled(editorController, editorCommand, (Boolean) obj));
    }

    public static void onDismissClick(XwRichEditTextToolbar xwRichEditTextToolbar, View view) {
        xwRichEditTextToolbar.hideToolbar();
    }

    /**
     * Callback for queryMarkActive: an active mark gets the selected background, an inactive one
     * the plain background.
     */
    public static Unit applyBackgroundTint(ImageButton imageButton, XwRichEditTextToolbar xwRichEditTextToolbar, boolean markActive) {
        if (markActive) {
            imageButton.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                            xwRichEditTextToolbar.getContext().getResources(),
                            R.color.colorBackgroundSelected,
                            xwRichEditTextToolbar.getContext().getTheme()
                    )
            ));
        } else {
            imageButton.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                            xwRichEditTextToolbar.getContext().getResources(),
                            R.color.colorBackground,
                            xwRichEditTextToolbar.getContext().getTheme()
                    )
            ));
        }

        return Unit.INSTANCE;
    }

    /** Closes the popup after a value was chosen in it. */
    public static final boolean finishSelection(XwRichEditTextToolbar xwRichEditTextToolbar, EditorController editorController, EditorCommand editorCommand, ImageButton imageButton) {
        // togglePopup reports true only when the open popup belongs to editorCommand; in that case
        // it has also rebound the button, whose background falls back to plain because the tag was
        // cleared.
        return xwRichEditTextToolbar.togglePopup(editorController, editorCommand, imageButton);
    }

    /**
     * available is the result of queryCommandAvailable; nothing is sent to the editor when it is
     * false.
     */
    public static final Unit onCommandToggled(EditorController editorController, EditorCommand editorCommand, boolean available) {
        if (available) {
            editorController.execCommand(editorCommand);
        }

        return Unit.INSTANCE;
    }

    /**
     * Flips the mark against the state reported by the controller: an active mark is removed and
     * the button goes plain, an inactive one is applied and the button shows selected. The tint is
     * set here directly instead of being queried again.
     */
    public static final Unit onMarkToggled(EditorController editorController, TextMark textMark, ImageButton imageButton, XwRichEditTextToolbar xwRichEditTextToolbar, boolean markActive) {
        if (markActive) {
            editorController.removeMark(textMark);
            imageButton.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                            xwRichEditTextToolbar.getContext().getResources(),
                            R.color.colorBackground,
                            xwRichEditTextToolbar.getContext().getTheme()
                    )
            ));
        } else {
            // The marks added by show (bold, italic, underline, strikethrough) are applied with no
            // value, unlike the color and size marks set by the popup listeners.
            editorController.applyMark(textMark, null);
            imageButton.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                            xwRichEditTextToolbar.getContext().getResources(),
                            R.color.colorBackgroundSelected,
                            xwRichEditTextToolbar.getContext().getTheme()
                    )
            ));
        }

        return Unit.INSTANCE;
    }

    /**
     * Appends a square button for a command to the row; i is the drawable resource for its icon.
     * getDimension returns pixels as a float and the cast truncates, e.g. 40.5 becomes 40.
     */
    public final void addCommandButton(EditorController editorController, EditorCommand editorCommand, int i) {
        int iconSizeMedium = (int) getContext().getResources().getDimension(R.dimen.iconSizeMedium);
        int defaultElementSpacing = (int) getContext().getResources().getDimension(R.dimen.defaultElementSpacing);

        ImageButton imageButton = new ImageButton(getContext());
        imageButton.setImageResource(i);
        // The tag is compared by identity in findButton and bindCommandButton and checked by type
        // in rebindButtons, so it must be the enum constant itself.
        imageButton.setTag(editorCommand);
        imageButton.setBackgroundResource(R.drawable.bg_rich_text_option);
        imageButton.setForegroundTintList(ColorStateList.valueOf(
                ResourcesCompat.getColor(
                        getContext().getResources(),
                        R.color.colorTextPrimary,
                        getContext().getTheme()
                )
        ));

        // Sets the initial tints from the controller and the open popup, plus the click listener.
        bindCommandButton(editorController, imageButton, editorCommand);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSizeMedium, iconSizeMedium);
        layoutParams.setMarginStart(defaultElementSpacing);
        layoutParams.setMarginEnd(defaultElementSpacing);
        layoutParams.topMargin = defaultElementSpacing;
        layoutParams.bottomMargin = defaultElementSpacing;

        ViewGroup optionLayout = this.optionLayout;
        if (optionLayout == null) Objects2.throwNotInitialized("layout");

        optionLayout.addView(imageButton, layoutParams);
    }

    /**
     * Appends a vertical bar as tall as a button and with the same margins, so it lines up with
     * the row. It gets no tag, so findButton and rebindButtons pass over it.
     */
    public final void addDivider() {
        int dividerWidth = (int) getContext().getResources().getDimension(R.dimen.dividerWidth);
        int iconSizeMedium = (int) getContext().getResources().getDimension(R.dimen.iconSizeMedium);
        int defaultElementSpacing = (int) getContext().getResources().getDimension(R.dimen.defaultElementSpacing);

        View divider = new View(getContext());
        divider.setBackgroundColor(ResourcesCompat.getColor(
                getContext().getResources(),
                R.color.colorTextLight,
                getContext().getTheme()));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dividerWidth, iconSizeMedium);
        layoutParams.setMarginStart(defaultElementSpacing);
        layoutParams.setMarginEnd(defaultElementSpacing);
        layoutParams.topMargin = defaultElementSpacing;
        layoutParams.bottomMargin = defaultElementSpacing;

        ViewGroup optionLayout = this.optionLayout;
        if (optionLayout == null) Objects2.throwNotInitialized("layout");

        optionLayout.addView(divider, layoutParams);
    }

    /**
     * Same layout as addCommandButton, but tagged with a TextMark and bound as a toggle instead of
     * a command.
     */
    public final void addMarkButton(EditorController editorController, TextMark textMark, int i) {
        int iconSizeMedium = (int) getContext().getResources().getDimension(R.dimen.iconSizeMedium);
        int defaultElementSpacing = (int) getContext().getResources().getDimension(R.dimen.defaultElementSpacing);

        ImageButton imageButton = new ImageButton(getContext());
        imageButton.setImageResource(i);
        imageButton.setTag(textMark);
        imageButton.setBackgroundResource(R.drawable.bg_rich_text_option);
        imageButton.setForegroundTintList(ColorStateList.valueOf(
                ResourcesCompat.getColor(
                        getContext().getResources(),
                        R.color.colorTextPrimary,
                        getContext().getTheme()
                )
        ));

        bindMarkButton(editorController, imageButton, textMark);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSizeMedium, iconSizeMedium);
        layoutParams.setMarginStart(defaultElementSpacing);
        layoutParams.setMarginEnd(defaultElementSpacing);
        layoutParams.topMargin = defaultElementSpacing;
        layoutParams.bottomMargin = defaultElementSpacing;

        ViewGroup layout = this.optionLayout;
        if (layout == null) Objects2.throwNotInitialized("layout");

        layout.addView(imageButton, layoutParams);
    }

    /**
     * Sets the icon tint from the command's availability via callback, the background from whether
     * the secondary area's tag names this command (its popup is open), and a click listener.
     * setOnClickListener replaces any earlier listener, so rebinding does not stack handlers.
     */
    public final void bindCommandButton(EditorController editorController, ImageButton imageButton, EditorCommand editorCommand) {
        editorController.queryCommandAvailable(editorCommand, obj -> XwRichEditTextToolbar.applyForegroundTint(imageButton, this, (Boolean) obj));

        FrameLayout secondaryLayout = this.secondaryLayout;
        if (secondaryLayout == null) Objects2.throwNotInitialized("secondaryLayout");

        Object secondaryLayoutTag = secondaryLayout.getTag();

        // Identity test; the tag is null when no popup is open, so every command button is plain
        // then.
        if (secondaryLayoutTag == editorCommand) {
            imageButton.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                            getContext().getResources(),
                            R.color.colorBackgroundSelected,
                            getContext().getTheme())));
        } else {
            imageButton.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                            getContext().getResources(),
                            R.color.colorBackground,
                            getContext().getTheme())));
        }

        imageButton.setOnClickListener((View.OnClickListener) view -> XwRichEditTextToolbar.onCommandClick(editorController, editorCommand, view));
    }

    /**
     * Background tint follows whether the mark is active and the listener toggles it on click;
     * mark buttons never take the popup's selected state.
     */
    public final void bindMarkButton(EditorController editorController, ImageButton imageButton, TextMark textMark) {
        editorController.queryMarkActive(textMark, obj -> XwRichEditTextToolbar.applyBackgroundTint(imageButton, this, (Boolean) obj));

        imageButton.setOnClickListener((View.OnClickListener) view -> XwRichEditTextToolbar.onMarkClick(editorController, textMark, imageButton, this, view));
    }

    /**
     * Returns the first child in the row whose tag is this exact command, or null when none
     * matches or the match is not an ImageButton. Before show runs the row is empty, so every
     * lookup yields null; a null command would match a divider, whose tag is null, and so also
     * yields null.
     */
    public final ImageButton findButton(EditorCommand editorCommand) {
        View firstOrNull = null;

        LinearLayout optionLayout = this.optionLayout;
        if (optionLayout == null) Objects2.throwNotInitialized("layout");

        for (Iterator it = ViewGroupKt.getChildren(optionLayout).iterator(); it.hasNext(); ) {
            View view = (View) it.next();
            if (view.getTag() == editorCommand) {
                firstOrNull = view;
                break;
            }
        }

        if (firstOrNull instanceof ImageButton) {
            return (ImageButton) firstOrNull;
        }
        return null;
    }

    /**
     * Removes the popup only if it is attached, then hides the whole toolbar. The secondary area's
     * tag is cleared.
     */
    public final void hideToolbar() {
        View scrollView;

        // The parent check skips removal when no popup was created yet or it was already removed.
        if ((currentPopup != null ? currentPopup.getParent() : null) != null) {
            ViewGroup viewGroup = (ViewGroup) secondaryLayout;
            scrollView = viewGroup;
            if (viewGroup == null) Objects2.throwNotInitialized("secondaryLayout");
            ((ViewGroup) scrollView).removeView(currentPopup);
        }

        // Clearing the tag means the next bind shows no command button as selected.
        secondaryLayout.setTag(null);
        // GONE also frees the space the bar took in its parent layout.
        setVisibility(GONE);
    }

    /**
     * Creates the three direct children, ties them together with a ConstraintSet, then fills the
     * scroll view with the option row and hides the toolbar.
     */
    public final void init(AttributeSet attrs) {
        int optionSpace;

        int spacing;

        secondaryLayout = new FrameLayout(getContext());
        // ConstraintSet.clone below needs every child to have an id, so each direct child gets a
        // generated one before it is added.
        secondaryLayout.setId(View.generateViewId());

        FrameLayout secondaryLayout = this.secondaryLayout;

        if (secondaryLayout == null) Objects2.throwNotInitialized("secondaryLayout");

        addView(secondaryLayout, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        dismissButton = new ImageButton(getContext());
        dismissButton.setId(View.generateViewId());
        dismissButton.setImageResource(R.drawable.va_ic_close_black_32dp);
        dismissButton.setBackgroundResource(R.drawable.bg_rich_text_option);
        dismissButton.setForegroundTintList(ColorStateList.valueOf(
                ResourcesCompat.getColor(
                        getContext().getResources(),
                        R.color.colorTextPrimary,
                        getContext().getTheme()
                )
        ));
        dismissButton.setOnClickListener((View.OnClickListener) view_e -> XwRichEditTextToolbar.onDismissClick(this, view_e));

        optionSpace = (int) getContext().getResources().getDimension(R.dimen.iconSizeMedium);
        spacing = (int) getContext().getResources().getDimension(R.dimen.defaultElementSpacing);

        // The dismiss button is a square of the medium icon size with the default spacing on every
        // side, matching the row's buttons.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ConstraintLayout.LayoutParams(optionSpace, optionSpace);
        marginLayoutParams.setMarginStart(spacing);
        marginLayoutParams.setMarginEnd(spacing);
        marginLayoutParams.topMargin = spacing;
        marginLayoutParams.bottomMargin = spacing;

        ImageButton dismissButton = this.dismissButton;
        if (dismissButton == null) Objects2.throwNotInitialized("btnDismiss");

        addView(dismissButton, marginLayoutParams);

        scrollView = new HorizontalScrollView(getContext());
        scrollView.setId(View.generateViewId());

        HorizontalScrollView scrollView = this.scrollView;
        if (scrollView == null) Objects2.throwNotInitialized("scrollView");
        // Inserted at index 0; width 0 lets the constraints below set its width, from the parent's
        // start to the dismiss button's start.
        addView(scrollView, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT));

        ConstraintSet constraintSet = new ConstraintSet();
        // clone copies the children's current constraints into the set, so the connections below
        // add to them.
        constraintSet.clone(this);

        FrameLayout secondaryLayout2 = this.secondaryLayout;
        if (secondaryLayout2 == null) Objects2.throwNotInitialized("secondaryLayout");

        // The secondary area spans the full width along the top and its bottom sits on the dismiss
        // button's top, so a popup appears above the row.
        constraintSet.connect(secondaryLayout2.getId(), ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);

        FrameLayout secondaryLayout3 = this.secondaryLayout;
        if (secondaryLayout3 == null) Objects2.throwNotInitialized("secondaryLayout");

        constraintSet.connect(secondaryLayout3.getId(), ConstraintLayout.LayoutParams.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.TOP);

        FrameLayout secondaryLayout4 = this.secondaryLayout;
        if (secondaryLayout4 == null) Objects2.throwNotInitialized("secondaryLayout");

        constraintSet.connect(secondaryLayout4.getId(), ConstraintLayout.LayoutParams.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.END);

        FrameLayout secondaryLayout5 = this.secondaryLayout;
        if (secondaryLayout5 == null) Objects2.throwNotInitialized("secondaryLayout");
        int id = secondaryLayout5.getId();

        ImageButton dismissButton2 = this.dismissButton;
        if (dismissButton2 == null) Objects2.throwNotInitialized("btnDismiss");
        constraintSet.connect(id, ConstraintLayout.LayoutParams.BOTTOM, dismissButton2.getId(), ConstraintLayout.LayoutParams.TOP);

        ImageButton dismissButton3 = this.dismissButton;
        if (dismissButton3 == null) Objects2.throwNotInitialized("btnDismiss");

        // The dismiss button is pinned to the bottom end corner and linked to the scroll view's
        // end, which takes the rest of the bottom row to its left.
        constraintSet.connect(dismissButton3.getId(), ConstraintLayout.LayoutParams.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.END);

        ImageButton dismissButton4 = this.dismissButton;
        if (dismissButton4 == null) Objects2.throwNotInitialized("btnDismiss");

        constraintSet.connect(dismissButton4.getId(), ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BOTTOM);

        ImageButton dismissButton5 = this.dismissButton;
        if (dismissButton5 == null) Objects2.throwNotInitialized("btnDismiss");
        int id2 = dismissButton5.getId();

        HorizontalScrollView scrollView2 = this.scrollView;
        if (scrollView2 == null) Objects2.throwNotInitialized("scrollView");
        constraintSet.connect(id2, ConstraintLayout.LayoutParams.START, scrollView2.getId(), ConstraintLayout.LayoutParams.END);

        HorizontalScrollView scrollView3 = this.scrollView;
        if (scrollView3 == null) Objects2.throwNotInitialized("scrollView");
        int id3 = scrollView3.getId();

        ImageButton dismissButton6 = this.dismissButton;
        if (dismissButton6 == null) Objects2.throwNotInitialized("btnDismiss");
        constraintSet.connect(id3, ConstraintLayout.LayoutParams.END, dismissButton6.getId(), ConstraintLayout.LayoutParams.START);

        HorizontalScrollView scrollView4 = this.scrollView;
        if (scrollView4 == null) Objects2.throwNotInitialized("scrollView");

        constraintSet.connect(scrollView4.getId(), ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);

        HorizontalScrollView scrollView5 = this.scrollView;
        if (scrollView5 == null) Objects2.throwNotInitialized("scrollView");

        constraintSet.connect(scrollView5.getId(), ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BOTTOM);

        // applyTo writes the connections back into the children's layout params.
        constraintSet.applyTo(this);

        // optionSpace is reused here as the row's padding, now the small spacing rather than the
        // icon size.
        optionSpace = (int) getContext().getResources().getDimension(R.dimen.smallElementSpacing);

        LinearLayout linearLayout = new LinearLayout(getContext());
        optionLayout = linearLayout;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout linearLayout3 = this.optionLayout;
        if (linearLayout3 == null) Objects2.throwNotInitialized("layout");

        linearLayout3.setBackgroundColor(ResourcesCompat.getColor(
                getContext().getResources(),
                R.color.colorBackground,
                getContext().getTheme()));

        LinearLayout linearLayout4 = this.optionLayout;
        if (linearLayout4 == null) Objects2.throwNotInitialized("layout");

        linearLayout4.setPadding(optionSpace, optionSpace, optionSpace, optionSpace);

        HorizontalScrollView horizontalScrollView = this.scrollView;
        if (horizontalScrollView == null) Objects2.throwNotInitialized("scrollView");

        LinearLayout linearLayout5 = this.optionLayout;
        if (linearLayout5 == null) Objects2.throwNotInitialized("layout");

        // The row fills the scroll view as its single child, which is all a HorizontalScrollView
        // holds.
        horizontalScrollView.addView(linearLayout5, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Starts hidden; no popup exists yet, so this only clears the tag and sets GONE.
        hideToolbar();
    }

    /**
     * Refreshes every button in the row against the controller and the current popup tag without
     * rebuilding the row; showPopup calls it so the opened command's button turns selected and any
     * other turns plain. Views tagged with neither type, such as dividers, are skipped.
     */
    public final void rebindButtons(EditorController editorController) {
        LinearLayout optionLayout = this.optionLayout;
        if (optionLayout == null) Objects2.throwNotInitialized("layout");

        Iterator it = ViewGroupKt.getChildren(optionLayout).iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            if (view.getTag() instanceof EditorCommand && (view instanceof ImageButton)) {
                ImageButton imageButton = (ImageButton) view;
                Object tag = imageButton.getTag();
                bindCommandButton(editorController, imageButton, (EditorCommand) tag);
            } else if (view.getTag() instanceof TextMark && (view instanceof ImageButton)) {
                ImageButton imageButton = (ImageButton) view;
                bindMarkButton(editorController, imageButton, (TextMark) imageButton.getTag());
            }
        }
    }

    /** Removes the open popup; returns true when it belonged to the given command. */
    public final boolean togglePopup(EditorController editorController, EditorCommand editorCommand, ImageButton imageButton) {
        // Any attached popup is removed whatever command it belongs to, so opening a second popup
        // replaces the first.
        ViewGroup viewGroup = null;

        if ((currentPopup != null ? currentPopup.getParent() : null) != null) {
            ViewGroup viewGroup2 = (ViewGroup) secondaryLayout;
            if (viewGroup2 == null) {
                Objects2.throwNotInitialized("secondaryLayout");
            }
            viewGroup = viewGroup2;
            viewGroup.removeView(currentPopup);
        }

        boolean zEquals;
        FrameLayout secondaryLayout2 = this.secondaryLayout;
        if (secondaryLayout2 == null)
            Objects2.throwNotInitialized("secondaryLayout");

        Object secondaryLayoutTag = secondaryLayout2.getTag();

        // The tag is read before it is cleared; with a FONT_SIZE tag a FONT_SIZE request gives
        // true and a FOREGROUND_COLOR request gives false.
        if (secondaryLayoutTag == editorCommand)
            zEquals = true;
        else

            zEquals = false;
        FrameLayout secondaryLayout3 = this.secondaryLayout;
        if (secondaryLayout3 == null)
            Objects2.throwNotInitialized("secondaryLayout");

        // Cleared in both cases; showPopup sets it again when it goes on to open a new popup.
        secondaryLayout3.setTag(null);

        if (zEquals) {
            // Rebinding with the tag now null turns this button's background back to plain.
            bindCommandButton(editorController, imageButton, editorCommand);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Makes the bar visible, scrolls to the start and rebuilds the row from scratch on each call,
     * so buttons bound to an earlier controller are dropped. The row ends with 11 children: undo
     * and redo, a divider, four mark toggles, a divider and three popup commands.
     */
    public final void show(EditorController editorController) {
        setVisibility(VISIBLE);

        HorizontalScrollView scrollX = this.scrollView;

        if (scrollX == null) Objects2.throwNotInitialized("scrollView");

        scrollX.setScrollX(0);

        ViewGroup viewGroup = this.optionLayout;

        if (viewGroup == null) Objects2.throwNotInitialized("layout");

        viewGroup.removeAllViews();

        addCommandButton(editorController, EditorCommand.UNDO, R.drawable.va_ic_undo_m3);
        addCommandButton(editorController, EditorCommand.REDO, R.drawable.va_ic_redo_m3);
        addDivider();
        addMarkButton(editorController, TextMark.BOLD, R.drawable.va_ic_text_bold_m3);
        addMarkButton(editorController, TextMark.ITALIC, R.drawable.va_ic_text_italic_m3);
        addMarkButton(editorController, TextMark.UNDERLINE, R.drawable.va_ic_text_underline_m3);
        addMarkButton(editorController, TextMark.STRIKETHROUGH, R.drawable.va_ic_text_strikethrough_m3);
        addDivider();
        addCommandButton(editorController, EditorCommand.FONT_SIZE, R.drawable.va_ic_text_size_m3);
        addCommandButton(editorController, EditorCommand.FOREGROUND_COLOR, R.drawable.va_ic_text_foreground_color_m3);
        addCommandButton(editorController, EditorCommand.BACKGROUND_COLOR, R.drawable.va_ic_text_background_color_m3);
    }

    /**
     * Opens the popup for a command, or closes it if that command's popup is already open; nothing
     * happens when the command has no button in the row. FONT_SIZE gets a text-size popup and any
     * other command a color popup.
     */
    public final void showPopup(EditorController editorController, EditorCommand editorCommand) {
        ToolbarPopup popup;

        ImageButton imageButton = findButton(editorCommand);
        // Order matters: togglePopup first removes any open popup and clears the tag, and a true
        // result means this command's popup was just closed, so no new one opens. Two
        // showPopup(FONT_SIZE) calls in a row thus open and then close the size popup.
        if (imageButton == null || togglePopup(editorController, editorCommand, imageButton))
            return;

        FrameLayout secondaryLayout = this.secondaryLayout;
        if (secondaryLayout == null)
            Objects2.throwNotInitialized("secondaryLayout");

        // Set before rebindButtons so this command's button is tinted as selected.
        secondaryLayout.setTag(editorCommand);

        switch (editorCommand) {
            case FONT_SIZE:
                ViewGroup viewGroup = this.optionLayout;
                if (viewGroup == null)
                    Objects2.throwNotInitialized("layout");
                // The listener holds the controller, this toolbar, the command and its button so
                // finishSelection can later close this popup.
                popup = new TextSizePopup(viewGroup.getContext(), new FontSizeSelection(editorController, this, editorCommand, imageButton));
                break;
            default:
                ViewGroup viewGroup2 = this.optionLayout;
                if (viewGroup2 == null)
                    Objects2.throwNotInitialized("layout");
                popup = new ColorPopup(viewGroup2.getContext(), new ColorSelection(editorController, editorCommand, this, imageButton));
                break;
        }
        currentPopup = popup;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout secondaryLayout2 = this.secondaryLayout;
        if (secondaryLayout2 == null) Objects2.throwNotInitialized("secondaryLayout");

        secondaryLayout2.addView(currentPopup, layoutParams);

        // Rebinds after the popup is added so the tints reflect the new tag; opening
        // FOREGROUND_COLOR while FONT_SIZE was open leaves FONT_SIZE plain and FOREGROUND_COLOR
        // selected.
        rebindButtons(editorController);
    }
}
