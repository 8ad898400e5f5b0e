/*
 * Builds HTTP requests for the cloud file service. Each method writes an HTTP verb, a URL under
 * the cloud base, content types and one of three payloads into the inherited request, then returns
 * this same builder: a JSON body, a file to upload, or a file to receive the download. GET calls
 * carry their identifiers in the URL, and POST calls send the JSON payload as UTF-8 text. All
 * methods mutate one shared request object, so the last method called decides the endpoint and
 * every field it assigns. Nothing here sends the request.
 */
package de.almelor.project.android.xworks.rest.impl

import android.content.Context
import de.almelor.project.android.xworks.rest.XwRestRequest
import de.almelor.project.android.xworks.rest.model.XwRestRequestException
import org.json.JSONObject
import java.io.File
import java.nio.charset.StandardCharsets
import unnamed.BaseApplication

/**
 * The parent receives the application API base with "cloud" appended directly, with no separator
 * added. For example, a base ending in "api/" gives "api/cloud". Endpoint paths below all start
 * with "/" and are appended to the inherited baseUrl.
 */
class XwCloudRequestBuilder(
    context: Context
) : XwRestRequest.Builder(
    context,
    BaseApplication.getApiBaseUrl() + "cloud"
) {
    @Throws(XwRestRequestException::class)
    fun assignFileTag(payload: JSONObject, isAssign: Boolean): XwRestRequest.Builder {
        // Every method here resets id to 0 before setting the rest. Fields a method does not
        // assign, such as outputFile or readTimeout, are not cleared by it.
        request.id = 0
        request.method = "POST"
        // isAssign true gives baseUrl + "/AssignTag", and false gives baseUrl + "/UnassignTag".
        request.url = baseUrl + if (isAssign) {
            "/AssignTag"
        } else {
            "/UnassignTag"
        }
        request.responseType = "application/json"
        request.requestType = "application/json"
        // The JSON object is serialized to its compact string form and encoded as UTF-8. For
        // example, {"tagId":3} becomes 11 bytes of body.
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Sends the JSON payload to the ChangeFolderCategory endpoint; the payload's contents are left
     * to the caller.
     */
    @Throws(XwRestRequestException::class)
    fun categorizeCloudFolder(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/ChangeFolderCategory"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Posts the payload to the CopyEmailAttachment endpoint with a JSON request and JSON response.
     */
    @Throws(XwRestRequestException::class)
    fun copyMessageAttachment(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/CopyEmailAttachment"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Posts a folder creation payload; the response is read as JSON.
     */
    @Throws(XwRestRequestException::class)
    fun createCloudFolder(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/CreateFolder"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Posts a tag creation payload to CreateTag.
     */
    @Throws(XwRestRequestException::class)
    fun createCloudTag(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/CreateTag"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * File and folder shares use separate endpoints, CreateFileShare and CreateFolderShare, each
     * taking a JSON payload.
     */
    @Throws(XwRestRequestException::class)
    fun createFileShare(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/CreateFileShare"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    @Throws(XwRestRequestException::class)
    fun createFolderShare(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/CreateFolderShare"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Deletion of a folder is a GET with the id as a query parameter, so no body or request type
     * is set.
     */
    @Throws(XwRestRequestException::class)
    fun deleteCloudFolder(folderId: String): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        // folderId is concatenated as given, so the caller must pass a value that is already valid
        // inside a URL query. For example, "a1" yields "/DeleteFolder?id=a1".
        request.url = baseUrl + "/DeleteFolder?id=" + folderId
        request.responseType = "application/json"
        return this
    }

    /**
     * Unlike folder deletion, the tag id travels as a path segment rather than a query parameter.
     */
    @Throws(XwRestRequestException::class)
    fun deleteCloudTag(tagId: Long): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        // The Long is rendered in decimal. For example, 15 gives "/DeleteTag/15".
        request.url = baseUrl + "/DeleteTag/" + tagId
        request.responseType = "application/json"
        return this
    }

    /**
     * Sends a JSON payload to DeleteFile; the single endpoint serves the whole list held in the
     * payload.
     */
    @Throws(XwRestRequestException::class)
    fun deleteFileList(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/DeleteFile"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Removes a file share via a JSON POST.
     */
    @Throws(XwRestRequestException::class)
    fun deleteFileShare(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/DeleteFileShare"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Removes a folder share via a JSON POST.
     */
    @Throws(XwRestRequestException::class)
    fun deleteFolderShare(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/DeleteFolderShare"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Streams the file body into outputFile rather than reading a JSON response.
     */
    @Throws(XwRestRequestException::class)
    fun download(fileId: String, outputFile: File): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        // fileId is appended as given to the fileId query parameter.
        request.url = baseUrl + "/download?fileId=" + fileId
        // The binary response type pairs with outputFile below. JSON-returning methods set no
        // output file.
        request.responseType = "application/octet-stream"
        request.outputFile = outputFile
        return this
    }

    /**
     * Marks a file as favorite through a JSON POST. Folders use the separate MarkFolderAsFavorite
     * endpoint.
     */
    @Throws(XwRestRequestException::class)
    fun favoriteFile(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/MarkFileAsFavorite"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    @Throws(XwRestRequestException::class)
    fun favoriteFolder(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/MarkFolderAsFavorite"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Takes no arguments and sends no body.
     */
    @Throws(XwRestRequestException::class)
    fun getAccountInfo(): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        // The URL is rebuilt from the application API base plus "cloud/GetAccountInfo" instead of
        // using the inherited baseUrl.
        request.url = BaseApplication.getApiBaseUrl() + "cloud/GetAccountInfo"
        request.responseType = "application/json"
        return this
    }

    /**
     * Requests the event log of one object, always asking for descending order.
     */
    @Throws(XwRestRequestException::class)
    fun getCloudEventLog(objectId: String): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        // isSortDesc is fixed to true. For example, objectId "x9" gives
        // "/GetEventLog?objectId=x9&isSortDesc=true".
        request.url = baseUrl + "/GetEventLog?objectId=" + objectId + "&isSortDesc=true"
        request.responseType = "application/json"
        return this
    }

    /**
     * Fetches metadata for one file by id as JSON.
     */
    @Throws(XwRestRequestException::class)
    fun getCloudFileDetails(fileId: String): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        request.url = baseUrl + "/GetFileInfo?id=" + fileId
        request.responseType = "application/json"
        return this
    }

    /**
     * Posts the listing criteria in the payload and expects a JSON list back.
     */
    @Throws(XwRestRequestException::class)
    fun getCloudFileList(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/GetFileList"
        request.responseType = "application/json"
        request.requestType = "application/json"
        // Kotlin's toByteArray() defaults to UTF-8, so these bytes match the explicit charset used
        // by the other methods.
        request.inputData = payload.toString().toByteArray()
        return this
    }

    /**
     * Fetches metadata for one folder by id as JSON.
     */
    @Throws(XwRestRequestException::class)
    fun getCloudFolderDetails(folderId: String): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        request.url = baseUrl + "/GetFolderInfo?id=" + folderId
        request.responseType = "application/json"
        return this
    }

    /**
     * A null parentId requests the list without a parent filter, and a non-null value narrows it
     * to that parent.
     */
    @Throws(XwRestRequestException::class)
    fun getCloudFolderTree(parentId: String?): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        // Archive folders are always included. For example, null gives
        // "/GetFolderList?showArchiveFolders=true", and "7" adds "&parentId=7".
        request.url = baseUrl + "/GetFolderList?showArchiveFolders=true" +
                (if (parentId != null) {
                    "&parentId=$parentId"
                } else {
                    ""
                })
        request.responseType = "application/json"
        return this
    }

    /**
     * Requests the extracted full text of a file's content as JSON.
     */
    @Throws(XwRestRequestException::class)
    fun getCloudFullTextIndex(fileId: String): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        request.url = baseUrl + "/GetFileContentFullText?id=" + fileId
        request.responseType = "application/json"
        return this
    }

    /**
     * Both list endpoints below take no parameters and return JSON.
     */
    @Throws(XwRestRequestException::class)
    fun getCloudTagColorList(): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        request.url = baseUrl + "/GetAvailableTagColourList"
        request.responseType = "application/json"
        return this
    }

    @Throws(XwRestRequestException::class)
    fun getCloudTagList(): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        request.url = baseUrl + "/GetTagList"
        request.responseType = "application/json"
        return this
    }

    /**
     * Writes the gallery image bytes for a file into outputFile.
     */
    @Throws(XwRestRequestException::class)
    fun getPreviewImage(fileId: String, outputFile: File): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        request.url = baseUrl + "/GetGalleryImage?id=" + fileId
        request.responseType = "application/octet-stream"
        request.outputFile = outputFile
        return this
    }

    /**
     * One size value fills both dimensions, so the thumbnail is requested as a square.
     */
    @Throws(XwRestRequestException::class)
    fun getThumbnail(fileId: String, size: Int, outputFile: File): XwRestRequest.Builder {
        request.id = 0
        request.method = "GET"
        // For example, size 128 and id "f1" give "/GetThumbnail?id=f1&width=128&height=128".
        request.url = baseUrl + "/GetThumbnail?id=" + fileId + "&width=" + size + "&height=" + size
        request.responseType = "application/octet-stream"
        request.outputFile = outputFile
        return this
    }

    /**
     * Files and folders are moved through separate endpoints, MoveFile and MoveFolder, each taking
     * a JSON payload.
     */
    @Throws(XwRestRequestException::class)
    fun moveCloudFileList(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/MoveFile"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    @Throws(XwRestRequestException::class)
    fun moveCloudFolderList(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/MoveFolder"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Marks the files named in the payload as available offline. Folders use
     * MarkFolderAsAvailableOffline.
     */
    @Throws(XwRestRequestException::class)
    fun offlineFileList(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/MarkFileAsAvailableOffline"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    @Throws(XwRestRequestException::class)
    fun offlineFolderList(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/MarkFolderAsAvailableOffline"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Renames go through RenameFile and RenameFolder, with the new name carried in the JSON
     * payload.
     */
    @Throws(XwRestRequestException::class)
    fun renameCloudFile(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/RenameFile"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    @Throws(XwRestRequestException::class)
    fun renameCloudFolder(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/RenameFolder"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Searching is the only call that also sets a read timeout, taken unchanged from the caller.
     */
    @Throws(XwRestRequestException::class)
    fun searchCloudList(payload: JSONObject, readTimeout: Int): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/SearchFileList"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        // The value is stored as given, so a later call on the same builder keeps it unless
        // something overwrites it.
        request.readTimeout = readTimeout
        return this
    }

    /**
     * Posts attribute changes for files to ChangeFileAttributes.
     */
    @Throws(XwRestRequestException::class)
    fun setCloudAttributes(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/ChangeFileAttributes"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Posts tag changes to UpdateTag.
     */
    @Throws(XwRestRequestException::class)
    fun updateCloudTag(payload: JSONObject): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        request.url = baseUrl + "/UpdateTag"
        request.responseType = "application/json"
        request.requestType = "application/json"
        request.inputData = payload.toString().toByteArray(StandardCharsets.UTF_8)
        return this
    }

    /**
     * Sends a local file as the raw request body. conflict defaults to "rename" and is passed as
     * the option query parameter.
     */
    @Throws(XwRestRequestException::class)
    fun upload(
        folderId: String,
        inputFile: File,
        fileType: String?,
        fileName: String,
        conflict: String = "rename"
    ): XwRestRequest.Builder {
        request.id = 0
        request.method = "POST"
        // All three values are concatenated as given. For example, folderId "42", fileName "a.pdf"
        // and the default conflict give "/upload?folderId=42&filename=a.pdf&option=rename".
        request.url =
            baseUrl + "/upload?folderId=" + folderId + "&filename=" + fileName + "&option=" + conflict
        // A null fileType falls back to the generic binary type, so the body is always sent with
        // some content type.
        request.requestType = fileType ?: "application/octet-stream"
        request.responseType = "application/json"
        // The body comes from inputFile instead of inputData, and the JSON response describes the
        // upload result.
        request.inputFile = inputFile
        return this
    }
}
