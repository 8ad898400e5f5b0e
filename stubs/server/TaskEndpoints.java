package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the server's task endpoints (paths below /rest/1/api/todo): the tasks of a list or of
 * a view (filter 1 all, 2 priority, 3 due today, 4 due until today, 5 private, 6 overdue and open),
 * a page at a time (page counts from 1; 0 is the first page too), one task, create, update (a
 * changed calendarId moves the task to that list), complete or reopen, and delete. The tasks are
 * the account's "tasks" → "toDoList" in the store; the lists they belong to are the account's
 * calendars of type 2 (calendar2).
 */
public final class TaskEndpoints {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX][X]");
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final String[] STATES = {"", "NEEDSACTION", "INPROCESS", "COMPLETED"};
    private static final String[] DATES = {"due", "dtStart", "dtStamp", "completed", "creationDate", "modifiedDate"};

    private TaskEndpoints() {
    }

    static void register(ApiServer api) {
        ApiStore store = api.store;
        ApiServer.Endpoint todo = request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            synchronized (account) {
                return handle(account, request);
            }
        };
        api.register("todo", todo);
        api.register("todo/", todo);
    }

    private static JSONObject handle(JSONObject account, ApiServer.Request request) throws Exception {
        JSONArray tasks = tasks(account);
        String[] path = request.path.split("/");
        if (path.length == 1 && "POST".equals(request.method)) {
            JSONObject task = request.json();
            long id = 1;
            for (int i = 0; i < tasks.length(); i++) {
                id = Math.max(id, tasks.getJSONObject(i).optLong("toDoId") + 1);
            }
            task.put("toDoId", id).put("uid", UUID.randomUUID().toString()).put("accountId", account.getLong("id"))
                    .put("creator", account.getLong("id")).put("modifier", account.getLong("id"))
                    .put("creationDate", now()).put("modifiedDate", now()).put("sequenceNumber", 0);
            task.put("toDoState", state(task.opt("toDoState")));
            dates(task);
            tasks.put(task);
            return new JSONObject().put("toDo", task).put("toDoId", id);
        }
        if (path.length == 1 && "PUT".equals(request.method)) {
            JSONObject sent = request.json();
            JSONObject task = find(tasks, sent.optLong("toDoId"));
            for (String key : sent.keySet()) {
                if (!key.equals("toDoId") && !key.equals("uid") && !key.equals("creationDate")) {
                    task.put(key, sent.get(key));
                }
            }
            if (!sent.has("due")) {
                task.remove("due");
            }
            dates(task);
            task.put("toDoState", state(task.opt("toDoState"))).put("modifiedDate", now())
                    .put("modifier", account.getLong("id")).put("sequenceNumber", task.optInt("sequenceNumber") + 1);
            return new JSONObject().put("toDo", task);
        }
        if (path.length == 2 && path[1].equals("todostate") && "PUT".equals(request.method)) {
            JSONObject sent = request.json();
            JSONObject task = find(tasks, sent.optLong("toDoId"));
            String state = state(sent.opt("toDoState"));
            task.put("toDoState", state).put("modifiedDate", now()).put("percentComplete", state.equals("COMPLETED") ? 100 : 0);
            if (state.equals("COMPLETED")) {
                task.put("completed", now());
            } else {
                task.remove("completed");
            }
            return new JSONObject().put("toDo", task);
        }
        if (path.length == 2 && "GET".equals(request.method)) {
            return new JSONObject().put("toDoList", list(account, tasks, Long.parseLong(path[1]), request));
        }
        // todo/todo/{calendarId}/{taskId} and todo/{calendarId}/{taskId}, the calendar first, as the app sends them
        if (path.length == 4 && path[1].equals("todo") && "GET".equals(request.method)) {
            return new JSONObject().put("toDo", find(tasks, Long.parseLong(path[3]), Long.parseLong(path[2])));
        }
        if (path.length == 3 && "DELETE".equals(request.method)) {
            JSONObject task = find(tasks, Long.parseLong(path[2]), Long.parseLong(path[1]));
            for (int i = 0; i < tasks.length(); i++) {
                if (tasks.getJSONObject(i) == task) {
                    tasks.remove(i);
                }
            }
            return new JSONObject();
        }
        throw new ApiServer.ApiException("E_NOT_FOUND", "No such endpoint: " + request.method + " " + request.path);
    }

    /** The tasks of a list (id of one of the account's lists, no filter) or of a view over all lists, one page of them, by due date. */
    private static JSONArray list(JSONObject account, JSONArray tasks, long calendarId, ApiServer.Request request) throws Exception {
        int filter = request.param("filter") == null ? 0 : Integer.parseInt(request.param("filter"));
        int size = request.param("pageSize") == null ? 25 : Integer.parseInt(request.param("pageSize"));
        int page = request.param("page") == null ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        LocalDate today = LocalDate.now();
        long startOfDay = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long endOfDay = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JSONArray lists = CalendarEndpoints.calendars(account);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            // the tasks of a deleted list are gone with it
            int list = CalendarEndpoints.index(lists, "calendarId", task.optLong("calendarId"));
            if (list < 0 || lists.getJSONObject(list).optInt("calendarType") != 2) {
                continue;
            }
            long due = millis(task.optString("due"));
            boolean keep;
            switch (filter) {
                case 1: keep = true; break;
                case 2: keep = task.optInt("priority") == 1; break;
                case 3: keep = due >= startOfDay && due < endOfDay; break;
                case 4: keep = due > 0 && due < endOfDay; break;
                case 5: keep = task.optBoolean("isPrivate"); break;
                case 6: keep = due > 0 && due < System.currentTimeMillis() && !"COMPLETED".equals(task.optString("toDoState")); break;
                default: keep = calendarId <= 0 || task.optLong("calendarId") == calendarId;
            }
            if (keep) {
                found.add(task);
            }
        }
        boolean descending = "DESC".equalsIgnoreCase(request.param("sortOrder"));
        Comparator<JSONObject> byDue = Comparator.comparingLong(task -> {
            long due = millis(task.optString("due"));
            return due > 0 ? due : Long.MAX_VALUE;
        });
        found.sort(descending ? byDue.reversed() : byDue);
        JSONArray answer = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            answer.put(found.get(i));
        }
        return answer;
    }

    /** The account's tasks, an empty list made on first use. */
    private static JSONArray tasks(JSONObject account) throws Exception {
        if (!account.has("tasks")) {
            account.put("tasks", new JSONObject());
        }
        JSONObject tasks = account.getJSONObject("tasks");
        if (!tasks.has("toDoList")) {
            tasks.put("toDoList", new JSONArray());
        }
        return tasks.getJSONArray("toDoList");
    }

    private static JSONObject find(JSONArray tasks, long id) throws Exception {
        return find(tasks, id, 0);
    }

    /** The task with the id (in the list, when one is given); E_NOT_FOUND if there is none. */
    private static JSONObject find(JSONArray tasks, long id, long calendarId) throws Exception {
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            if (task.optLong("toDoId") == id && (calendarId <= 0 || task.optLong("calendarId") == calendarId)) {
                return task;
            }
        }
        throw new ApiServer.ApiException("E_NOT_FOUND", "The task does not exist.");
    }

    /** A state as the server names it: the app sends the number (1, 2, 3) or the name. */
    private static String state(Object sent) {
        String state = sent == null ? "" : String.valueOf(sent);
        if (state.matches("[1-3]")) {
            return STATES[Integer.parseInt(state)];
        }
        return state.isEmpty() || state.equals("null") ? "NEEDSACTION" : state.toUpperCase();
    }

    /** The task's dates as the server writes them (the app sends milliseconds, which the server drops). */
    private static void dates(JSONObject task) throws Exception {
        for (String key : DATES) {
            if (task.optString(key).length() > 0) {
                task.put(key, OffsetDateTime.parse(task.getString(key), DATE).format(OUT));
            }
        }
    }

    private static long millis(String date) {
        if (date == null || date.isEmpty() || date.equals("null")) {
            return 0;
        }
        return OffsetDateTime.parse(date, DATE).toInstant().toEpochMilli();
    }

    private static String now() {
        return OffsetDateTime.now().format(OUT);
    }
}
