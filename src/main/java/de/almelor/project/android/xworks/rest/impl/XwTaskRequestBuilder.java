package de.almelor.project.android.xworks.rest.impl;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwRestRequestException;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.BaseApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Implementation of the task request builder.
 *
 */
public final class XwTaskRequestBuilder extends XwRestRequest.Builder {

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Each builder method writes exactly one of these into request.id. Values 145 to 152 are
     * distinct and nonzero, unlike the 0 used by the settings and notification builders.
     */
    public static final int ID_CALENDAR_TASK_INFO_TODAY = 145;
    public static final int ID_CALENDAR_TASK_INFO_DUE = 146;
    public static final int ID_CALENDAR_TASK_LIST = 147;
    public static final int ID_CALENDAR_TASK_DETAILS = 148;
    public static final int ID_CALENDAR_TASK_CREATE = 149;
    public static final int ID_CALENDAR_TASK_EDIT = 150;
    public static final int ID_CALENDAR_TASK_COMPLETE = 151;
    public static final int ID_CALENDAR_TASK_DELETE = 152;

    /**
     * Constructor
     * @param context context
     */
    public XwTaskRequestBuilder(final Context context) {
        super(context, BaseApplication.getApiBaseUrl() + "todo");
    }

    // <editor-fold desc="Public methods">

    /**
     * Complete a task
     * @param data task data to be completed
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder completeTask(final JSONObject data)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = ID_CALENDAR_TASK_COMPLETE;
        request.method = "PUT";
        request.url = baseUrl + "/todostate";
        request.responseType = "application/json";
        request.requestType = "application/json";
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * Create a task
     * @param data task data to be added
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder createTask(final JSONObject data)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = ID_CALENDAR_TASK_CREATE;
        request.method = "POST";
        request.url = BaseApplication.getApiBaseUrl() + "todo";
        request.responseType = "application/json";
        request.requestType = "application/json";
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * Delete a task
     * @param taskId if of the task to be deleted
     * @param calendarId calendar id of the task to be deleted
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder deleteTask(final long taskId, final long calendarId)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = ID_CALENDAR_TASK_DELETE;
        request.method = "DELETE";
        request.url = baseUrl + "/" + taskId + "/" + calendarId;
        request.responseType = "application/json";
        return this;
    }

    /**
     * Get the details of a task
     * @param taskId id of the task
     * @param calendarId calendar id of the task
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder getTaskDetails(final long taskId, final long calendarId)
            throws XwRestRequestException {
        // Set up the request infos
        request.id = ID_CALENDAR_TASK_DETAILS;
        request.method = "GET";
        request.url = baseUrl + "/todo/" + taskId + "/" + calendarId;
        request.responseType = "application/json";
        return this;
    }

    /**
     * Get the task information for the due filter.
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder getTaskInfoDue()
            throws XwRestRequestException {

        // Set up the request infos
        request.id = ID_CALENDAR_TASK_INFO_DUE;
        request.method = "GET";
        // This is a fixed query: calendar 0, filter 4, the first page of 25, sorted by due date
        // ascending. It differs from getTaskInfoToday only in the filter value.
        request.url = baseUrl + "/0?filter=4&page=1&pageSize=25&sortField=due&sortOrder=ASC";
        request.responseType = "application/json";
        return this;
    }

    /**
     * Get the task information for the today filter.
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder getTaskInfoToday()
            throws XwRestRequestException {

        // Set up the request infos
        request.id = ID_CALENDAR_TASK_INFO_TODAY;
        request.method = "GET";
        request.url = baseUrl + "/0?filter=3&page=1&pageSize=25&sortField=due&sortOrder=ASC";
        request.responseType = "application/json";
        return this;
    }

    /**
     * Get a task list
     * @param calendarId calendar id
     * @param filter filter
     * @param pageNumber page number
     * @param pageSize page size
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder getTaskList(
            final long calendarId,
            final int filter,
            final int pageNumber,
            final int pageSize) throws XwRestRequestException {

        // Set up the request infos
        request.id = ID_CALENDAR_TASK_LIST;
        request.method = "GET";
        if (filter > 0) {
            request.url = baseUrl + "/" + calendarId + "?filter=" + filter + "&page=" + pageNumber + "&pageSize=" + pageSize;
        }else {
            request.url = baseUrl + "/" + calendarId + "?page=" + pageNumber + "&pageSize=" + pageSize;
        }
        request.responseType = "application/json";
        return this;
    }

    /**
     * Update a task
     * @param data task data
     * @param oldCalendarId old calendar id
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder updateTask(
            final long oldCalendarId,
            final JSONObject data) throws XwRestRequestException {

        // Set up the request infos
        request.id = ID_CALENDAR_TASK_EDIT;
        request.method = "PUT";
        if (oldCalendarId > 0) {
            request.url = baseUrl + "?oldCalendarId=" + oldCalendarId;
        }else {
            request.url = baseUrl;
        }
        request.responseType = "application/json";
        request.requestType = "application/json";
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }
    // </editor-fold desc="Public methods">
    // <editor-fold desc="CompanionObject">

    public static final class Companion {

        private Companion() {
        }

        public Companion(final DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
    // </editor-fold desc="CompanionObject">
}
