package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class ApiCallTask extends BaseImplementation.ApiMethodImpl {
    /**
     * Binds every task to AuthProxyApi.API and the given client.
     */
    public ApiCallTask(GoogleApiClient apiClient) {
        super(AuthProxyApi.API, apiClient);
    }
}
