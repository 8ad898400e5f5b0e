/*
 * Converts a ProtectionException into a TokenRecord holding its error, creation time and lifetime,
 * and caches the process id between infrequent reads.
 */
package app.tango.util;

import com.welrorel.protection.exceptions.ProtectionException;

public final class ProtectionRecords {
     public static int recordState;
     public static int recordCounter = 1;
     public static int sessionId;
     public static int cachedSessionId;

     // Reads the process id only once every 7610508 calls and returns the cached value otherwise.
     public static int num() {
          int useCount = sessionId;
          int remainder = useCount % 7610508;
          sessionId = useCount + 1;
          if (remainder != 0) {
               return cachedSessionId;
          }
          return cachedSessionId = android.os.Process.myPid();
     }

     public static TokenRecord toRecord(ProtectionException protectionException) {
          // The record wraps the exception through Pipeline.ofError and copies its two time values
          // unchanged.
          TokenRecord tokenRecord = new TokenRecord(Pipeline.ofError(protectionException), protectionException.createdMillis, protectionException.lifetimeInMillis);
          int dex = recordCounter;
          // Works out to recordCounter + 1, so recordState becomes (recordCounter + 1) modulo 128,
          // and recordCounter stays as it is.
          recordState = (-2 - ~((dex ^ 2) + ((dex & 2) << 1))) % 128;
          return tokenRecord;
     }
}
