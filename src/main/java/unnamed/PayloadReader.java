package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import kotlinx.coroutines.ExecutorsKt;

/**
 * Runs reads and writes of a Room database (Room's DBUtil): a block gets the database's
 * SupportSQLiteDatabase, inside a transaction when asked for. The read of a database file's
 * version comes from its SQLite header.
 */
public final class PayloadReader {
    private PayloadReader() {
    }

    /** The coroutine context database work runs in: the transaction executor's or the query executor's. */
    public static Object readPayload(RoomDatabase db, boolean inTransaction, ValueHolder4 holder) {
        return ExecutorsKt.from(inTransaction ? db.getTransactionExecutor() : db.getQueryExecutor());
    }

    /**
     * Runs block on the database and returns its result; with inTransaction inside a transaction
     * that is committed when block returns. isReadOnly opens the database for reading only.
     */
    public static Object readPayloadWithOptions(RoomDatabase db, boolean isReadOnly, boolean inTransaction, Function1 block) {
        SupportSQLiteDatabase database = isReadOnly ? db.getOpenHelper().getReadableDatabase() : db.getOpenHelper().getWritableDatabase();
        if (!inTransaction) {
            return block.invoke(database);
        }
        return db.runInTransaction(() -> block.invoke(database));
    }

    /** The same as readPayloadWithOptions; the work is done before it returns, so it never suspends. */
    public static Object readPayloadAsync(RoomDatabase db, boolean isReadOnly, boolean inTransaction, Function1 block, ValueHolder4 holder) {
        return readPayloadWithOptions(db, isReadOnly, inTransaction, block);
    }

    /** The user version stored in a SQLite database file (4 bytes at offset 60 of its header). */
    public static int readFileLength(File file) throws IOException {
        try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
            ByteBuffer header = ByteBuffer.allocate(4);
            input.getChannel().read(header, 60);
            header.rewind();
            return header.getInt();
        }
    }
}
