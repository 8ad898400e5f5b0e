package de.almelor.project.android.xworks.rest.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwRestRequestException;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.BaseApplication;
import unnamed.RecurrenceScope;

/**
 * Builds requests for the event endpoints. The base URL is the API base plus "event". Methods
 * overwrite fields of the shared request and return this builder.
 */
public final class XwCalendarEventRequestBuilder extends XwRestRequest.Builder {

    // Constructor
    // ---------------------------------------------------------------------------------------------
    public XwCalendarEventRequestBuilder(@NonNull Context context) {
        super(context, BaseApplication.getApiBaseUrl() + "event");
    }

    // Public methods
    // ---------------------------------------------------------------------------------------------
    /**
     * <p>Creates a rest request to create a calendar event.</p>
     * <p>Rest pattern decoded: <b>/event</b></p>
     *
     * @param jData         Details of the event they should be created or updated
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder createCalendarEvent(@NonNull JSONObject jData) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "POST";
        // Builds the same string the constructor passes as base URL, but reads it again here
        // instead of using baseUrl.
        this.request.url = BaseApplication.getApiBaseUrl() + "event";
        this.request.requestType = "application/json";
        this.request.responseType = "application/json";
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to update a calendar event.</p>
     * <p>Rest pattern decoded: <b>/event?oldCalendarId={calendarEventId}&updateRecurrence={scopeSelection}</b></p>
     *
     * @param calendarEventId   Identifier of the calendar the event was stored in before
     * @param scopeSelection    Scope of operation in context of recurring events
     * @param jData             Details of the event they should be created or updated
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder updateCalendarEvent(
            long calendarEventId,
            @NonNull RecurrenceScope scopeSelection,
            @NonNull JSONObject jData
    ) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "PUT";

        // RecurrenceScope.NONE omits updateRecurrence entirely. For example, event 42 with NONE
        // gives ".../event?oldCalendarId=42". Any other scope appends its API value.
        if (scopeSelection != RecurrenceScope.NONE) {
            this.request.url = this.baseUrl + "?oldCalendarId=" + calendarEventId + "&updateRecurrence=" + scopeSelection.getApiValue();
        } else {
            this.request.url = this.baseUrl + "?oldCalendarId=" + calendarEventId;
        }

        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to delete an event from a calendar.</p>
     * <p>Rest pattern decoded: <b>/event/{calendarId}/{calendarEventId}</b></p>
     *
     * @param calendarId        Unique calendar identifier
     * @param calendarEventId   Unique calendar event identifier
     * @param scopeSelection    Scope of operation in context of recurring events
     * @param recurrenceId      Unique identifier of recurring event item
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder deleteCalendarEvent(long calendarId, long calendarEventId, @NonNull RecurrenceScope scopeSelection, @Nullable String recurrenceId) throws XwRestRequestException {
        // URLEncoder.encode with a charset name declares a checked UnsupportedEncodingException.
        // The catch below passes any failure on unchanged instead of wrapping it.
        try {
            this.request.id = 0;
            this.request.method = "DELETE";

            // Both a scope other than NONE and a non-null recurrenceId are needed for the
            // recurrence parameters. If either is missing, the request falls back to the plain
            // path.
            if (scopeSelection != RecurrenceScope.NONE && recurrenceId != null) {
                final StringBuilder builder = new StringBuilder(this.baseUrl).append("/").append(calendarId).append("/").append(calendarEventId);
                // recurrenceId is URL-encoded because it is a string. The calendar and event ids
                // are longs and need no encoding.
                builder.append("?recurrenceId=").append(URLEncoder.encode(recurrenceId, "UTF-8"));
                builder.append("&deleteRecurrence=").append(scopeSelection.getApiValue());
                this.request.url = builder.toString();
            } else {
                this.request.url = this.baseUrl + "/" + calendarId + "/" + calendarEventId;
            }

            this.request.responseType = "application/json";
            return this;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * <p>Creates a rest request to request the data of an event.</p>
     * <p>Rest pattern decoded: <b>/event/${calendarId}/${eventId}</b></p>
     *
     * @param calendarId    Unique calendar identifier
     * @param eventId       Unique event identifier
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder getCalendarEventDetails(long calendarId, long eventId) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/" + calendarId + "/" + eventId;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to request the event list of the given calendars.</p>
     * <p>Rest pattern decoded: <b>/event?calendarIds[]={calendarId}&start={start}&end={end}</b></p>
     *
     * @param calendarIds   List of calendars, that should be requested
     * @param start         Start date of the requested events
     * @param end           End date of the requested events
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder getCalendarEventList(@NonNull Long[] calendarIds, @NonNull Date start, @NonNull Date end) throws XwRestRequestException {
        // The format has no zone marker and uses the device default time zone with ASCII digits. The
        // server therefore receives local wall-clock times. The result is appended to the query
        // without URL encoding.
        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        final StringBuilder builder = new StringBuilder();

        // An empty array still sends "calendarIds[]=" with an empty value. This keeps the query
        // starting with a parameter, so "&start" can be appended unconditionally.
        if (calendarIds.length == 0) {
            builder.append("calendarIds[]=");
        } else for (long calendarId : calendarIds) {
            // "&" goes only between ids, never before the first one.
            if (builder.length() > 0) builder.append("&");
            builder.append("calendarIds[]=").append(calendarId);
        }

        builder.append("&start=").append(sdf.format(start));
        builder.append("&end=").append(sdf.format(end));

        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "?" + builder;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to request the special account information's of the mint account.</p>
     * <p>Rest pattern decoded: <b>/event/GetAccountInfo</b></p>
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder getAccountInfo() throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/GetAccountInfo";
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to receive the attachment content of a calendar event.</p>
     * <p>Pattern decoded: <b>/event/{calendarId}/{eventId}/attachment?fileUri={fileUri}&fileName={fileName}</b></p>
     *
     * @param calendarId    Unique calendar identifier
     * @param eventId       Unique calendar event identifier
     * @param fileUri       Unique file identifier
     * @param fileName      Name of the file attachment that should be downloaded
     * @param file          Destination file of the downloaded attachment
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data violated the format restrictions
     */
    @NonNull
    public XwRestRequest.Builder downloadAttachment(long calendarId, long eventId, @NonNull String fileUri, @NonNull String fileName, @NonNull File file) throws XwRestRequestException {
        try {
            this.request.id = 0;
            this.request.method = "GET";
            // Both query values are URL-encoded, so spaces, "&" or "=" in a name cannot split the
            // query.
            this.request.url = this.baseUrl + "/" + calendarId + "/" + eventId + "/attachment?fileUri=" + URLEncoder.encode(fileUri, "UTF-8") + "&fileName=" + URLEncoder.encode(fileName, "UTF-8");
            this.request.responseType = "application/octet-stream";
            // The binary response is written to this file rather than held in memory.
            this.request.outputFile = file;
            return this;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * <p>Creates a rest request to attach a file from a Cloud source to a calendar event.</p>
     * <p>Pattern decoded: <b>/event/{calendarId}/{eventId}/attachment/uploadFromCloud</b></p>
     *
     * @param calendarId    Unique calendar identifier
     * @param eventId       Unique calendar event identifier
     * @param attachments   Description of the files, which should be added to a calendar event
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data violated the format restrictions
     */
    @NonNull
    public XwRestRequest.Builder attachCloudFile(long calendarId, long eventId, @NonNull JSONObject attachments) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/" + calendarId + "/" + eventId + "/attachment/uploadFromCloud";
        this.request.requestType = "application/json";
        this.request.responseType = "application/json";
        this.request.inputData = attachments.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to attach a local file to a calendar event.</p>
     * <p>Pattern decoded: <b>/event/{calendarId}/{eventId}/attachment/uploadFromDisk?fileName={fileName}</b></p>
     *
     * @param calendarId    Unique calendar identifier
     * @param eventId       Unique calendar event identifier
     * @param fileName      Name of the file, which attachment should be added
     * @param file          File instance, which attachment data should be added
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data violated the format restrictions
     */
    @NonNull
    public XwRestRequest.Builder attachLocalFile(long calendarId, long eventId, @NonNull String fileName, @NonNull File file) throws XwRestRequestException {
        try {
            this.request.id = 0;
            this.request.method = "POST";
            this.request.url = this.baseUrl + "/" + calendarId + "/" + eventId + "/attachment/uploadFromDisk?fileName=" + URLEncoder.encode(fileName, "UTF-8");
            // The body is raw bytes taken from inputFile. Only the file name travels in the URL.
            this.request.requestType = "application/octet-stream";
            this.request.responseType = "application/json";
            this.request.inputFile = file;
            return this;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * <p>Creates a rest request to remove the attached files from a calendar event.</p>
     * <p>Pattern decoded: <b>/event/{calendarId}/{eventId}/attachment</b></p>
     *
     * @param calendarId    Unique calendar identifier
     * @param eventId       Unique calendar event identifier
     * @param attachments   Description of the files, which should be removed from a calendar event
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data violated the format restrictions
     */
    @NonNull
    public XwRestRequest.Builder removeAttachment(long calendarId, long eventId, @NonNull JSONObject attachments) throws XwRestRequestException {
        this.request.id = 0;
        // DELETE that carries a JSON body listing the attachments to remove.
        this.request.method = "DELETE";
        this.request.url = this.baseUrl + "/" + calendarId + "/" + eventId + "/attachment";
        this.request.requestType = "application/json";
        this.request.responseType = "application/json";
        this.request.inputData = attachments.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    // Private methods
    // ---------------------------------------------------------------------------------------------
    /**
     * Rethrows the given throwable unchanged without declaring checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so the compiler asks for no throws
        // clause. The original throwable is rethrown with its real type. The method never returns;
        // the RuntimeException return type only lets callers write "throw rethrowUnchecked(th)".
        throw (T) thrown;
    }
}
