/*
 * Gives every credential callback a default body that null-checks the Status and then throws
 * UnsupportedOperationException, so a concrete callback only has to override the responses it
 * expects. No state is kept and each method stands alone. A call that reaches one of these
 * defaults fails in the calling thread rather than being ignored.
 */
package unnamed;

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

// Default callbacks reject every result; subclasses override the ones they handle.
public abstract class CredentialCallbackStub extends CredentialCallbacks.Stub {

    /**
     * status.getClass() below is a bare null check: a null Status raises NullPointerException
     * before the UnsupportedOperationException. The response argument is never checked, so it may
     * be null.
     */
    @Override
    public void onRegisterCreationOptionsResponse(Status status, RegisterCreationOptionsResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void onClearRegistryResponse(Status status, ClearRegistryResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void onClearExportResponse(Status status, ClearExportResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    /**
     * This capability callback rejects by default, like the response callbacks. An override that
     * forgets to handle it surfaces as UnsupportedOperationException rather than being dropped
     * silently.
     */
    @Override
    public void onCredentialTransferCapabilities(Status status, CredentialTransferCapabilities capabilities) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void onClearCreationOptionsResponse(Status status, ClearCreationOptionsResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void onImportCredentialsForDeviceSetupResponse(Status status, ImportCredentialsForDeviceSetupResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void onRegistrationResponse(Status status, RegistrationResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    /**
     * Handle callbacks follow the same pattern as response callbacks: the handle argument is not
     * inspected, and only the Status has to be non-null.
     */
    @Override
    public void onCreateCredentialHandle(Status status, CreateCredentialHandle handle) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void onClearCredentialStateResponse(Status status, ClearCredentialStateResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    /**
     * Overriding this method is the only way to accept a pending import handle, because the
     * default never stores or forwards it.
     */
    @Override
    public void onPendingImportCredentialsHandle(Status status, PendingImportCredentialsHandle handle) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void onRegisterExportResponse(Status status, RegisterExportResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void onExportCredentialsToDeviceSetupResponse(Status status, ExportCredentialsToDeviceSetupResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCreateCredentialResponse(Status status, CreateCredentialResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }

    /**
     * A subclass that wants signal results must override this method. It should not call super,
     * because the default always throws.
     */
    @Override
    public void onSignalCredentialStateResponse(Status status, SignalCredentialStateResponse response) {
        status.getClass();
        throw new UnsupportedOperationException();
    }
}
