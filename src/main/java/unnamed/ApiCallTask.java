package unnamed;

public abstract class ApiCallTask extends com.google.android.gms.common.api.internal.a {
    /**
     * Binds every task to ServiceApis.API and the given client.
     */
    public ApiCallTask(ApiClient apiClient) {
        super(ServiceApis.API, apiClient);
    }
}
