/*
 * Loads one contact's avatar on a worker thread and reports the result, bitmap or error, to the
 * repository callback by posting to its UI handler. call() has three paths. With loadFromContacts
 * set, it decodes the system contacts provider's display photo. Otherwise it reads the contact's
 * revision from the local database to name a cache file under an AttachmentStore. It decodes that
 * file if present, or downloads the image into it through an authenticated REST request.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwContactRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;
import de.almelor.project.android.xworks.rest.model.XwHttpStreamResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

public final class ContactAvatarLoader implements Callable<Void> {
   /**
    * Held weakly so a queued loader does not keep the repository alive; call() returns without any
    * callback once the reference has been cleared.
    */
   public final WeakReference<ContactRepository> contextRef;
   public final long contactId;
   /**
    * When true, call() reads only the contacts provider photo and skips the database, the cache
    * file and the network.
    */
   public final boolean loadFromContacts;
   /**
    * When true, an existing cached avatar file is ignored and the image is downloaded again.
    */
   public final boolean forceRefresh;

   public ContactAvatarLoader(ContactRepository repository, long contactId, boolean loadFromContacts, boolean forceRefresh) {
      // Dereferences the repository so a null argument fails here with NullPointerException rather
      // than later in call().
      repository.getClass();
      this.contactId = contactId;
      this.loadFromContacts = loadFromContacts;
      this.forceRefresh = forceRefresh;
      this.contextRef = new WeakReference<>(repository);
   }

   /**
    * The deliver helpers run inside Runnables posted to the UI handler, and each passes this
    * loader's contactId to the callback. The third argument is true for a cached file or a
    * contacts-provider photo and false for a fresh download or an error.
    */
   public static void deliverBitmap(ContactRepository repository, Bitmap bitmap, ContactAvatarLoader loader) {
      repository.getCallback().onLoaded(bitmap, loader.contactId, false, (XwApiError)null);
   }

   public static void deliverCachedBitmap(ContactRepository repository, Bitmap bitmap, ContactAvatarLoader loader) {
      repository.getCallback().onLoaded(bitmap, loader.contactId, true, (XwApiError)null);
   }

   /**
    * Any non-API exception, including the FileNotFoundException from decodeAvatarFile, becomes a
    * generic error with no bitmap.
    */
   public static void deliverFailure(ContactRepository repository, ContactAvatarLoader loader, Exception exception) {
      repository.getCallback().onLoaded((Bitmap)null, loader.contactId, false, XwApiError.Companion.genericError(exception));
   }

   public static void deliverApiError(ContactRepository repository, ContactAvatarLoader loader, XwApiException exception) {
      repository.getCallback().onLoaded((Bitmap)null, loader.contactId, false, exception.getError());
   }

   public static void deliverContactPhoto(ContactRepository repository, Bitmap bitmap, ContactAvatarLoader loader) {
      repository.getCallback().onLoaded(bitmap, loader.contactId, true, (XwApiError)null);
   }

   /**
    * A missing file raises FileNotFoundException, which call() reports as a failure; a file that
    * exists but cannot be decoded yields null from BitmapFactory instead.
    */
   public final Bitmap decodeAvatarFile(File file) throws FileNotFoundException {
      if (file.exists()) {
         return BitmapFactory.decodeFile(file.getPath());
      } else {
         throw new FileNotFoundException();
      }
   }

   @Override
   public Void call() {
      ContactRepository repository = this.contextRef.get();
      XwUser user = BaseApplication.getCurrentUser();
      Context context;
      if (repository != null) {
         context = repository.getContext();
      } else {
         context = null;
      }

      // No current user, or no context because the repository is gone, ends the task silently
      // without invoking the callback.
      if (context == null || user == null) {
         return null;
      } else if (this.loadFromContacts) {
         Context contactsContext = repository.getContext();
         // The photo is delivered even when null, so a contact without a display photo reaches the
         // callback as a null bitmap with no error.
         Bitmap photo = this.loadContactPhoto(contactsContext, this.contactId);
         repository.getUiHandler().post(() -> {
            deliverContactPhoto(repository, photo, this);
         });
         return null;
      } else {
         // Fetches the contact joined with all its property rows, but only contact columns are
         // read below; column 15, tbl_contact.modified, supplies the revision used in the cache
         // file name.
         StringBuilder query = new StringBuilder("SELECT ");
         query.append("tbl_contact._id").append(',');
         query.append("tbl_contact.user_fk").append(',');
         query.append("tbl_contact.type").append(',');
         query.append("tbl_contact.folder_fk").append(',');
         query.append("tbl_contact.first_name").append(',');
         query.append("tbl_contact.last_name").append(',');
         query.append("tbl_contact.middle_name").append(',');
         query.append("tbl_contact.nick_name").append(',');
         query.append("tbl_contact.prefix").append(',');
         query.append("tbl_contact.job_title").append(',');
         query.append("tbl_contact.company").append(',');
         query.append("tbl_contact.kind").append(',');
         query.append("tbl_contact.type").append(',');
         query.append("tbl_contact.note").append(',');
         query.append("tbl_contact.created").append(',');
         query.append("tbl_contact.modified").append(',');
         query.append("tbl_contact_property._id").append(',');
         query.append("tbl_contact_property.type").append(',');
         query.append("tbl_contact_property.value").append(',');
         query.append("tbl_contact_property.searchable").append(',');
         query.append("tbl_contact_property.key").append(',');
         query.append("tbl_contact_property.priority").append(' ');
         query.append("FROM tbl_contact").append(' ');
         query.append("LEFT JOIN tbl_contact_property").append(' ');
         query.append("ON tbl_contact._id = tbl_contact_property.contact_fk").append(' ');
         query.append("WHERE tbl_contact._id = ?").append(' ');
         query.append("ORDER BY tbl_contact_property.type,tbl_contact_property.key").append(';');
         Cursor cursor = BaseApplication.getReadableDatabase2().rawQuery(
            query.toString(), new String[]{String.valueOf(this.contactId)}
         );
         XwContact contact;
         if (cursor != null && cursor.moveToFirst()) {
            // A new contact is built for every joined row, so the one kept comes from the last
            // row; all rows carry the same contact columns because the WHERE clause fixes a single
            // _id.
            do {
               contact = new XwContact();
               contact.setContactId(cursor.getLong(0));
               contact.setSourceId(cursor.getLong(1));
               contact.setFlags(cursor.getInt(2));
               contact.setFolderId(cursor.getLong(3));
               contact.setFirstName(cursor.getString(4));
               contact.setLastName(cursor.getString(5));
               contact.setRevision(cursor.getLong(15));
            } while(cursor.moveToNext());
         } else {
            contact = null;
         }

         if (cursor != null) {
            cursor.close();
         }

         long userId = user.getId();
         Context storeContext = repository.getContext();
         AttachmentStore store = new AttachmentStore(storeContext, userId);
         // The file name embeds the revision, e.g. revision 42 gives avatar-42.jpg in the
         // directory named after contactId. With no contact row the name is avatar-0.jpg, so a
         // changed modified value stops matching the older file.
         File avatarFile = store.directory(String.valueOf(this.contactId)).file("avatar-" + (contact != null ? contact.getRevision() : 0L) + ".jpg").toFile();
         // A non-empty cached file is decoded and reported as cached without any network call,
         // unless forceRefresh is set.
         if (!this.forceRefresh && avatarFile.exists() && avatarFile.length() > 0L) {
            Bitmap cached = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
            repository.getUiHandler().post(() -> {
               deliverCachedBitmap(repository, cached, this);
            });
            return null;
         } else {
            HttpURLConnection connection = null;
            try {
               // store.prepare() runs before the request; the request is given avatarFile, and
               // decodeAvatarFile reads that same file afterwards.
               store.prepare();
               Object result = XwRestRequest.newBuilder(
                     repository.getContext(), XwContactRequestBuilder.class
                  )
                  .getContactImage(this.contactId, avatarFile)
                  .setRequiresToken()
                  .setEnableLogging()
                  .build()
                  .runSync();
               // Any other result type ends the task with no callback at all.
               if (!(result instanceof XwHttpStreamResult)) {
                  return null;
               }

               // The connection is kept only so the finally block can disconnect it; it stays null
               // if the weak reference was already cleared.
               connection = ((XwHttpStreamResult)result).getConnectionRef().get();
               Bitmap downloaded = this.decodeAvatarFile(avatarFile);
               repository.getUiHandler().post(() -> {
                  deliverBitmap(repository, downloaded, this);
               });
            } catch (XwApiException apiException) {
               repository.getUiHandler().post(() -> {
                  deliverApiError(repository, this, apiException);
               });
            } catch (Exception exception) {
               repository.getUiHandler().post(() -> {
                  deliverFailure(repository, this, exception);
               });
            } finally {
               if (connection != null) {
                  connection.disconnect();
               }
            }

            return null;
         }
      }
   }

   public final Bitmap loadContactPhoto(Context context, long contactId) {
      // Builds the URI of this contactId's display_photo entry in the system contacts provider,
      // which is then opened read-only.
      Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
      contactUri.getClass();
      Uri photoUri = Uri.withAppendedPath(contactUri, "display_photo");

      try {
         AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(photoUri, "r");
         // A null descriptor or any exception leads to a null result; exceptions are only printed,
         // never rethrown.
         if (descriptor != null) {
            return BitmapFactory.decodeStream(descriptor.createInputStream());
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }

      return null;
   }
}
