/*
 * Resolves a file under datastore/ in the application's files directory, always via the
 * application context.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class DataStoreFiles {
    public static final File dataStoreFile(final Context context, final String fileName) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
    }
}
