/*
 * Loads the signed-in user's avatar in the background and hands a Bitmap to the AccountApi's
 * listener on its UI handler. call first tries a cached avatar.jpg in the user's AttachmentStore.
 * Without a usable cache it clears the store and requests the profile details synchronously. It
 * turns the image found there into JPEG bytes through decodeBase64Jpeg or downloadJpeg, writes
 * them to the cache and posts the result. Failures end with the bundled default avatar being
 * posted along with an error code.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class AvatarLoader implements Callable<Void> {

    /**
     * Held weakly so a running loader doesn't keep the AccountApi reachable; call checks get() and
     * posts nothing once it has been cleared.
     */
    public final WeakReference<AccountApi> contextRef;


    public AvatarLoader (AccountApi context) {
        super();

        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Strips a PNG or JPEG data-URI prefix, Base64-decodes the rest and re-encodes the bitmap as
     * quality-100 JPEG, so a PNG source is stored as JPEG too. Input that isn't a decodable image
     * ends in an exception, which call catches and answers with the default avatar.
     */
    public final byte[] decodeBase64Jpeg(String encodedImageBase64) {
        encodedImageBase64 = encodedImageBase64.replace("data:image/png;base64,", "");
        encodedImageBase64 = encodedImageBase64.replace("data:image/jpeg;base64,", "");
        final byte[] decodedString = Base64.decode(encodedImageBase64, Base64.DEFAULT);
        final Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        decodedByte.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bos);
        final byte[] imageData = bos.toByteArray();
        decodedByte.recycle();
        return imageData;
    }

    /**
     * Reads the image from the URL's connection and re-encodes it as quality-100 JPEG, the same
     * output format as decodeBase64Jpeg.
     */
    public final byte[] downloadJpeg(URL url) throws IOException {
        URLConnection conn = url.openConnection();
        final Bitmap decodeStream = BitmapFactory.decodeStream(conn.getInputStream());
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        decodeStream.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bos);
        final byte[] imageData = bos.toByteArray();
        decodeStream.recycle();
        return imageData;
    }

    @Override
    public Void call() {

        // Nothing is posted unless there is a current user and both the AccountApi and its context
        // still exist.
        XwUser currentUser = BaseApplication.getCurrentUser();
        AccountApi context = this.contextRef.get();

        if (currentUser != null && context != null && context.getContext() != null) {

            // Stays E_UNKNOWN_ERROR for an exception, a non-JSON response or a success response
            // without a contact; becomes null once a contact is handled, or the server's error
            // code on failure.
            String error = "E_UNKNOWN_ERROR";
            final AttachmentStore attachmentStore = new AttachmentStore(context.getContext(), currentUser.getId());
            final CacheEntry avatar = attachmentStore.directory(String.valueOf(currentUser.getId())).getEntry("avatar.jpg");

            try {
                final File avatarFile = avatar.touchFile();

                // check avatar file exists on storage and has valid data
                if (avatarFile.exists() && avatarFile.length() > 0) {
                    Bitmap bitmap =  BitmapFactory.decodeFile(avatarFile.getAbsolutePath());

                    // check file was opened as expected
                    if (bitmap == null) {
                        // An unreadable cache file is answered with the bundled default avatar and
                        // deleted, so a later call goes to the server instead.
                        BitmapDrawable drawable = ((BitmapDrawable) ResourcesCompat.getDrawable(context.getContext().getResources(), R.drawable.img_avatar, context.getContext().getTheme()));
                        bitmap = drawable == null ? null : drawable.getBitmap();

                        // avatar file of our user is corrupted in some way
                        avatarFile.delete();
                    }

                    final Bitmap resultBitmap = bitmap;
                    // The third argument is true only on this cache path; the network and fallback
                    // paths pass false.
                    context.getUiHandler().post(() -> context.getListener().onAvatarLoaded(resultBitmap, false, true, null));
                    return null;
                }

                // no cache for the avatar available
                else {

                    // The whole store is discarded before the fetch, which is why the parent
                    // folders are recreated before the write below.
                    attachmentStore.clear();

                    final Object result = XwRestRequest
                            .newBuilder(context.getContext(), XwCustomerRequestBuilder.class)
                            .getProfileDetails()
                            .setEnableLogging()
                            .setRequiresToken()
                            .build()
                            .runSync();

                    if (result instanceof JSONObject) {
                        final JSONObject jsonResult = (JSONObject) result;
                        // Taken as success when state equals success ignoring case, or when error
                        // is missing or JSON null; otherwise the else branch reads error.code.
                        if (jsonResult.optString("state").equalsIgnoreCase("success") || jsonResult.isNull("error")) {
                            if (!jsonResult.isNull("contact")) {
                                final JSONObject contact = jsonResult.getJSONObject("contact");

                                byte[] decodedImage = null;
                                // A non-empty address.imageUrl is preferred; an empty or missing
                                // one falls through to the image element.
                                if (!contact.isNull("address") && !contact.getJSONObject("address").optString("imageUrl", "").isEmpty()) {
                                    final String imageURI = contact.getJSONObject("address").optString("imageUrl", "");

                                    // decode base64 encoded image data
                                    final String encodedImageBase64 = imageURI.startsWith("http") ? null : imageURI;

                                    if (encodedImageBase64 != null) {
                                        decodedImage = this.decodeBase64Jpeg(encodedImageBase64);
                                    }

                                    // download image from url
                                    else {
                                        URL url = new URL((imageURI.startsWith("https://")) ? imageURI : imageURI.replaceFirst("http://", "https://"));
                                        decodedImage = downloadJpeg(url);
                                    }
                                }

                                // the base64 encoded image is stored within the image element
                                else if (!contact.isNull("image")) {
                                    decodedImage = this.decodeBase64Jpeg(contact.getJSONObject("image").optString("data"));
                                }

                                if (decodedImage != null) {
                                    error = null;

                                    // the store was cleared above, its folders with it
                                    avatarFile.getParentFile().mkdirs();
                                    final BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(avatarFile));
                                    stream.write(decodedImage);
                                    stream.flush();
                                    stream.close();

                                    // The posted bitmap is decoded from the same bytes just
                                    // written, so display and cache match.
                                    final Bitmap bitmap = BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.length);
                                    context.getUiHandler().post(() -> context.getListener().onAvatarLoaded(bitmap, false, false, null));
                                    return null;
                                }

                                // we could not parse a usable image
                                else {
                                    error = null;
                                }
                            }
                        }

                        // something went wrong - but we still want to display the default avatar / user image to our users
                        else {
                            final JSONObject jsonError = jsonResult.getJSONObject("error");
                            // A null or missing code keeps E_UNKNOWN_ERROR.
                            error = (jsonError.isNull("code")) ? error : jsonError.getString("code");
                        }
                    }
                }
            }

            // something went wrong - but we still want to display the default avatar / user image to our users
            catch(Exception ex) {
                // Every exception falls through to the default avatar below with error at its last
                // value; e.g. a failed write after error was set to null posts the default with a
                // null code.
                ex.printStackTrace();
            }

            final BitmapDrawable drawable = ((BitmapDrawable) ResourcesCompat.getDrawable(context.getContext().getResources(), R.drawable.img_avatar, context.getContext().getTheme()));
            final Bitmap bitmap = drawable == null ? null : drawable.getBitmap();
            // Copied into a final local because error is reassigned above and a lambda can only
            // capture effectively final variables.
            final String errorCode = error;
            context.getUiHandler().post(() -> context.getListener().onAvatarLoaded(bitmap, false, false, errorCode));
        }

        return null;
    }
}
