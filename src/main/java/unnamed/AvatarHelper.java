package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.jalrinex.komfortcloud.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.function.LongSupplier;

/**
 * Changes a contact's picture: picks an image from the device, scales it down to at most
 * MAX_SIZE pixels on its longer side and sends it as JPEG through the contact repository. The
 * contact id is read when the image arrives; a contact that is not saved yet (id 0 or below) has
 * no picture to change.
 */
public class AvatarHelper {
    public static final int REQUEST_PICK_AVATAR = 4711;
    public static final int MAX_SIZE = 512;

    public final ContactRepository repository;
    public final Fragment host;
    public final LongSupplier contactId;

    public AvatarHelper(ContactRepository repository, Fragment host, LongSupplier contactId) {
        this.repository = repository;
        this.host = host;
        this.contactId = contactId;
    }

    /**
     * Opens the system's image picker; the result comes back to the host fragment.
     */
    public void pickAvatar(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        host.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.actionChangeAvatar)), REQUEST_PICK_AVATAR);
    }

    /**
     * Takes a picked image (other request codes are not ours) and sends it.
     */
    public void handleResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_PICK_AVATAR || data == null || data.getData() == null || !host.isAdded()) {
            return;
        }
        long id = contactId.getAsLong();
        if (id <= 0) {
            Toast.makeText(host.requireContext(), R.string.lblActionError, Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = decode(data.getData());
        if (bitmap == null) {
            Toast.makeText(host.requireContext(), R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, image);
        repository.uploadImage(id, image, error -> {
            if (host.isAdded()) {
                Toast.makeText(host.requireContext(), error == null ? R.string.lblContactAvatarSaved : R.string.lblActionError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = host.requireContext().getContentResolver().openInputStream(uri)) {
            Bitmap original = BitmapFactory.decodeStream(in);
            if (original == null) {
                return null;
            }
            int longer = Math.max(original.getWidth(), original.getHeight());
            if (longer <= MAX_SIZE) {
                return original;
            }
            float scale = MAX_SIZE / (float) longer;
            return Bitmap.createScaledBitmap(original, Math.round(original.getWidth() * scale), Math.round(original.getHeight() * scale), true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
