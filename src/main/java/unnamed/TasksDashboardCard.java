/*
 * Drives a dashboard card that lists up to two tasks and a count of the remaining ones. bindCard
 * starts a load through a new TaskRestApi whose answers arrive at taskListener. onTaskUpdated then
 * rebuilds or reuses the rows inside contentView, keeping child index 0 for the first task, 1 for
 * the second and 2 for the overflow line. Taps on a row's done or star button reach onClick, which
 * flips the task's state or priority, writes the cached copy and saves it through another
 * TaskRestApi with the same listener. That listener's save callback asks the adapter listener to
 * act on this item.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TasksDashboardCard extends CardBinder {
    /**
     * One listener serves both the loads started in bindCard and the saves started in onClick.
     * Change events ask the adapter listener to act on this item at its current position.
     */
    public final TaskEventListener taskListener = new TaskListenerAdapter() {
        // The remote flag and result text are ignored; only the item and its current bound
        // position are forwarded, and nothing happens while no adapter listener is set.
        @Override
        public void onSyncComplete(boolean remote, String result) {
            if (listener != null) {
                listener.onItemAction(item, getBoundPosition());
            }
        }

        @Override
        public void onTaskSaved(XwTask task, String state) {
            if (listener != null) {
                listener.onItemAction(item, getBoundPosition());
            }
        }

        @Override
        public void onTaskUpdated(TaskListSummary source, boolean remote) {
            // Drops the answer when nothing is bound or when the item view carries a tag other
            // than the bound item's key, so an answer meant for an earlier binding does not paint
            // over the current one.
            if (
                item == null ||
                !item.getKey().equals(itemView.getTag())
            ) {
                return;
            }

            // Rows are found and replaced by child index, so the content area has to be a
            // LinearLayout; with any other view the card is left untouched.
            if (!(contentView instanceof LinearLayout)) {
                return;
            }

            final LinearLayout vg = (LinearLayout) contentView;

            // A null summary leaves the card unchanged, including the title, because every change
            // below happens after this check.
            if (source == null) {
                return;
            }

            // The open count is used only to choose the empty-state text further down.
            int openCount = source.getOpenCount();

            titleView.setText(
                source.isAllDueToday()
                ? R.string.lblDashboardTasksToday
                : R.string.lblDashboardTasks
            );

            // Writes new five-segment args into the dashboard item at this position, differing
            // only in the fourth segment between the all-due-today case and the general one, and
            // stores the item back; when no item is found there, the args are left alone.
            final XwModuleDashboardItem di = getDashboardItem(getBoundPosition());

            if (di != null) {
                if (source.isAllDueToday()) {
                    di.setArgs(
                        XwModuleArgs.fromSegments(
                            Arrays.asList(
                                "0",
                                "0",
                                "0",
                                String.valueOf(9223372036854775794L),
                                "0"
                            )
                        )
                    );
                } else {
                    di.setArgs(
                        XwModuleArgs.fromSegments(
                            Arrays.asList(
                                "0",
                                "0",
                                "0",
                                String.valueOf(9223372036854775793L),
                                "0"
                            )
                        )
                    );
                }

                setDashboardItem(getBoundPosition(), di);
            }

            // The three row views start null and are filled from the previous binding's children
            // only when tasks exist and the empty state is not showing.
            final List<XwTask> tasks = source.getTasks();
            View taskView1 = null;
            View taskView2 = null;
            View taskViewOverflow = null;

            // With no tasks the whole content is cleared and rebuilt as a text plus a link, even
            // when the empty state was already showing.
            if (tasks.isEmpty()) {
                vg.removeAllViews();

                // Empty state text
                TextView tvl = new TextView(context);
                tvl.setTextAppearance(R.style.XwTheme_Title);
                tvl.setTypeface(ResourcesCompat.getFont(context, R.font.app_font), Typeface.NORMAL);
                // Picks the remaining-zero text only when tasks exist but none are open, e.g.
                // total 4 and open 0; with total 0 the plain empty text is used.
                tvl.setText(
                    openCount == 0 && source.getTotalCount() > 0
                    ? R.string.lblDashboardTasksRemainingZero
                    : R.string.lblDashboardTasksEmpty
                );
                LinearLayout.LayoutParams llpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llpl.setMargins(0, (int) context.getResources().getDimension(R.dimen.smallElementSpacing), 0, 0);
                vg.addView(tvl, llpl);

                // Empty link to tasks module
                View tvll = LayoutInflater.from(context).inflate(R.layout.grid_item_module_card_tasks_link, vg, false);
                // The link is tagged with the module rather than a task, so onClick does not treat
                // it as a task button and hands it to super.onClick.
                tvll.setTag(item.getModule());
                tvll.setOnClickListener(TasksDashboardCard.this);
                tvll.setFocusable(false);

                final TextView lblTitle = tvll.findViewById(R.id.lbl_title);
                lblTitle.setText(context.getResources().getString(R.string.lblDashboardTasksEmptyLink));

                LinearLayout.LayoutParams llpll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                llpll.setMargins(0, (int) context.getResources().getDimension(R.dimen.largerElementSpacing), 0, (int) context.getResources().getDimension(R.dimen.defaultElementSpacing));
                // Gravity END puts the link at the end edge of the vertical list, with larger
                // spacing above it than below.
                llpll.gravity = Gravity.END;
                vg.addView(tvll, llpll);
            } else {
                // A TextView at index 0 marks a previous empty state; this test relies on the task
                // row layout's root not being a TextView, or a reused row would be wiped.
                if (vg.getChildAt(0) instanceof TextView) {
                    // Remove the empty state views
                    vg.removeAllViews();
                } else {
                    // Reuse the task views of the previous binding
                    taskView1 = vg.getChildAt(0);

                    // Children are taken by position only, so index 1 is assumed to be the second
                    // row and index 2 the overflow text.
                    if (vg.getChildCount() > 1) {
                        taskView2 = vg.getChildAt(1);
                    }

                    if (vg.getChildCount() > 2) {
                        taskViewOverflow = vg.getChildAt(2);
                    }
                }
            }

            // task1 is null only when the list is empty; the empty state is already built then,
            // and with no second row view the method returns before the overflow step.
            XwTask task1 = tasks.isEmpty() ? null : tasks.get(0);

            // One formatter serves both rows.
            DateFormatter dateFormatter = new DateFormatter();

            if (task1 != null) {
                final Resources res = context.getResources();

                // New rows are inflated without attaching, so the add at the end of this block can
                // give them their own margins; reused rows keep their parent and layout params.
                if (taskView1 == null) {
                    taskView1 = LayoutInflater.from(context).inflate(R.layout.grid_item_module_card_tasks_item, vg, false);
                }

                final TextView lblTitle = taskView1.findViewById(R.id.lbl_title);
                final TextView lblSubTitle = taskView1.findViewById(R.id.lbl_subtitle);
                final TextView lblSubTitle2 = taskView1.findViewById(R.id.lbl_subtitle2);

                final ImageView lblTimeIcon = taskView1.findViewById(R.id.icon_time);
                final ImageView lblRecurrence = taskView1.findViewById(R.id.icon_recurrence);

                final ImageButton btnDone = taskView1.findViewById(R.id.btn_done);
                // The buttons carry the task as their tag, which is how onClick finds the task to
                // change; the tag is set on every binding so a reused row points at its current
                // task.
                btnDone.setTag(task1);
                btnDone.setOnClickListener(TasksDashboardCard.this);

                final ImageButton btnFlag = taskView1.findViewById(R.id.btn_flag);
                btnFlag.setTag(task1);
                btnFlag.setOnClickListener(TasksDashboardCard.this);

                // Typeface, icons, visibility and paint flags are all set explicitly because a
                // reused row still shows whatever the previous task set.
                lblTitle.setTypeface(lblTitle.getTypeface(), Typeface.NORMAL);
                lblTitle.setText(task1.getSummary());

                // Subtitle choice: a due date wins; without one, a positive modified date shows
                // the recurrence rule or the modified timestamp; otherwise it shows the recurrence
                // rule or the creation timestamp.
                if (task1.hasDue()) {
                    lblTimeIcon.setVisibility(View.VISIBLE);
                    lblTimeIcon.setImageResource(R.drawable.va_ic_time_black_32dp);

                    lblSubTitle.setVisibility(View.VISIBLE);

                    // With an explicit time and every task due today, only the time is shown,
                    // otherwise the date with its time; without an explicit time the today label
                    // or the bare date is shown.
                    if (task1.hasExplicitTime()) {
                        // Time due
                        lblSubTitle.setText(
                            source.isAllDueToday()
                            ? dateFormatter.formatTime(res, task1.getDue())
                            : dateFormatter.formatDate(res, task1.getDue(), true, true)
                        );
                    } else {
                        // Only date due, no time
                        lblSubTitle.setText(
                            source.isAllDueToday()
                            ? res.getString(R.string.lblTimestampToday)
                            : dateFormatter.formatDate(res, task1.getDue(), false, true)
                        );
                    }

                    // A recurring task with a due date shows its rule on the second subtitle line
                    // next to the recurrence icon.
                    if (task1.hasRecurrenceRules()) {
                        lblRecurrence.setVisibility(View.VISIBLE);
                        lblRecurrence.setImageResource(R.drawable.va_ic_refresh_black_32dp);

                        lblSubTitle2.setVisibility(View.VISIBLE);
                        lblSubTitle2.setText(task1.toRecurrenceRule().toDisplayText(res));
                    } else {
                        lblRecurrence.setVisibility(View.GONE);
                        lblSubTitle2.setVisibility(View.GONE);
                    }
                } else if (task1.getModifiedDate() > 0) {
                    lblRecurrence.setVisibility(View.GONE);
                    lblSubTitle2.setVisibility(View.GONE);

                    // In this branch the time icon slot shows the refresh image and the rule goes
                    // on the main subtitle.
                    if (task1.hasRecurrenceRules()) {
                        lblTimeIcon.setVisibility(View.VISIBLE);
                        lblTimeIcon.setImageResource(R.drawable.va_ic_refresh_black_32dp);

                        lblSubTitle.setText(task1.toRecurrenceRule().toDisplayText(res));
                    } else {
                        lblTimeIcon.setVisibility(View.GONE);

                        lblSubTitle.setText(String.format(Locale.getDefault(), "%s: %s",
                            res.getString(R.string.lblStateModified),
                            dateFormatter.formatTimestamp(res, task1.getModifiedDate(), false)
                        ));
                    }
                } else {
                    lblRecurrence.setVisibility(View.GONE);
                    lblSubTitle2.setVisibility(View.GONE);

                    // With neither a due nor a modified date, the recurrence icon hidden just
                    // above is shown again for recurring tasks, and the rule fills the main
                    // subtitle.
                    if (task1.hasRecurrenceRules()) {
                        taskView1.findViewById(R.id.icon_recurrence).setVisibility(View.VISIBLE);
                        ((ImageView) taskView1.findViewById(R.id.icon_recurrence)).setImageResource(R.drawable.va_ic_refresh_black_32dp);

                        lblSubTitle.setText(task1.toRecurrenceRule().toDisplayText(res));
                    } else {
                        taskView1.findViewById(R.id.icon_recurrence).setVisibility(View.GONE);

                        // Falls back to the creation date in the same label-colon-timestamp form
                        // as the modified text.
                        lblSubTitle.setText(String.format(Locale.getDefault(), "%s: %s",
                            res.getString(R.string.lblStateCreated),
                            dateFormatter.formatTimestamp(res, task1.getCreationDate(), false)
                        ));
                    }
                }

                // The strike-through bit is OR-ed in for completed tasks and masked out otherwise,
                // so the title's other paint flags survive.
                if (task1.isCompleted()) {
                    lblTitle.setTypeface(lblTitle.getTypeface(), Typeface.NORMAL);
                    lblTitle.setPaintFlags(lblTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    btnDone.setImageResource(R.drawable.va_ic_check_circle_black_32dp);
                } else {
                    lblTitle.setPaintFlags(lblTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    btnDone.setImageResource(R.drawable.va_ic_check_circle_black_outlines_32dp);
                }

                // High-priority tasks get the filled star tinted with the yellow colour, others
                // the outline star tinted with the light text colour, both resolved against the
                // context theme.
                if (task1.isHighPriority()) {
                    btnFlag.setImageResource(R.drawable.va_ic_star_filled_black_32dp);
                    btnFlag.setImageTintList(ColorStateList.valueOf(res.getColor(R.color.colorYellow, context.getTheme())));
                } else {
                    btnFlag.setImageResource(R.drawable.va_ic_star_black_32dp);
                    btnFlag.setImageTintList(ColorStateList.valueOf(res.getColor(R.color.colorTextLight, context.getTheme())));
                }

                // Only a freshly inflated row has no parent; the first row gets default spacing
                // above and below.
                if (taskView1.getParent() == null) {
                    LinearLayout.LayoutParams llpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llpl.setMargins(0, (int) context.getResources().getDimension(R.dimen.defaultElementSpacing), 0, (int) context.getResources().getDimension(R.dimen.defaultElementSpacing));
                    vg.addView(taskView1, llpl);
                }
            }

            // Same as the first row, except the view is added without a bottom margin.
            XwTask task2 = tasks.size() > 1 ? tasks.get(1) : null;

            if (task2 != null) {
                final Resources res = context.getResources();

                if (taskView2 == null) {
                    taskView2 = LayoutInflater.from(context).inflate(R.layout.grid_item_module_card_tasks_item, vg, false);
                }

                final TextView lblTitle = taskView2.findViewById(R.id.lbl_title);
                final TextView lblSubTitle = taskView2.findViewById(R.id.lbl_subtitle);
                final TextView lblSubTitle2 = taskView2.findViewById(R.id.lbl_subtitle2);

                final ImageView lblTimeIcon = taskView2.findViewById(R.id.icon_time);
                final ImageView lblRecurrence = taskView2.findViewById(R.id.icon_recurrence);

                final ImageButton btnDone = taskView2.findViewById(R.id.btn_done);
                btnDone.setTag(task2);
                btnDone.setOnClickListener(TasksDashboardCard.this);

                final ImageButton btnFlag = taskView2.findViewById(R.id.btn_flag);
                btnFlag.setTag(task2);
                btnFlag.setOnClickListener(TasksDashboardCard.this);

                lblTitle.setTypeface(lblTitle.getTypeface(), Typeface.NORMAL);
                lblTitle.setText(task2.getSummary());

                if (task2.hasDue()) {
                    lblTimeIcon.setVisibility(View.VISIBLE);
                    lblTimeIcon.setImageResource(R.drawable.va_ic_time_black_32dp);

                    lblSubTitle.setVisibility(View.VISIBLE);

                    if (task2.hasExplicitTime()) {
                        lblSubTitle.setText(
                            source.isAllDueToday()
                            ? dateFormatter.formatTime(res, task2.getDue())
                            : dateFormatter.formatDate(res, task2.getDue(), true, true)
                        );
                    } else {
                        lblSubTitle.setText(
                            source.isAllDueToday()
                            ? res.getString(R.string.lblTimestampToday)
                            : dateFormatter.formatDate(res, task2.getDue(), false, true)
                        );
                    }

                    if (task2.hasRecurrenceRules()) {
                        lblRecurrence.setVisibility(View.VISIBLE);
                        lblRecurrence.setImageResource(R.drawable.va_ic_refresh_black_32dp);

                        lblSubTitle2.setVisibility(View.VISIBLE);
                        lblSubTitle2.setText(task2.toRecurrenceRule().toDisplayText(res));
                    } else {
                        lblRecurrence.setVisibility(View.GONE);
                        lblSubTitle2.setVisibility(View.GONE);
                    }
                } else if (task2.getModifiedDate() > 0) {
                    lblRecurrence.setVisibility(View.GONE);
                    lblSubTitle2.setVisibility(View.GONE);

                    if (task2.hasRecurrenceRules()) {
                        lblTimeIcon.setVisibility(View.VISIBLE);
                        lblTimeIcon.setImageResource(R.drawable.va_ic_refresh_black_32dp);

                        lblSubTitle.setText(task2.toRecurrenceRule().toDisplayText(res));
                    } else {
                        lblTimeIcon.setVisibility(View.GONE);

                        lblSubTitle.setText(String.format(Locale.getDefault(), "%s: %s",
                            res.getString(R.string.lblStateModified),
                            dateFormatter.formatTimestamp(res, task2.getModifiedDate(), false)
                        ));
                    }
                } else {
                    lblRecurrence.setVisibility(View.GONE);
                    lblSubTitle2.setVisibility(View.GONE);

                    if (task2.hasRecurrenceRules()) {
                        taskView2.findViewById(R.id.icon_recurrence).setVisibility(View.VISIBLE);
                        ((ImageView) taskView2.findViewById(R.id.icon_recurrence)).setImageResource(R.drawable.va_ic_refresh_black_32dp);

                        lblSubTitle.setText(task2.toRecurrenceRule().toDisplayText(res));
                    } else {
                        taskView2.findViewById(R.id.icon_recurrence).setVisibility(View.GONE);

                        lblSubTitle.setText(String.format(Locale.getDefault(), "%s: %s",
                            res.getString(R.string.lblStateCreated),
                            dateFormatter.formatTimestamp(res, task2.getCreationDate(), false)
                        ));
                    }
                }

                if (task2.isCompleted()) {
                    lblTitle.setTypeface(lblTitle.getTypeface(), Typeface.NORMAL);
                    lblTitle.setPaintFlags(lblTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    btnDone.setImageResource(R.drawable.va_ic_check_circle_black_32dp);
                } else {
                    lblTitle.setPaintFlags(lblTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    btnDone.setImageResource(R.drawable.va_ic_check_circle_black_outlines_32dp);
                }

                if (task2.isHighPriority()) {
                    btnFlag.setImageResource(R.drawable.va_ic_star_filled_black_32dp);
                    btnFlag.setImageTintList(ColorStateList.valueOf(res.getColor(R.color.colorYellow, context.getTheme())));
                } else {
                    btnFlag.setImageResource(R.drawable.va_ic_star_black_32dp);
                    btnFlag.setImageTintList(ColorStateList.valueOf(res.getColor(R.color.colorTextLight, context.getTheme())));
                }

                if (taskView2.getParent() == null) {
                    LinearLayout.LayoutParams llpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llpl.setMargins(0, (int) context.getResources().getDimension(R.dimen.defaultElementSpacing), 0, 0);
                    vg.addView(taskView2, llpl);
                }
            } else if (taskView2 != null) {
                vg.removeView(taskView2);
            } else {
                // With neither a second task nor a second row view there can be no overflow child,
                // since index 2 exists only when index 1 does, so the overflow step is skipped.
                return;
            }

            // The overflow line appears from three tasks on and counts the tasks not shown, e.g. 5
            // tasks pass 5 - 2 = 3 to the overflow string.
            XwTask task3 = tasks.size() > 2 ? tasks.get(2) : null;

            if (task3 != null) {
                final Resources res = context.getResources();

                if (taskViewOverflow == null) {
                    taskViewOverflow = new TextView(context);
                }

                // A reused child at index 2 is cast to TextView, which holds as long as this
                // method is the only code that adds a third child.
                final TextView tvo = (TextView) taskViewOverflow;
                tvo.setTextAppearance(R.style.XwTheme_Subtitle);
                tvo.setGravity(Gravity.END);
                tvo.setText(String.format(res.getString(R.string.lblDashboardTasksOverflow), tasks.size() - 2));

                if (taskViewOverflow.getParent() == null) {
                    LinearLayout.LayoutParams llpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The 44 dp left margin is converted to pixels for the display density, e.g.
                    // 88 px at density 2; the top margin uses the default spacing.
                    llpl.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, res.getDisplayMetrics()), (int) context.getResources().getDimension(R.dimen.defaultElementSpacing), 0, 0);
                    vg.addView(taskViewOverflow, llpl);
                }
            } else if (taskViewOverflow != null) {
                // Removes a leftover overflow line when two or fewer tasks remain.
                vg.removeView(taskViewOverflow);
            }
        }
    };

    /**
     * The api of the latest load or save, held here: the request keeps its callbacks only weakly, and an
     * api no one holds would drop the server's answer.
     */
    public TaskRestApi restApi;

    public TasksDashboardCard(View v, ModuleCardAdapter.ItemListener listener) {
        super(v, listener);
    }

    @Override
    public void bindCard(XwModuleDashboardItem di, Context context, LoadMode mode) {
        // LoadMode.NONE starts no load; REMOTE passes true to loadTodayInfo and any other mode
        // passes false, with the module key taken from the dashboard item.
        if (mode != LoadMode.NONE) {
            // Each call replaces restApi, so only the latest load's api stays referenced.
            restApi = new TaskRestApi(context);
            restApi.setListener(taskListener);
            restApi.loadTodayInfo(mode == LoadMode.REMOTE, di.getModule().getKey());
        }
    }

    /**
     * Nothing is released on unbind; restApi and its listener stay as they are.
     */
    @Override
    public void unbindCard(XwModuleDashboardItem di, Context context) {
    }

    @Override
    public void onClick(View view) {
        // Only ImageButtons tagged with a task are handled here; the empty-state link and other
        // views go to super.onClick.
        if (
            view instanceof ImageButton &&
            view.getTag() instanceof XwTask
        ) {
            final XwTask task = (XwTask) view.getTag();
            // Without a current user the id is 0, and the tap is swallowed with no change and no
            // call to super.
            final long sessionUserId = BaseApplication.getCurrentUser() != null ? BaseApplication.getCurrentUser().getId() : 0;

            if (sessionUserId > 0) {
                final TaskTable tt = new TaskTable();
                // The cached copy is looked up by task id and may be null, in which case only the
                // tapped task and the server are updated.
                final XwTask cachedTask = tt.loadTask(context, BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), task.getId());

                if (view.getId() == R.id.btn_done) {
                    // Process completed tasks

                    String state = String.valueOf((task.isCompleted() ? XwTask.Status.NEEDSACTION : XwTask.Status.COMPLETED).getValue());
                    // The new state is the opposite of the old one: a completed task goes back to
                    // NEEDSACTION and any other becomes COMPLETED, kept as the status value in
                    // string form.
                    task.setState(state);

                    // The cached row gets the same state before the request is sent, so the local
                    // database already reflects the tap.
                    if (cachedTask != null) {
                        cachedTask.setState(task.getState());
                        tt.updateState(context, BaseApplication.getWritableDatabase2(), sessionUserId, cachedTask);
                    }

                    // A fresh api bound to taskListener sends the save and then the completion
                    // call; its save callback makes the adapter listener act on this item.
                    restApi = new TaskRestApi(context);
                    restApi.setListener(taskListener);
                    restApi.saveTask(false, task, String.valueOf(15));
                    restApi.completeTask2(task, state);
                } else if (view.getId() == R.id.btn_flag) {
                    // Process flagged tasks

                    task.setPriority(task.isHighPriority() ? 0 : 1);

                    // Priority flips to 0 for a high-priority task and to 1 otherwise, and the
                    // cached copy, if present, receives the same value.
                    if (cachedTask != null) {
                        cachedTask.setPriority(task.getPriority());
                        tt.updateState(context, BaseApplication.getWritableDatabase2(), sessionUserId, cachedTask);
                    }

                    // Same save sequence as the done button, ending with an update call instead of
                    // a completion call.
                    restApi = new TaskRestApi(context);
                    restApi.setListener(taskListener);
                    restApi.saveTask(false, task, String.valueOf(15));
                    restApi.updateTask2(task);
                }
            }

            // Task buttons never reach super.onClick, even when no user is signed in.
            return;
        }

        super.onClick(view);
    }
}
