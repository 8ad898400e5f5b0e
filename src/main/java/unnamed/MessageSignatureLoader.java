/*
 * Background task that loads one message signature for the current user from the local database
 * and hands it to a listener on the UI thread. The client is held weakly, so once it has been
 * collected the task does nothing. call checks for the client, its context and a signed-in user.
 * It then queries the signature table by user id and signature id and posts the result to the
 * client's UI handler. There the listener, if one is still set, receives the signature.
 */
package unnamed;

import android.database.Cursor;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class MessageSignatureLoader implements Callable<Void> {
    public final boolean notifyUi;
    public final long signatureId;
    /**
     * Held weakly so the pending task does not keep the client alive.
     */
    public final WeakReference<SignatureApi> activityRef;

    public MessageSignatureLoader(SignatureApi activity, long signatureId, boolean notifyUi) {
        activity.getClass();

        this.signatureId = signatureId;
        this.notifyUi = notifyUi;
        this.activityRef = new WeakReference<>(activity);
    }

    public static void notifySignatureLoaded(SignatureApi activity, XwMessageSignature signature) {
        MessageSignatureListener listener = activity.getSignatureListener();
        if (listener != null) {
            // The second argument is always null from this path.
            listener.onSignatureLoaded(signature,null);
        }
    }

    @Override
    public Void call() {
        final XwUser currentUser = BaseApplication.getCurrentUser();
        SignatureApi signatureClient = activityRef.get();
        // Skips all work when the client was collected, has no context, or no user is signed in.
        if ((signatureClient != null ? signatureClient.getContext() : null) != null && currentUser != null) {
            XwMessageSignature messageSignature = queryMessageSignature(currentUser, signatureId);
            // The posted lambda captures the strong reference read above, so the client stays
            // reachable until the post runs.
            signatureClient.getUiHandler().post(() -> notifySignatureLoaded(signatureClient, messageSignature));
        }
        return null;
    }

    public final XwMessageSignature queryMessageSignature(XwUser user, long signatureId) {
        XwMessageSignature signature = null;
        Cursor cursor = BaseApplication.getReadableDatabase2().rawQuery(
                "SELECT tbl_message_signature._id,tbl_message_signature.uuid,tbl_message_signature.folder_fk,tbl_message_signature.user_fk,tbl_message_signature.title,tbl_message_signature.text,tbl_message_signature.modified,tbl_message_signature.checksum FROM tbl_message_signature WHERE tbl_message_signature.user_fk = ? AND tbl_message_signature._id = ?",
                new String[]{String.valueOf(user.getId()), String.valueOf(signatureId)});

        // Only the first matching row is read. When no row matches, null is returned and the
        // listener receives null.
        if (cursor != null && cursor.moveToFirst()) {
            signature = new XwMessageSignature();
            // Reading starts at column 0 of the row.
            signature.readFromCursor(cursor, 0);
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        return signature;
    }
}
