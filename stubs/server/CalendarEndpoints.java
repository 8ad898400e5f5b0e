package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the server's calendar endpoints (paths below /rest/1/api/): the calendars of every
 * type (calendarType 1 event calendars, 2 task lists) in "calendar2", and the events of the
 * calendars with their attachments in "event". Each account keeps them in its "calendar" object of
 * store.json: "calendars": [{calendarId, calendarType, commonName, color, …}] and "events": [the
 * event objects as the app sends them, with eventId and uid]. A recurring event (its first
 * recurrenceRules entry, an iCalendar RRULE with FREQ, INTERVAL, BYDAY for weeks, COUNT, UNTIL) is
 * listed as one event per occurrence in the range asked for, each with its own dtStart and dtEnd,
 * leaving out its exceptionDates; deleting or changing one occurrence (SINGLE) adds it to the
 * exceptionDates, from one occurrence on (FROM_EVENT) ends the series before it. An attachment keeps
 * its bytes in "data" (valueEncoding BASE64), from the uploaded body or, for a cloud file, from the
 * account's cloud store ("cloud" "files": [{id, name, contentType, contentSubtype, data (base64) or
 * text}]). What is created is stored and listed, what is deleted is gone. Every request needs the
 * token.
 */
public final class CalendarEndpoints {
    private CalendarEndpoints() {
    }

    static void register(ApiServer api) {
        ApiStore store = api.store;

        // GET calendar2?calendarType=n lists the calendars of the type; POST creates, PUT renames
        api.register("calendar2", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            synchronized (account) {
                JSONArray calendars = calendars(account);
                if ("POST".equals(request.method)) {
                    JSONObject wanted = request.json();
                    JSONObject calendar = new JSONObject()
                            .put("calendarId", nextId(calendars, "calendarId"))
                            .put("calendarType", wanted.optInt("calendarType", 1))
                            .put("commonName", wanted.optString("commonName"))
                            .put("owner", account.optString("login"))
                            .put("isProtected", false)
                            .put("sortOrder", calendars.length());
                    calendars.put(calendar);
                    return new JSONObject().put("calendar", calendar);
                }
                if ("PUT".equals(request.method)) {
                    JSONObject wanted = request.json();
                    JSONObject calendar = find(calendars, "calendarId", wanted.optLong("calendarId"));
                    calendar.put("commonName", wanted.optString("commonName", calendar.optString("commonName")));
                    return new JSONObject().put("calendar", calendar);
                }
                String type = request.param("calendarType");
                JSONArray list = new JSONArray();
                for (int i = 0; i < calendars.length(); i++) {
                    JSONObject calendar = calendars.getJSONObject(i);
                    if (type == null || type.equals(String.valueOf(calendar.optInt("calendarType")))) {
                        list.put(calendar);
                    }
                }
                return new JSONObject().put("calendarList", list);
            }
        });

