package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskListSummary {
    public static final Companion Companion = new Companion();
    public int completedCount;
    public int openCount;
    public List tasks = new ArrayList();
    /**
     * Stays false unless fromJson finds at least one kept task and every kept task falls on
     * today's date.
     */
    public boolean allDueToday;

    public static final class Companion {
        public Companion() {
        }

        public final TaskListSummary fromJson(Context context, JSONObject json) {
            TaskListSummary taskListSummary = new TaskListSummary();
            TaskListSummary.setOpenCount(taskListSummary, 0);
            TaskListSummary.setCompletedCount(taskListSummary, 0);
            TaskListSummary.setTasks(taskListSummary, new ArrayList());
            TaskListSummary.setAllDueToday(taskListSummary, false);
            int dueTodayCount = 0;
            // Today's date in the default locale, read after the loop to compare due dates by day.
            Calendar instance = Calendar.getInstance(Locale.getDefault());
            if (!json.isNull("toDoList")) {
                try {
                    CalendarRepository calendarRepository = new CalendarRepository();
                    JSONArray todoList = json.getJSONArray("toDoList");
                    // openCount starts at the full entry count, and each completed entry moves one
                    // from open to completed. For example, 5 entries with 2 completed give open 3
                    // and completed 2. The counts cover every entry read, including entries later
                    // dropped as deleted.
                    TaskListSummary.setOpenCount(taskListSummary, todoList.length());
                    int length = todoList.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject item = todoList.getJSONObject(index);
                        // Looked up for each entry with the current user's id. Only its color is
                        // used, and a null result leaves the task's color null.
                        XwCalendar calendar = calendarRepository.findCalendar(context, BaseApplication.getReadableDatabase2(), item.optLong("calendarId"), BaseApplication.getCurrentUser().getId());
                        XwTask task = new XwTask();
                        task.setId(item.optLong("toDoId"));
                        task.setCalendarId(item.optLong("calendarId"));
                        task.setCreator(item.optLong("creator"));
                        task.setModifier(item.optLong("modifier"));
                        task.setAccountId(item.optLong("accountId"));
                        task.setUid(item.optString("uid"));
                        task.setSummary(item.optString("summary"));
                        // The description stays unset when the key is missing or holds JSON null.
                        if (!item.isNull("description")) {
                            task.setDescription(item.optString("description"));
                        }
                        task.setPriority(item.optInt("priority", 0));
                        task.setPrivate(item.optBoolean("isPrivate", false));
                        task.setCalendarColor(calendar != null ? calendar.getColorString() : null);
                        // Each timestamp is parsed together with the entry's tzId string.
                        task.setCreationDate(DateUtils.parseDateTime(item.optString("creationDate"), item.optString("tzId")));
                        task.setModifiedDate(DateUtils.parseDateTime(item.optString("modifiedDate"), item.optString("tzId")));
                        task.setDtStamp(DateUtils.parseDateTime(item.optString("dtStamp"), item.optString("tzId")));
                        task.setDtStart(DateUtils.parseDateTime(item.optString("dtStart"), item.optString("tzId")));
                        task.setDue(DateUtils.parseDateTime(item.optString("due"), item.optString("tzId")));
                        if (!item.isNull("recurrenceRules")) {
                            // Recurrence rules are kept as the raw JSON array text.
                            task.setRecurrenceRules(item.getJSONArray("recurrenceRules").toString());
                        }
                        task.setSequenceNumber(item.optInt("sequenceNumber", 0));
                        // A missing state defaults to the string 1. NEEDSACTION, INPROCESS and
                        // COMPLETED are matched case-insensitively and replaced by the numeric
                        // status value. Any other string, such as a numeric one, is stored
                        // unchanged.
                        String state = item.optString("toDoState", "1");
                        if (kotlin.text.StringsKt.equals(state, "NEEDSACTION", true)) {
                            state = String.valueOf(XwTask.Status.NEEDSACTION.getValue());
                        } else if (kotlin.text.StringsKt.equals(state, "INPROCESS", true)) {
                            state = String.valueOf(XwTask.Status.INPROCESS.getValue());
                        } else if (kotlin.text.StringsKt.equals(state, "COMPLETED", true)) {
                            state = String.valueOf(XwTask.Status.COMPLETED.getValue());
                            // Math.max keeps openCount from going below 0.
                            TaskListSummary.setOpenCount(taskListSummary, Math.max(0, taskListSummary.getOpenCount() - 1));
                            TaskListSummary.setCompletedCount(taskListSummary, taskListSummary.getCompletedCount() + 1);
                        }
                        task.setState(state);
                        // Deleted tasks are left out of the list, so they take no part in the
                        // due-today check.
                        if (!task.isDeleted()) {
                            taskListSummary.getTasks().add(task);
                        }
                    }
                } catch (Exception e) {
                    // A failure on one entry ends the loop. Tasks added before it are kept, and
                    // the due-today check below still runs on them.
                    e.printStackTrace();
                }
                Iterator it = taskListSummary.getTasks().iterator();
                while (it.hasNext()) {
                    Calendar dueDate = ((XwTask) it.next()).getDueCalendar();
                    // Matching all three compares calendar days and ignores the time.
                    int day = instance.get(Calendar.DAY_OF_MONTH);
                    int month = instance.get(Calendar.MONTH);
                    int year = instance.get(Calendar.YEAR);
                    if (dueDate.get(Calendar.DAY_OF_MONTH) == day && dueDate.get(Calendar.MONTH) == month && dueDate.get(Calendar.YEAR) == year) {
                        dueTodayCount++;
                    }
                }
                boolean allDueToday = false;

                // An empty task list leaves the flag false rather than vacuously true. For
                // example, 3 tasks with 3 due today set it, but 3 tasks with 2 due today do not.
                if (!taskListSummary.getTasks().isEmpty()) {
                    allDueToday = dueTodayCount == taskListSummary.getTasks().size();
                }
                TaskListSummary.setAllDueToday(taskListSummary, allDueToday);
            }
            return taskListSummary;
        }

        public final TaskListSummary empty(Context context) {
            // Gives zero counts and an empty list, with allDueToday left at its default false.
            TaskListSummary taskListSummary = new TaskListSummary();
            TaskListSummary.setOpenCount(taskListSummary, 0);
            TaskListSummary.setCompletedCount(taskListSummary, 0);
            TaskListSummary.setTasks(taskListSummary, new ArrayList());
            return taskListSummary;
        }
    }

    public TaskListSummary() {
    }

    /**
     * These static setters take the instance explicitly, and the Companion's factories use them to
     * write the fields.
     */
    public static final void setAllDueToday(TaskListSummary taskListSummary, boolean allDueToday) {
        taskListSummary.allDueToday = allDueToday;
    }

    public static final void setCompletedCount(TaskListSummary taskListSummary, int completedCount) {
        taskListSummary.completedCount = completedCount;
    }

    public static final void setOpenCount(TaskListSummary taskListSummary, int openCount) {
        taskListSummary.openCount = openCount;
    }

    public static final void setTasks(TaskListSummary taskListSummary, List list) {
        taskListSummary.tasks = list;
    }

    /**
     * Static entry points that forward to the Companion.
     */
    public static final TaskListSummary empty(Context context) {
        return Companion.empty(context);
    }

    public static final TaskListSummary fromJson(Context context, JSONObject json) {
        return Companion.fromJson(context, json);
    }

    public final int getCompletedCount() {
        return this.completedCount;
    }

    public final int getOpenCount() {
        return this.openCount;
    }

    public final List getTasks() {
        return this.tasks;
    }

    /**
     * Open and completed tasks together.
     */
    public final int getTotalCount() {
        return getOpenCount() + getCompletedCount();
    }

    public final boolean isAllDueToday() {
        return this.allDueToday;
    }
}
