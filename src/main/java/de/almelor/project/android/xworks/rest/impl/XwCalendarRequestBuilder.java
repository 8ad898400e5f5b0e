package de.almelor.project.android.xworks.rest.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwRestRequestException;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.BaseApplication;

/**
 * Builds requests for the calendar endpoints. Each method overwrites fields of the shared request
 * and returns this builder.
 */
public final class XwCalendarRequestBuilder extends XwRestRequest.Builder {

    // Constructor
    // ---------------------------------------------------------------------------------------------
    public XwCalendarRequestBuilder(@NonNull Context context) {
        // VERSION_2 selects "calendar" and every other version selects "calendar2". apiVersion is
        // read once here, so a builder keeps the path it was created with.
        super(context, ((BaseApplication.apiVersion == BaseApplication.ApiVersion.VERSION_2) ? BaseApplication.getApiBaseUrl() + "calendar" : BaseApplication.getApiBaseUrl() + "calendar2"));
    }

    // Public methods
    // ---------------------------------------------------------------------------------------------

    /**
     * <p>Creates a rest request to create a calendar.</p>
     * <p>Rest pattern decoded: <b>/calendar</b></p>
     *
     * @param jData Details of the calendar
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder createCalendar(@NonNull JSONObject jData) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "POST";
        // Create and update both target the base URL itself. Only the method differs: POST here,
        // PUT in updateCalendar.
        this.request.url = String.valueOf(this.baseUrl);
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to update a calendar.</p>
     * <p>Rest pattern decoded: <b>/calendar</b></p>
     *
     * @param jData Details of the calendar
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder updateCalendar(@NonNull JSONObject jData) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "PUT";
        this.request.url = String.valueOf(this.baseUrl);
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to delete a calendar from the mint account.</p>
     * <p>Rest pattern decoded: <b>/calendar/${calendarId}</b></p>
     *
     * @param calendarId Unique calendar identifier
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder deleteCalendar(long calendarId) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "DELETE";
        // DELETE with no body. The calendar id is the only path segment after the base.
        this.request.url = this.baseUrl + "/" + calendarId;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to request the details of a calendar to edit them.</p>
     * <p>Rest pattern decoded: <b>/calendar/{calendarId}</b></p>
     *
     * @param calendarId Unique calendar identifier
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder getCalendarDetails(long calendarId) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/" + calendarId;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to request the calendar list.</p>
     * <p>Rest pattern decoded: <b>/calendar?calendarType={calendarTypeId}</b></p>
     *
     * @param calendarTypeId Type id of the calendars, that should be selected
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder getCalendarList(int calendarTypeId) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        // calendarTypeId is sent as a plain decimal. For example, 2 gives
        // ".../calendar?calendarType=2".
        this.request.url = this.baseUrl + "?calendarType=" + calendarTypeId;
        this.request.responseType = "application/json";
        return this;
    }
}
