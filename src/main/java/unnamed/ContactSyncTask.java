/*
 * Copies every mail address from the device contacts provider into the known recipients of one
 * user, and returns how many addresses it passed on. It does this only for the EMAIL transport and
 * only with READ_CONTACTS granted; otherwise it returns 0 without querying. Each display name is
 * split at its last space into first and last name.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Copies the mail addresses of the device's contacts into the known recipients, so the compose
 * screen suggests them. Does nothing without the contacts permission. Yields the count copied.
 */
public final class ContactSyncTask implements Callable<Integer> {
    public final Context context;
    public final long userId;
    public final String accountName;
    public final TransportType type;

    public ContactSyncTask(Context context, long userId, String accountName, TransportType type) {
        this.context = context;
        this.userId = userId;
        this.accountName = accountName;
        this.type = type;
    }

    @Override
    public Integer call() {
        // Both checks come before the provider query, so a missing permission never reaches the
        // content resolver.
        if (type != TransportType.EMAIL || context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        List<XwMessageRecipient> recipients = new ArrayList<>();
        // Each row is one address, so a contact with two addresses yields two recipients. Column 0
        // is the address and column 1 the contact's display name.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY},
                null, null, null);
        // The query can return null, which is treated as no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String address = cursor.getString(0);
                if (address == null || address.isEmpty()) {
                    continue;
                }
                XwMessageRecipient recipient = new XwMessageRecipient();
                recipient.setAddress(address.trim());
                String name = cursor.getString(1);
                if (name != null) {
                    // Example: "Anna Maria Berg" gives first "Anna Maria" and last "Berg". A name
                    // with no space, or whose only space is at index 0, goes whole into the first
                    // name with a null last name.
                    int space = name.lastIndexOf(' ');
                    recipient.setFirstName(space > 0 ? name.substring(0, space) : name);
                    recipient.setLastName(space > 0 ? name.substring(space + 1) : null);
                }
                recipients.add(recipient);
            }
            cursor.close();
        }
        // Runs even when the list is empty. The returned count is the number of addresses read,
        // not the number of rows changed.
        new MessageRecipientTable().insertOrUpdateRecipients(context, BaseApplication.getWritableDatabase2(), userId, recipients);
        return recipients.size();
    }
}