        // GET calendar2/{id} is one calendar, DELETE calendar2/{id} removes it (a protected one stays)
        api.register("calendar2/", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            long id = Long.parseLong(request.path.substring("calendar2/".length()));
            synchronized (account) {
                JSONArray calendars = calendars(account);
                JSONObject calendar = find(calendars, "calendarId", id);
                if ("DELETE".equals(request.method)) {
                    if (calendar.optBoolean("isProtected")) {
                        throw new ApiServer.ApiException("E_FOLDER_IS_PROTECTED", "This calendar cannot be deleted.");
                    }
                    calendars.remove(index(calendars, "calendarId", id));
                    JSONArray events = events(account);
                    for (int i = events.length() - 1; i >= 0; i--) {
                        if (events.getJSONObject(i).optLong("calendarId") == id) {
                            events.remove(i);
                        }
                    }
                    return new JSONObject();
                }
                return new JSONObject().put("calendar", calendar);
            }
        });

        // GET event?calendarIds[]=…&start=…&end=… lists the occurrences in the range; POST creates,
        // PUT event?oldCalendarId=…[&updateRecurrence=…] changes an event (one occurrence, the following or all)
        api.register("event", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            synchronized (account) {
                JSONArray events = events(account);
                if ("POST".equals(request.method)) {
                    JSONObject event = request.json();
                    find(calendars(account), "calendarId", event.optLong("calendarId"));
                    return new JSONObject().put("event", add(events, event));
                }
                if ("PUT".equals(request.method)) {
                    JSONObject wanted = request.json();
                    JSONObject event = event(events, Long.parseLong(request.param("oldCalendarId")), wanted.optLong("eventId"));
                    find(calendars(account), "calendarId", wanted.optLong("calendarId"));
                    String scope = request.param("updateRecurrence");
                    String recurrenceId = wanted.optString("recurrenceId", null);
                    if (("SINGLE".equals(scope) || "FROM_EVENT".equals(scope)) && recurrenceId != null
                            && endSeries(event, recurrenceId, "SINGLE".equals(scope))) {
                        // the occurrence (with the following ones) becomes an event of its own
                        JSONObject own = new JSONObject(wanted.toString());
                        own.remove("recurrenceId");
                        if ("SINGLE".equals(scope)) {
                            own.remove("recurrenceRules");
                        }
                        return new JSONObject().put("event", add(events, own));
                    }
                    for (String key : (Iterable<String>) wanted::keys) {
                        if (!key.equals("eventId") && !key.equals("uid") && !key.equals("recurrenceId")) {
                            event.put(key, wanted.get(key));
                        }
                    }
                    event.put("modifiedDate", now());
                    return new JSONObject().put("event", event);
                }
                List<Long> wanted = new ArrayList<>();
                for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
                    if (pair.startsWith("calendarIds[]=") && pair.length() > "calendarIds[]=".length()) {
                        wanted.add(Long.parseLong(pair.substring("calendarIds[]=".length())));
                    }
                }
                ZonedDateTime from = LocalDateTime.parse(request.param("start")).atZone(ZoneId.systemDefault());
                ZonedDateTime to = LocalDateTime.parse(request.param("end")).atZone(ZoneId.systemDefault());
                JSONArray list = new JSONArray();
                for (int i = 0; i < events.length(); i++) {
                    JSONObject event = events.getJSONObject(i);
                    JSONObject calendar = find(calendars(account), "calendarId", event.optLong("calendarId"));
                    if (wanted.isEmpty() ? calendar.optInt("calendarType") == 1 : wanted.contains(event.optLong("calendarId"))) {
                        occurrences(event, from, to).forEach(list::put);
                    }
                }
                return new JSONObject().put("eventList", list);
            }
        });

        // GET event/GetAccountInfo: today's occurrences of the event calendars (calendarType 1) and their count, for the dashboard's card
        api.register("event/GetAccountInfo", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
            JSONArray list = new JSONArray();
            synchronized (account) {
                JSONArray events = events(account);
                for (int i = 0; i < events.length(); i++) {
                    if (find(calendars(account), "calendarId", events.getJSONObject(i).optLong("calendarId")).optInt("calendarType") == 1) {
                        occurrences(events.getJSONObject(i), today, today.plusDays(1).minusSeconds(1)).forEach(list::put);
                    }
                }
            }
            return new JSONObject().put("countEventsToday", list.length()).put("eventList", list);
        });

        // event/{cal}/{evt}: GET one event, DELETE it (one occurrence, the following or all);
        // event/{cal}/{evt}/attachment: GET its bytes, DELETE some, POST …/uploadFromDisk or …/uploadFromCloud
        api.register("event/", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            String[] parts = request.path.split("/");
            synchronized (account) {
                JSONArray events = events(account);
                JSONObject event = event(events, Long.parseLong(parts[1]), Long.parseLong(parts[2]));
                if (parts.length == 3 && "DELETE".equals(request.method)) {
                    String scope = request.param("deleteRecurrence");
                    String recurrenceId = request.param("recurrenceId");
                    if (!("SINGLE".equals(scope) || "FROM_EVENT".equals(scope)) || recurrenceId == null
                            || !endSeries(event, URLDecoder.decode(recurrenceId, StandardCharsets.UTF_8), "SINGLE".equals(scope))) {
                        events.remove(index(events, "eventId", event.getLong("eventId")));
                    }
                    return new JSONObject();
                }
                if (parts.length == 3) {
                    return new JSONObject().put("event", event);
                }
                if (!event.has("attachments")) {
                    event.put("attachments", new JSONArray());
                }
                JSONArray attachments = event.getJSONArray("attachments");
                if (request.path.endsWith("/uploadFromDisk")) {
                    String name = URLDecoder.decode(request.param("fileName"), StandardCharsets.UTF_8);
                    return new JSONObject().put("attachment", attach(attachments, "attachment:" + UUID.randomUUID(), name, null, request.body));
                }
                if (request.path.endsWith("/uploadFromCloud")) {
                    JSONArray ids = request.json().optJSONArray("fileIdList");
                    JSONObject attachment = null;
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        JSONObject file = cloudFile(account, ids.getString(i));
                        attachment = attach(attachments, "cloud:" + ids.getString(i), file.optString("name"),
                                file.optString("contentType") + "/" + file.optString("contentSubtype"),
                                file.has("data") ? Base64.getDecoder().decode(file.getString("data")) : file.optString("text").getBytes(StandardCharsets.UTF_8));
                    }
                    return new JSONObject().put("attachment", attachment);
                }
                if ("DELETE".equals(request.method)) {
                    JSONArray uris = request.json().optJSONArray("fileUriList");
                    for (int i = 0; uris != null && i < uris.length(); i++) {
                        for (int j = attachments.length() - 1; j >= 0; j--) {
                            if (attachments.getJSONObject(j).optString("uri").equals(uris.getString(i))) {
                                attachments.remove(j);
                            }
                        }
                    }
                    return new JSONObject();
                }
                String uri = URLDecoder.decode(String.valueOf(request.param("fileUri")), StandardCharsets.UTF_8);
                for (int i = 0; i < attachments.length(); i++) {
                    JSONObject attachment = attachments.getJSONObject(i);
                    if (attachment.optString("uri").equals(uri)) {
                        return ApiServer.Answer.bytes(attachment.optString("formatType"), Base64.getDecoder().decode(attachment.optString("data")));
                    }
                }
                return new ApiServer.Answer(404, "text/plain", ("No such attachment: " + uri).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final DateTimeFormatter BASIC = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC);

    static JSONArray events(JSONObject account) throws Exception {
        JSONObject data = data(account);
        if (!data.has("events")) {
            data.put("events", new JSONArray());
        }
        return data.getJSONArray("events");
    }

    /** The event with the id in the calendar; refuses one the account does not have there. */
    static JSONObject event(JSONArray events, long calendarId, long eventId) throws Exception {
        JSONObject event = find(events, "eventId", eventId);
        if (event.optLong("calendarId") != calendarId) {
            throw new ApiServer.ApiException("E_NO_PERMISSION", "No such event in calendar " + calendarId);
        }
        return event;
    }

    /** Stores a new event with an id and uid of its own. */
    static JSONObject add(JSONArray events, JSONObject event) throws Exception {
        event.put("eventId", nextId(events, "eventId")).put("uid", UUID.randomUUID().toString())
                .put("creationDate", now()).put("modifiedDate", now());
        events.put(event);
        return event;
    }

    static JSONObject attach(JSONArray attachments, String uri, String name, String type, byte[] bytes) throws Exception {
        String formatType = type != null ? type : URLConnection.guessContentTypeFromName(name);
        JSONObject attachment = new JSONObject().put("uri", uri).put("fileName", name)
                .put("formatType", formatType != null ? formatType : "application/octet-stream")
                .put("valueEncoding", "BASE64").put("data", Base64.getEncoder().encodeToString(bytes));
        attachments.put(attachment);
        return attachment;
    }

    /** A file of the account's cloud store by its id. */
    static JSONObject cloudFile(JSONObject account, String id) throws Exception {
        JSONObject cloud = account.optJSONObject("cloud");
        JSONArray files = cloud == null ? null : cloud.optJSONArray("files");
        for (int i = 0; files != null && i < files.length(); i++) {
            if (files.getJSONObject(i).optString("id").equals(id)) {
                return files.getJSONObject(i);
            }
        }
        throw new ApiServer.ApiException("E_NO_PERMISSION", "No such cloud file: " + id);
    }

    static String now() {
        return WIRE.format(ZonedDateTime.now(ZoneOffset.UTC));
    }

    static ZonedDateTime time(String text) {
        if (text.matches("\\d{8}(T\\d{6}Z?)?")) {
            return text.length() == 8 ? LocalDate.parse(text, DateTimeFormatter.BASIC_ISO_DATE).plusDays(1).atStartOfDay(ZoneOffset.UTC).minusSeconds(1)
                    : ZonedDateTime.parse(text.endsWith("Z") ? text : text + "Z", BASIC);
        }
        return ZonedDateTime.parse(text.replaceFirst("\\.\\d+", "").replaceFirst("Z$", "+0000"), WIRE);
    }

    /** The event's start or end, in its tzId where it has one, so occurrences keep their local time. */
    static ZonedDateTime time(JSONObject event, String key) {
        ZonedDateTime time = time(event.optString(key, event.optString("dtStart")));
        try {
            return event.has("tzId") ? time.withZoneSameInstant(ZoneId.of(event.getString("tzId"))) : time;
        } catch (Exception e) {
            return time;
        }
    }

    /** The parts of the event's first rule ("FREQ" → "WEEKLY" …), empty without one. */
    static Map<String, String> rule(JSONObject event) {
        Map<String, String> parts = new LinkedHashMap<>();
        JSONArray rules = event.optJSONArray("recurrenceRules");
        String rule = rules == null ? "" : rules.optString(0, "").replaceFirst("^RRULE:", "");
        for (String part : rule.split(";")) {
            if (part.indexOf('=') > 0) {
                parts.put(part.substring(0, part.indexOf('=')).toUpperCase(), part.substring(part.indexOf('=') + 1));
            }
        }
        return parts;
    }

    /** The event's occurrences that meet [from, to], each as the event with its own dtStart and dtEnd. */
    static List<JSONObject> occurrences(JSONObject event, ZonedDateTime from, ZonedDateTime to) throws Exception {
        ZonedDateTime start = time(event, "dtStart");
        Duration length = Duration.between(start, time(event, "dtEnd"));
        Map<String, String> rule = rule(event);
        Set<Instant> exceptions = new HashSet<>();
        JSONArray dates = event.optJSONArray("exceptionDates");
        for (int i = 0; dates != null && i < dates.length(); i++) {
            exceptions.add(time(dates.getString(i)).toInstant());
        }
        ZonedDateTime until = rule.containsKey("UNTIL") ? time(rule.get("UNTIL")) : null;
        int count = rule.containsKey("COUNT") ? Integer.parseInt(rule.get("COUNT")) : Integer.MAX_VALUE;
        int interval = rule.containsKey("INTERVAL") ? Math.max(1, Integer.parseInt(rule.get("INTERVAL"))) : 1;
        String frequency = rule.getOrDefault("FREQ", "");
        List<JSONObject> found = new ArrayList<>();
        int n = 0;
        for (int step = 0; ; step++) {
            List<ZonedDateTime> candidates = new ArrayList<>();
            if (frequency.equals("DAILY")) {
                candidates.add(start.plusDays((long) step * interval));
            } else if (frequency.equals("WEEKLY") && rule.containsKey("BYDAY")) {
                ZonedDateTime monday = start.plusWeeks((long) step * interval).minusDays(start.getDayOfWeek().getValue() - 1);
                for (DayOfWeek day : DayOfWeek.values()) {
                    if (rule.get("BYDAY").contains(day.name().substring(0, 2)) && !monday.plusDays(day.ordinal()).isBefore(start)) {
                        candidates.add(monday.plusDays(day.ordinal()));
                    }
                }
            } else if (frequency.equals("WEEKLY")) {
                candidates.add(start.plusWeeks((long) step * interval));
            } else if (frequency.equals("MONTHLY")) {
                candidates.add(start.plusMonths((long) step * interval));
            } else if (frequency.equals("YEARLY")) {
                candidates.add(start.plusYears((long) step * interval));
            } else if (step == 0) {
                candidates.add(start);
            }
            for (ZonedDateTime occurrence : candidates) {
                if (occurrence.isAfter(to) || n >= count || (until != null && occurrence.isAfter(until))) {
                    return found;
                }
                n++;
                if (!exceptions.contains(occurrence.toInstant()) && occurrence.plus(length).isAfter(from)) {
                    JSONObject copy = new JSONObject(event.toString());
                    copy.put("dtStart", WIRE.format(occurrence)).put("dtEnd", WIRE.format(occurrence.plus(length)));
                    found.add(copy);
                }
            }
            if (candidates.isEmpty() && step > 0) {
                return found;
            }
        }
    }

    /**
     * Takes the occurrence at recurrenceId out of the series (single) or ends the series before it;
     * false when that leaves nothing of the series (the first occurrence on), which then goes as a whole.
     */
    static boolean endSeries(JSONObject event, String recurrenceId, boolean single) throws Exception {
        ZonedDateTime occurrence = time(recurrenceId);
        if (single) {
            if (!event.has("exceptionDates")) {
                event.put("exceptionDates", new JSONArray());
            }
            event.getJSONArray("exceptionDates").put(recurrenceId);
            return true;
        }
        if (!occurrence.isAfter(time(event, "dtStart"))) {
            return false;
        }
        Map<String, String> rule = rule(event);
        rule.remove("COUNT");
        rule.put("UNTIL", BASIC.format(occurrence.minusSeconds(1)));
        StringBuilder text = new StringBuilder();
        rule.forEach((key, value) -> text.append(text.length() == 0 ? "" : ";").append(key).append('=').append(value));
        event.getJSONArray("recurrenceRules").put(0, text.toString());
        return true;
    }

    /** The account's calendar data ("calendar" in store.json), made empty when it has none. */
    static JSONObject data(JSONObject account) throws Exception {
        if (!account.has("calendar")) {
            account.put("calendar", new JSONObject());
        }
        return account.getJSONObject("calendar");
    }

    static JSONArray calendars(JSONObject account) throws Exception {
        JSONObject data = data(account);
        if (!data.has("calendars")) {
            data.put("calendars", new JSONArray());
        }
        return data.getJSONArray("calendars");
    }

    /** The entry whose key has the id; refuses an id the account does not have. */
    static JSONObject find(JSONArray list, String key, long id) throws Exception {
        int index = index(list, key, id);
        if (index < 0) {
            throw new ApiServer.ApiException("E_NO_PERMISSION", "No such entry: " + id);
        }
        return list.getJSONObject(index);
    }

    static int index(JSONArray list, String key, long id) {
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i) != null && list.optJSONObject(i).optLong(key) == id) {
                return i;
            }
        }
        return -1;
    }

    static long nextId(JSONArray list, String key) {
        long max = 0;
        for (int i = 0; i < list.length(); i++) {
            max = Math.max(max, list.optJSONObject(i).optLong(key));
        }
        return max + 1;
    }
}
