/*
 * Acts as an open-helper factory that layers copy handling over another factory; its four fields
 * are fixed at construction and reused by every create call.
 */
package unnamed;

import androidx.room.SQLiteCopyOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Wraps the delegate's helper in a SQLiteCopyOpenHelper that also carries the name, file and
 * prepackaged supplier.
 */
public final class RoomOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    public final String name;
    public final File file;
    public final SupportSQLiteOpenHelper.Factory delegate;
    public final Callable prepackagedSupplier;

    public RoomOpenHelperFactory(String name, File file, Callable prepackagedSupplier, SupportSQLiteOpenHelper.Factory delegate) {
        this.name = name;
        this.file = file;
        this.prepackagedSupplier = prepackagedSupplier;
        this.delegate = delegate;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // The delegate builds its helper from the unchanged configuration first; the wrapper also
        // takes the configuration's context and the schema version from its callback.
        return new SQLiteCopyOpenHelper(configuration.context, this.name, this.file, this.prepackagedSupplier, configuration.callback.version, this.delegate.create(configuration));
    }
}
