/*
 * Shows a full-size overlay holding extra FloatingActionButtons, each with a text label, stacked
 * vertically above or below a main FAB and toggled by expand and collapse. The constructor reads
 * the item and label layout ids, addButton inflates each FAB and records its label by id, and
 * attach stores the main FAB, direction and click listener and registers a one-shot layout
 * listener. That listener builds one hidden row per button once sizes are known. addButton must
 * come before attach, which returns early if no button was added, and rows exist only after that
 * layout pass, so expand and collapse skip buttons that have no parent yet.
 */
package de.almelor.project.android.xworks.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * ViewGroup which displays a stack of FloatingActionButton vertically above the
 * main FAB when it is active.
 */
public final class XwStackedActionButtonWidget extends FrameLayout {

    public enum Direction {
        UP, DOWN
    }

    public final Context context;

    /**
     * Created lazily by addButton; order here is the order of rows from top to bottom.
     */
    public List<FloatingActionButton> actionButtons;

    public Direction position;

    public View.OnClickListener clickListener;

    public FloatingActionButton mainButton;

    /**
     * Button id to label text, read when the rows are built; a repeated id overwrites the earlier
     * label.
     */
    public Map<Integer, String> labels;

    /**
     * Read by the background animator's callbacks when they fire, not when the animation is
     * created, so toggling mid-animation changes whether the overlay is hidden at the end.
     */
    public boolean expanded;

    public int labelLayoutId;

    /**
     * The root of this layout is cast to FloatingActionButton, and the root of labelLayoutId to
     * TextView.
     */
    public int itemLayoutId;

    public boolean isExpanded() {
        return this.expanded;
    }

    public XwStackedActionButtonWidget(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XwStackedActionButtonWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // Runs in the constructor so both layout ids are set before any addButton call inflates
        // from them.
        this.readAttributes(attrs);
    }

    public XwStackedActionButtonWidget addButton(int id, int drawable, String label) {
        if (this.actionButtons == null) {
            this.actionButtons = new ArrayList();
        }
        if (this.labels == null) {
            this.labels = new HashMap();
        }
        // Inflated with no parent, so the FAB has no parent until onGlobalLayout places it in a
        // row.
        final FloatingActionButton layoutFab = (FloatingActionButton) LayoutInflater.from(this.context).
                inflate(itemLayoutId, null);
        layoutFab.setImageResource(drawable);
        layoutFab.setId(id);
        layoutFab.setContentDescription(label);
        this.actionButtons.add(layoutFab);
        labels.put(id, label);
        return this;
    }

