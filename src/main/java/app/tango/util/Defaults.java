/*
 * Holds two helpers that share no state. orDefault returns its first argument unless it is null,
 * and it moves seed and counter forward modulo 128 on each call. nextValue returns a cached,
 * truncated elapsed-realtime reading.
 */
package app.tango.util;

import android.os.SystemClock;

public final class Defaults {
     public static int seed;

     public static int counter = 1;

     public static int uidUseCount;

     public static int cachedUid;

     public static Object orDefault(Object obj,
             Object obj2) {
          int counter1 = Defaults.counter;
          int i = counter1 | 77;
          int i1 = i << 1;
          int i2 = -(~(counter1 & 77) & i);
          // Adds 77 to counter; from the initial 1 this gives 78, so seed is 78.
          int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
          int modproduct = i3 % 128;
          seed = modproduct;
          if (i3 % 2 != 0) {
               throw null;
          }
          if (obj != null) {
               int i5 = modproduct & 81;
               // counter becomes (seed + 81) modulo 128, for example 31 from 78; when obj is null
               // the fallback path adds 95 instead.
               counter = (((modproduct | 81) & ~i5) + (i5 << 1)) % 128;
               return obj;
          }
          counter = (((modproduct & (~95)) | (~modproduct & 95)) + ((modproduct & 95) << 1)) % 128;
          return obj2;
     }

     // Reads the elapsed realtime only once every 8397409 calls and returns the cached value otherwise.
     public static int nextValue() {
          int uidUseCount = Defaults.uidUseCount;
          int up = uidUseCount % 8397409;
          Defaults.uidUseCount = uidUseCount + 1;
          if (up != 0) {
               return cachedUid;
          }
          // The first call, made with the count at 0, always reads the clock; the long reading is
          // truncated to int.
          return cachedUid = (int) SystemClock.elapsedRealtime();
     }
}
