package de.almelor.project.android.xworks.rest.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwRestRequestException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseApplication;

/**
 * Builds requests for the contact endpoints. Unlike the other builders, most requests carry a
 * distinct id from the constants below; only the list request uses 0.
 */
public final class XwContactRequestBuilder extends XwRestRequest.Builder {

    // Companion
    // ---------------------------------------------------------------------------------------------
    public static final class Companion {
        /**
         * Private constructor, so the static field at the end of the class holds the only
         * instance.
         */
        private Companion() {}
    }


    // Constructor
    // ---------------------------------------------------------------------------------------------
    public XwContactRequestBuilder(@NonNull Context context) {
        // VERSION_2 selects "contact" and every other version selects "contact2". apiVersion is
        // read once here, at construction.
        super(context, ((BaseApplication.apiVersion == BaseApplication.ApiVersion.VERSION_2) ? BaseApplication.getApiBaseUrl() + "contact" : BaseApplication.getApiBaseUrl() + "contact2"));
    }

    // Public methods
    // ---------------------------------------------------------------------------------------------

    /**
     * <p>Creates a rest request to create a new contact entry.</p>
     * <p>Rest pattern decoded: <b>/contact</b></p>
     *
     * @param jData Details of the contact they should be added
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder createContact(@NonNull JSONObject jData) throws XwRestRequestException {
        this.request.id = ID_CONTACT_CREATE;
        // Creation uses PUT on the collection URL. updateContact uses PUT on "/{contactId}".
        this.request.method = "PUT";
        this.request.url = this.baseUrl;
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to delete the image of a given contact.</p>
     * <p>Rest pattern decoded: <b>/contact/{contactId}/image</b></p>
     *
     * @param contactId Unique contact identifier
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder deleteContactImage(long contactId) throws XwRestRequestException {
        this.request.id = ID_CONTACT_IMAGE_DELETE;
        this.request.method = "DELETE";
        this.request.url = this.baseUrl + "/" + contactId + "/image";
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to delete contacts from the address book of a given mint account.</p>
     * <p>Rest pattern decoded: <b>/contact</b></p>
     *
     * @param contactIds List of contact identifiers that should be deleted
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder deleteContacts(@NonNull JSONArray contactIds) throws XwRestRequestException {
        this.request.id = ID_CONTACT_DELETE;
        // The ids to delete go in the JSON array body, not in the URL.
        this.request.method = "DELETE";
        this.request.url = this.baseUrl;
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        this.request.inputData = contactIds.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to request the details of a contact to edit them.</p>
     * <p>Rest pattern decoded: <b>/contact/{contactId}</b></p>
     *
     * @param contactId Unique contact identifier
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder getContactDetails(long contactId) throws XwRestRequestException {
        this.request.id = ID_CONTACT_DETAILS;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/" + contactId;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to request an image as a resource for the contact service.</p>
     * <p>Rest pattern decoded: <b>/contact/{contactId}/image?size=256</b></p>
     *
     * @param contactId Unique contact identifier
     * @param target    Destination file of the downloaded image
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder getContactImage(long contactId, @NonNull File target) throws XwRestRequestException {
        this.request.id = ID_CONTACT_IMAGE;
        this.request.method = "GET";
        // The image size is fixed at 256. The binary response is written to target.
        this.request.url = this.baseUrl + "/" + contactId + "/image?size=256";
        this.request.responseType = "application/octet-stream";
        this.request.outputFile = target;
        return this;
    }

    /**
     * <p>Creates a rest request to request the contact book contents.</p>
     * <p>Rest pattern decoded: <b>/contact?folderId={folderId}&page={page}&pageSize={size}&propertyName=lastName&direction=ASC</b></p>
     *
     * @param folderId  Identifier of folder
     * @param pageIndex Start page of the paged result list
     * @param pageSize  Size of a page
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder getContactList(long folderId, int pageIndex, int pageSize) throws XwRestRequestException {
        final String parameters;
        // A folderId of 0 or less omits the folder parameter. Sorting is always by lastName
        // ascending. For example, folder 5, page 0, size 50 gives
        // "?folderId=5&page=0&pageSize=50&propertyName=lastName&direction=ASC".
        if (folderId > 0) {
            parameters =
                    "?folderId=" + folderId +
                            "&page=" + pageIndex +
                            "&pageSize=" + pageSize +
                            "&propertyName=lastName" +
                            "&direction=ASC";
        } else {
            parameters =
                    "?page=" + pageIndex +
                            "&pageSize=" + pageSize +
                            "&propertyName=lastName" +
                            "&direction=ASC";
        }

        // The list request keeps id 0 and has no constant of its own.
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + parameters;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to move a given list of contacts to a new folder location.</p>
     * <p>Rest pattern decoded: <b>/contact/_/folder</b></p>
     * <p>The target folder is sent in the "Destination" HTTP header.</p>
     *
     * @param targetFolderId Unique folder identifier
     * @param jData          List of contact ids they should be added to the given folder
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder moveContacts(long targetFolderId, @NonNull JSONArray jData) throws XwRestRequestException {
        this.request.id = ID_CONTACT_MOVE;
        this.request.method = "PATCH";
        // "_" stands in for a contact id in the path because the contacts to move are listed in
        // the body.
        this.request.url = this.baseUrl + "/_/folder";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        // The target folder travels only in the Destination header, as a decimal string.
        this.addHeaderValue("Destination", String.valueOf(targetFolderId));
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to update the contact details.</p>
     * <p>Rest pattern decoded: <b>/contact/{contactId}</b></p>
     *
     * @param contactId Unique contact identifier
     * @param jData     Details of the contact they should be created or updated
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder updateContact(long contactId, @NonNull JSONObject jData) throws XwRestRequestException {
        this.request.id = ID_CONTACT_EDIT;
        this.request.method = "PUT";
        this.request.url = this.baseUrl + "/" + contactId;
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to update the image of a contact.</p>
     * <p>Rest pattern decoded: <b>/contact/{contactId}/image</b></p>
     *
     * @param contactId   Unique contact identifier
     * @param imageStream Image bytes they should be stored as a contact image
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder updateContactImage(long contactId, @NonNull ByteArrayOutputStream imageStream) throws XwRestRequestException {
        this.request.id = ID_CONTACT_IMAGE_EDIT;
        this.request.method = "PATCH";
        this.request.url = this.baseUrl + "/" + contactId + "/image";
        // The content type is always declared as JPEG, whatever the bytes hold.
        this.request.requestType = "image/jpeg";
        this.request.responseType = "application/json";
        // toByteArray takes a copy, so later writes to the stream do not change this request.
        this.request.inputData = imageStream.toByteArray();
        return this;
    }



    // Constants
    // ---------------------------------------------------------------------------------------------

    public static final int ID_CONTACT_CREATE = 115;
    /**
     * Ids 114 to 121 are each assigned by exactly one method above, with no gaps.
     */
    public static final int ID_CONTACT_DELETE = 118;
    public static final int ID_CONTACT_IMAGE = 119;
    public static final int ID_CONTACT_IMAGE_DELETE = 121;
    public static final int ID_CONTACT_IMAGE_EDIT = 120;
    public static final int ID_CONTACT_DETAILS = 114;
    public static final int ID_CONTACT_EDIT = 116;
    public static final int ID_CONTACT_MOVE = 117;

    /**
     * Single shared instance of the empty Companion holder.
     */
    public static final Companion Companion = new Companion();
}