    public final void animateBackground(final View view, int colorFrom, int colorTo, long duration) {
        if (view == null) {
            return;
        }
        // ArgbEvaluator blends each colour channel separately, so the fade does not pass through
        // unrelated hues.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener(animator -> view.setBackgroundColor((Integer) animator.getAnimatedValue()));
        colorAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Makes the overlay visible before the fade-in so the first frames can be seen.
                if (expanded) {
                    XwStackedActionButtonWidget.this.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After a collapse the view is removed from layout once the fade ends or is
                // cancelled; an expand during the fade keeps it shown.
                if (expanded) {
                    return;
                }
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (expanded) {
                    return;
                }
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        colorAnimation.start();
    }

    /**
     * Initialize this widget; the child views are inflated on the next layout pass.
     *
     * @param fab              The main FAB to toggle the behaviour
     * @param position         The direction in which the buttons are stacked
     * @param toggleButtonsOff listener to call for toggled buttons
     */
    public void attach(final FloatingActionButton fab, final Direction position, final View.OnClickListener toggleButtonsOff) {
        if (this.actionButtons == null) {
            return;
        }
        this.position = position;
        this.clickListener = toggleButtonsOff;
        this.mainButton = fab;

        fab.setOnClickListener(toggleButtonsOff);

        // Row building is deferred to the next layout pass because it needs the measured width,
        // height and position of this widget and the main button.
        this.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    public void collapse() {
        collapseAnimated(false);
    }

    public void collapseAnimated(boolean shouldAnimate) {
        expanded = false;
        setOnClickListener(null);
        // Passes the already cleared flag, so the widget ends disabled and not activated.
        setEnabled(expanded);
        setActivated(expanded);
        if (this.actionButtons != null) {
            animateBackground(XwStackedActionButtonWidget.this, context.getResources().getColor(R.color.colorOverlayAlpha90, context.getTheme()),
                    context.getResources().getColor(R.color.colorOverlayAlpha90, context.getTheme()), 150L);
            if (shouldAnimate && XwStackedActionButtonWidget.this.mainButton != null) {
                XwStackedActionButtonWidget.this.mainButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fab_rotate_backward));
            } else {
                if (XwStackedActionButtonWidget.this.mainButton != null) {
                    XwStackedActionButtonWidget.this.mainButton.setImageResource(R.drawable.va_ic_add_black_32dp);
                }
            }
            for (int i = 0; i < this.actionButtons.size(); i++) {
                ViewGroup ll = ((ViewGroup) this.actionButtons.get(i).getParent());
                if (ll != null) {
                    this.actionButtons.get(i).hide();
                    // The label is the last child because onGlobalLayout adds it after the FAB.
                    View lab = ll.getChildAt(ll.getChildCount() - 1);
                    // A row whose last child is not a TextView stays visible, though its FAB is
                    // still hidden.
                    if (lab != null && lab instanceof TextView) {
                        lab.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void expand() {
        expandAnimated(false);
    }

    public void expandAnimated(boolean shouldAnimate) {
        expanded = true;
        setOnClickListener(clickListener);
        setEnabled(expanded);
        setActivated(expanded);
        if (this.actionButtons != null) {
            animateBackground(XwStackedActionButtonWidget.this, context.getResources().getColor(R.color.colorOverlayAlpha10, context.getTheme()),
                    context.getResources().getColor(R.color.colorOverlayAlpha90, context.getTheme()), 150L);
            if (shouldAnimate && XwStackedActionButtonWidget.this.mainButton != null) {
                XwStackedActionButtonWidget.this.mainButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fab_rotate_forward));
            } else {
                if (XwStackedActionButtonWidget.this.mainButton != null) {
                    XwStackedActionButtonWidget.this.mainButton.setImageResource(R.drawable.va_ic_close_black_32dp);
                }
            }
            for (int i = 0; i < this.actionButtons.size(); i++) {
                ViewGroup ll = ((ViewGroup) this.actionButtons.get(i).getParent());
                if (ll != null) {
                    // The row must be visible before show() or the FAB animation would run inside
                    // a hidden parent.
                    ll.setVisibility(View.VISIBLE);
                    this.actionButtons.get(i).show();
                    View lab = ll.getChildAt(ll.getChildCount() - 1);
                    if (lab instanceof TextView) {
                        // Resetting alpha to 0 first makes every expand replay the 250 ms fade-in,
                        // even if the label was left fully opaque.
                        lab.setAlpha(0f);
                        lab.setVisibility(View.VISIBLE);
                        lab.animate().alpha(1f).setDuration(250).setListener(null);
                    }
                }
            }
        }
    }

    /**
     * Read values from the xml attributes.
     *
     * @param attrs The xml attributes to read
     */
    public final void readAttributes(final AttributeSet attrs) {
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.XwStackedActionButtonWidget, 0, 0);
        try {
            // 0 means the attribute was not set.
            this.itemLayoutId = typedArray.getResourceId(R.styleable.XwStackedActionButtonWidget_sabaItemLayout, 0);
            this.labelLayoutId = typedArray.getResourceId(R.styleable.XwStackedActionButtonWidget_sabbLabelLayout, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed first so the rows are built only once, even though global layout fires on
            // every later layout pass.
            XwStackedActionButtonWidget.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            final LinearLayout buttons = new LinearLayout(XwStackedActionButtonWidget.this.context);
            buttons.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            buttons.setOrientation(LinearLayout.VERTICAL);
            // DOWN anchors the column at the top, UP at the bottom, so rows grow away from that
            // edge.
            buttons.setGravity(XwStackedActionButtonWidget.this.position == Direction.DOWN ? Gravity.TOP : Gravity.BOTTOM);

            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(metrics);
            int desity = metrics.densityDpi;
            // Forty percent of the space left beside the icon inside the main button; with a 168
            // px button and a 72 px icon this gives (96 × 0.4) = 38 px.
            int margin = (int) ((XwStackedActionButtonWidget.this.mainButton.getWidth() -
                    (int) (context.getResources().getDimension(R.dimen.iconSizeDefault)))
                    * 0.4f);
            // Distance from the main button's right edge to this widget's right edge, used as
            // horizontal padding so the stack lines up with the main button.
            int yTranslation = (XwStackedActionButtonWidget.this.getWidth() - mainButton.getRight());
            // Bottom padding lifts the column above the main button's top (in its parent's
            // coordinates) plus margin.
            buttons.setPadding(yTranslation,
                    0,
                    yTranslation,
                    (XwStackedActionButtonWidget.this.getHeight() -
                            mainButton.getTop()) + margin);
            XwStackedActionButtonWidget.this.addView(buttons);

            final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            final LayoutInflater layoutInflater = LayoutInflater.from(XwStackedActionButtonWidget.this.context);
            for (final FloatingActionButton layoutFab : actionButtons) {
                final RelativeLayout ll = new RelativeLayout(XwStackedActionButtonWidget.this.context);
                ll.setLayoutParams(buttonParams);
                ll.setGravity(Gravity.END);
                // Integer division by 160 truncates first: 480 dpi gives 3 × 4 = 12 px, while 420
                // dpi gives 2 × 4 = 8 px.
                ll.setPadding(0, (desity / 160) * 4, 0, (desity / 160) * 4);
                // Turning off clipping on the row and the column lets FABs draw outside their
                // bounds and the padding.
                ll.setClipToPadding(false);
                ll.setClipChildren(false);
                buttons.addView(ll);

                final RelativeLayout.LayoutParams fabParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                fabParams.setMargins(margin,
                        0,
                        margin,
                        0);
                // The id acts as the rule's value, which RelativeLayout reads as on when it is
                // non-zero.
                fabParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, layoutFab.getId());
                layoutFab.setOnClickListener(clickListener);
                ll.addView(layoutFab, fabParams);

                // Inflated without a parent, so labelParams below set its placement.
                final TextView label = (TextView) layoutInflater.inflate(XwStackedActionButtonWidget.this.labelLayoutId, null);
                label.setText((CharSequence) labels.get(layoutFab.getId()));

                final RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Anchors the label to the FAB by id, so each button id must be non-zero and
                // distinct within its row.
                labelParams.addRule(RelativeLayout.LEFT_OF, layoutFab.getId());
                labelParams.addRule(RelativeLayout.CENTER_VERTICAL);

                ll.addView(label, labelParams);
                // The tag and shared listener let a tap anywhere on the row reach the same
                // handler, which can read the button id from the tag.
                ll.setTag(layoutFab.getId());
                ll.setOnClickListener(clickListener);
                // Rows start hidden and are shown only by expand.
                ll.setVisibility(View.GONE);
            }

            buttons.setClipToPadding(false);
            buttons.setClipChildren(false);

        }
    };
}
