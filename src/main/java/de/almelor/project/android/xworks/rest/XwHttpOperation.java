/*
 * Describes HTTP requests to the dashboard and customer API as plain data: a full URL, a numeric
 * operation type and a numeric method code. Each static factory joins
 * BaseApplication.getApiBaseUrl() with an endpoint path and an optional query. It then sets the
 * type and method through the setters. A caller can attach a JSON body with setJsonBody. The type
 * constants let response handling tell the operations apart.
 */
package de.almelor.project.android.xworks.rest;

import org.json.JSONObject;

import unnamed.BaseApplication;
import unnamed.ByteArrayBody;
import unnamed.MultipartBody;
import unnamed.StringBody;

@Deprecated
public class XwHttpOperation {
    protected ByteArrayBody byteArrayData;
    protected JSONObject json;
    protected int httpMethod;
    protected MultipartBody multipartData;
    protected int type;
    protected String urlParameterString;
    protected StringBody stringData;

    public ByteArrayBody getByteArrayData() {
        return null;
    }

    /**
     * The factories store 0 for GetWidget, GetPrimaryContact and GetModuleIcon, and 1 for the
     * other endpoints.
     */
    public int getHttpMethod() {
        return this.httpMethod;
    }

    public JSONObject getJsonBody() {
        return this.json;
    }

    public MultipartBody getMultipartData() {
        return null;
    }

    public int getType() {
        return this.type;
    }

    public String getUrlParameterString() {
        return this.urlParameterString;
    }

    public StringBody getStringData() {
        return this.stringData;
    }

    public void setHttpMethod(int httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setJsonBody(JSONObject jsonObject) {
        this.json = jsonObject;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrlParameterString(String urlParameterString) {
        this.urlParameterString = urlParameterString;
    }

    public static XwHttpOperation getWidgetListOperation(long folderId, int filter) {

        // For example, folderId 12 and filter 3 give "filter=3&folderId=12"; a folderId of -1
        // leaves out the folder parameter.
        String query = "filter=" + filter;

        if (folderId != -1) {
            query = query + "&folderId=" + folderId;
        }

        XwHttpOperation operation = new XwHttpOperation();

        // The base URL, path and query are joined with no separator added between them.
        operation.setUrlParameterString(String.format("%s%s%s", BaseApplication.getApiBaseUrl(), "Dashboard/GetWidgetList?", query));
        operation.setType(XWJSONOperationtype_GetWidgetList);
        operation.setHttpMethod(1);
        return operation;
    }

    public static XwHttpOperation getWidgetOperation(long widgetId, long ignoredId) {

        // typeId is fixed at 4 whatever the arguments, so widgetId 7 gives "widgetId=7&typeId=4".
        String query = "widgetId=" + widgetId + "&typeId=" + 4;

        XwHttpOperation operation = new XwHttpOperation();

        operation.setUrlParameterString(String.format("%s%s%s", BaseApplication.getApiBaseUrl(), "Dashboard/GetWidget?", query));
        operation.setType(XWJSONOperationtype_GetWidget);
        operation.setHttpMethod(0);
        return operation;
    }

    public static XwHttpOperation getDeleteWidgetListOperation() {
        XwHttpOperation operation = new XwHttpOperation();

        // The endpoints built with method 1 carry no query string; any request data has to be
        // attached later, for example through setJsonBody.
        operation.setUrlParameterString(String.format("%s%s", BaseApplication.getApiBaseUrl(), "Dashboard/DeleteWidgetList"));
        operation.setType(XWJSONOperationtype_DeleteWidgetList);
        operation.setHttpMethod(1);
        return operation;
    }

    public static XwHttpOperation getUpdateWidgetOperation() {
        XwHttpOperation operation = new XwHttpOperation();

        operation.setUrlParameterString(String.format("%s%s", BaseApplication.getApiBaseUrl(), "Dashboard/UpdateWidget"));
        operation.setType(XWJSONOperationtype_UpdateWidget);
        operation.setHttpMethod(1);
        return operation;
    }

    public static XwHttpOperation getCreateWidgetOperation() {
        XwHttpOperation operation = new XwHttpOperation();

        operation.setUrlParameterString(String.format("%s%s", BaseApplication.getApiBaseUrl(), "Dashboard/CreateWidget"));
        operation.setType(XWJSONOperationtype_CreateWidget);
        operation.setHttpMethod(1);
        return operation;
    }

    public static XwHttpOperation getMoveWidgetOperation() {
        XwHttpOperation operation = new XwHttpOperation();

        // The method name says MoveWidget, but the request goes to the MoveWidgetList endpoint.
        operation.setUrlParameterString(String.format("%s%s", BaseApplication.getApiBaseUrl(), "Dashboard/MoveWidgetList"));
        operation.setType(XWJSONOperationtype_MoveWidget);
        operation.setHttpMethod(1);
        return operation;
    }
    @Deprecated
    public static XwHttpOperation getProfileInfoOperation() {
        XwHttpOperation operation = new XwHttpOperation();

        operation.setUrlParameterString(String.format("%s%s", BaseApplication.getApiBaseUrl(), "Customer/GetPrimaryContact"));
        operation.setType(TYPE_PROFILE_GET);
        operation.setHttpMethod(0);
        return operation;
    }

    public static XwHttpOperation getModuleIconOperation(String moduleId) {

        // moduleId goes into the URL through %s as is, so "abc" gives
        // "...customer/GetModuleIcon?ModuleId=abc" and a null id becomes the text "null".
        String url = String.format("%s%s?ModuleId=%s", BaseApplication.getApiBaseUrl(), "customer/GetModuleIcon", moduleId);

        XwHttpOperation operation = new XwHttpOperation();

        operation.setUrlParameterString(url);
        operation.setType(TYPE_MODULE_ICON);
        operation.setHttpMethod(0);
        return operation;
    }

    /**
     * Each factory stores one of these codes through setType; the values are distinct, so handlers
     * can switch on getType() to pick how to read a response.
     */
    public static final int XWJSONOperationtype_GetContactImage = 19;
    public static final int XWJSONOperationtype_GetWidgetList = 29;
    public static final int XWJSONOperationtype_GetWidget = 30;
    public static final int XWJSONOperationtype_DeleteWidgetList = 31;

    public static final int XWJSONOperationtype_UpdateWidget = 32;
    public static final int XWJSONOperationtype_CreateWidget = 33;
    public static final int XWJSONOperationtype_MoveWidget = 34;

    public static final int TYPE_PROFILE_GET = 74;
    public static final int TYPE_AVATAR_GET = 73;
    public static final int TYPE_MODULE_ICON = 57;
}
