package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Play in-app review service: asked for a review flow for a package, it answers on the callback.
 */
public interface InAppReviewService extends IInterface {
    void requestReview(String packageName, Bundle extras, InAppReviewCallbackStub callback) throws RemoteException;
}
