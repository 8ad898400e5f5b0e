package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.room.RoomDatabase;

import java.io.File;
import java.io.IOException;

/**
 * Static forwarders only. Each one passes its arguments in the same order to ResourceReleaser or
 * PayloadReader (Room's DBUtil on a RoomDatabase) and returns that result unchanged.
 */
public abstract class StorageDelegates {
   public static final void releaseResource(EntryLookup lookup) {
      ResourceReleaser.release(lookup);
   }

   public static final Object readPayload(RoomDatabase source, boolean flag, ValueHolder4 holder) {
      return PayloadReader.readPayload(source, flag, holder);
   }

   public static final Object readPayloadWithOptions(RoomDatabase source, boolean flag, boolean option, Function1 data) {
      return PayloadReader.readPayloadWithOptions(source, flag, option, data);
   }

   public static final Object readPayloadAsync(RoomDatabase source, boolean flag, boolean option, Function1 data, ValueHolder4 holder) {
      return PayloadReader.readPayloadAsync(source, flag, option, data, holder);
   }

   /**
    * An IOException from the reader reaches the caller unchanged.
    */
   public static final int readFileLength(File file) throws IOException {
      return PayloadReader.readFileLength(file);
   }
}
