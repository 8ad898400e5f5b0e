/*
 * Declares the 14 callbacks through which the identity credentials service answers requests. Each
 * callback takes a Status first, followed by the response object or handle for one kind of
 * request, such as registering creation options, clearing a registry, importing or exporting
 * credentials for device setup, or creating a credential. Stub is the local Binder that carries an
 * implementation to the service.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearCreationOptionsResponse;
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;
import com.google.android.gms.identitycredentials.ClearExportResponse;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.CreateCredentialResponse;
import com.google.android.gms.identitycredentials.CredentialTransferCapabilities;
import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupResponse;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsResponse;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;

/**
 * The callbacks of the identity credentials service: each call answers one request with its
 * status and its response.
 */
public interface CredentialCallbacks extends IInterface {
    /**
     * Each of these callbacks belongs to one request type; the Status sits beside the response, so
     * an implementation should check it before using the response.
     */
    void onRegisterCreationOptionsResponse(Status status, RegisterCreationOptionsResponse response);

    void onClearRegistryResponse(Status status, ClearRegistryResponse response);

    void onClearExportResponse(Status status, ClearExportResponse response);

    void onCredentialTransferCapabilities(Status status, CredentialTransferCapabilities capabilities);

    void onClearCreationOptionsResponse(Status status, ClearCreationOptionsResponse response);

    void onImportCredentialsForDeviceSetupResponse(Status status, ImportCredentialsForDeviceSetupResponse response);

    void onRegistrationResponse(Status status, RegistrationResponse response);

    /**
     * Like onPendingImportCredentialsHandle, this delivers a handle rather than a finished
     * response.
     */
    void onCreateCredentialHandle(Status status, CreateCredentialHandle handle);

    void onClearCredentialStateResponse(Status status, ClearCredentialStateResponse response);

    void onPendingImportCredentialsHandle(Status status, PendingImportCredentialsHandle handle);

    void onRegisterExportResponse(Status status, RegisterExportResponse response);

    void onExportCredentialsToDeviceSetupResponse(Status status, ExportCredentialsToDeviceSetupResponse response);

    void onCreateCredentialResponse(Status status, CreateCredentialResponse response);

    void onSignalCredentialStateResponse(Status status, SignalCredentialStateResponse response);

    /**
     * The callbacks as a binder object that can be handed to the service.
     */
    abstract class Stub extends Binder implements CredentialCallbacks {
        /**
         * attachInterface registers this object under the descriptor string, so a
         * queryLocalInterface call on this binder with that descriptor returns this object instead
         * of a proxy. The descriptor must match the one the service expects.
         */
        public Stub() {
            attachInterface(this, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so the object handed to the service and this
            // implementation are the same object.
            return this;
        }
    }
}
