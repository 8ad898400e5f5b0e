/*
 * Accumulates long totals per CountKey in a HashMap and times intervals with a Supplier2 that
 * yields Long values; the default instance uses Clocks::now. Operations run through dispatch,
 * which picks one of six static handlers or, for any other selector, builds a new generator. Each
 * handler unpacks its inputs from an Object array. ElapsedClock captures its key and a start
 * reading when it is built, and its close leads through doClose to release, whose {generator,
 * clock} array matches the layout recordElapsed reads. recordElapsed subtracts that start from a
 * fresh reading and adds the difference under the clock's key. Writes to the map lock the map
 * itself, while the static stateIndex and stateBase counters change without locking.
 */
package app.tango.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class IdGenerator {
     public static int stateIndex;
     public static int stateBase = 1;
     /**
      * Maps each CountKey to a Long total; addCount and clearCounters lock on this map, so any
      * other writer must lock on it too.
      */
     public final HashMap counters = new HashMap<>();
     /**
      * Source of timestamps; recordElapsed and ElapsedClock both cast its result to Long, so it
      * must supply Long values.
      */
     public final Supplier2 supplier;

     public IdGenerator(Supplier2 supplier) {
          this.supplier = supplier;
     }

     public static Object getSupplier(Object[] objArr) {
          IdGenerator idGenerator = (IdGenerator) objArr[0];
          int i = stateBase;
          // stateIndex becomes stateBase + 37 modulo 128; it is then overwritten below with
          // stateBase + 69, which is 70 when stateBase is 1.
          stateIndex = (((i & ~37) | (~i & 37)) + ((i & 37) << 1)) % 128;
          Supplier2 supplierId = idGenerator.supplier;
          int a = i & 69;
          int i9 = ((i | 69) & ~a) + (a << 1);
          stateIndex = i9 % 128;
          if (i9 % 2 != 0) {
               throw null;
          }
          return supplierId;
     }

     // Picks one of the operations below from a selector computed out of the integer arguments.
     public static Object dispatch(Object[] objArr, int i, int i1, int i2, int i3, int i4, int i5) {
          int i6 = ~i;
          int i7 = ~i1;
          int i8 = ~i5;
          int i9 = ~(i6 | i8) | i7;
          int i10 = ~(i8 | (i7 | i6));
          int i11 = i1 + i + i3 + -112346298 * i2 + 505796074 * i4;
          int i12 = i11 * i11;
          int i13 = i1 * -1233303660 + 1670658458 + i * -1233302158 + i6 * 751 + i9 * -751 + i10 * 751 + i3 * -1233302909
                  + i2 * 1075253458 + i4 * 745806526 + i12 * 1512636416;
          // Selector values 1 to 6 reach the handlers below; any other value creates a fresh
          // generator.
          switch (1543607772 * i1 - 1525940224 + 1734765094 * i + i6 * 95578661 + -95578661 * i9 + 95578661 * i10
                  + 1639186432 * i3 + 859308032 * i2 + 310902784 * i4 + 417529856 * i12 + i13 * i13 * -1737162752) {
               case 1:
                    return getCounters(objArr);
               case 2:
                    return getSupplier(objArr);
               case 3:
                    return addCount(objArr);
               case 4:
                    return recordElapsed(objArr);
               case 5:
                    return openClock(objArr);
               case 6:
                    return clearCounters(objArr);
               default:
                    {
                         IdGenerator idGenerator = new IdGenerator(Clocks::now);
                         // stateBase becomes stateIndex + 31 modulo 128.
                         stateBase = (stateIndex + 31) % 128;
                         return idGenerator;
                    }
          }
     }

     public static Object getCounters(Object[] objArr) {
          IdGenerator idGenerator = (IdGenerator) objArr[0];
          int i = stateIndex;
          int i1 = (i & 119) + (i | 119);
          stateBase = i1 % 128;
          int parity = i1 % 2;
          // Returns a read-only live view, not a copy, so later adds show through it, and reading
          // the view does not take the map's lock.
          Map map = Collections.unmodifiableMap(idGenerator.counters);
          if (parity == 0) {
               int i2 = 25 / 0;
          }
          return map;
     }

     public static Object clearCounters(Object[] objArr) {
          IdGenerator idGenerator = (IdGenerator) objArr[0];
          synchronized (idGenerator.counters) {
               // Empties all totals under the same lock addCount uses, so a concurrent add lands
               // wholly before or wholly after the clear.
               idGenerator.counters.clear();
          }
          return null;
     }

     public static Supplier2 create(IdGenerator idGenerator) {
          Object[] args = {idGenerator};
          int key1 = CounterKeys.next();
          int key2 = CounterKeys.next();
          // The one-element {generator} array matches getSupplier's layout, and the result is cast
          // to Supplier2.
          return (Supplier2) dispatch(args, -1711862360, 1711862362, CounterKeys.next(), key2, CounterKeys.next(), key1);
     }

     public static Object addCount(Object[] objArr) {
          IdGenerator idGenerator = (IdGenerator) objArr[0];
          CountKey idSequence = (CountKey) objArr[1];
          // The amount may be any long; negative amounts lower the total, and sums wrap on
          // overflow.
          long value = ((Number) objArr[2]).longValue();
          synchronized (idGenerator.counters) {
               // An absent key starts from 0, so the first add for a key stores the amount itself;
               // the read and the write share one lock, so concurrent adds are not lost.
               long current = ((Long) idGenerator.counters.getOrDefault(idSequence, 0L)).longValue();
               idGenerator.counters.put(idSequence, current + value);
          }
          return null;
     }

     public static Object recordElapsed(Object[] objArr) {
          Object[] addArgs = new Object[3];
          IdGenerator idGenerator = (IdGenerator) objArr[0];
          Object[] keyArgs = new Object[1];
          Object[] startArgs = new Object[1];
          // The clock goes into startArgs here and into keyArgs below, so the two dispatch calls
          // can read its start and its key.
          ElapsedClock clock = (ElapsedClock) (startArgs[0] = (ElapsedClock) objArr[1]);
          int i = stateIndex;
          int i3 = i & 107;
          // The sum works out to stateIndex + 107, so stateBase becomes (stateIndex + 107) modulo
          // 128.
          stateBase = (i3 - ~(i ^ 107 | i3) - 1) % 128;
          long now = ((Long) idGenerator.supplier.get()).longValue();
          keyArgs[0] = clock;
          int key1 = ClockKeys.next();
          int key2 = ClockKeys.next();
          // The elapsed time is the current supplier reading minus the start captured when the
          // clock was built; a start of 1000 and a reading of 1250 give 250.
          long longValue = now - ((Long) ElapsedClock.dispatch(ClockKeys.next(), startArgs, key1, ClockKeys.next(), 1953377057, key2, -1953377055)).longValue();
          addArgs[0] = idGenerator;
          int key3 = ClockKeys.next();
          int key4 = ClockKeys.next();
          addArgs[1] = (CountKey) ElapsedClock.dispatch(ClockKeys.next(), keyArgs, key3, ClockKeys.next(), 1312254445, key4, -1312254444);
          addArgs[2] = longValue;
          int key5 = CounterKeys.next();
          int key6 = CounterKeys.next();
          // {generator, key, elapsed} matches addCount's layout, so the interval is added to that
          // key's total.
          dispatch(addArgs, -1249595413, 1249595416, CounterKeys.next(), key6, CounterKeys.next(), key5);
          int i4 = stateBase;
          // Equals stateBase + 35.
          int i5 = ((i4 | 35) << 1) - (i4 ^ 35);
          stateIndex = i5 % 128;
          if (i5 % 2 != 0) {
               throw null;
          }
          return null;
     }

     public static Object openClock(Object[] objArr) {
          IdGenerator idGenerator = (IdGenerator) objArr[0];
          CountKey idSequence = (CountKey) objArr[1];
          // The byte argument selects the delegating constructor; the clock takes its start
          // reading when it is created.
          ElapsedClock clock = idGenerator.new ElapsedClock(idSequence, (byte) 0);
          int i = stateBase + 27;
          stateIndex = i % 128;
          if (i % 2 != 0) {
               throw null;
          }
          return clock;
     }

     /**
      * Packs {generator, clock}, the layout recordElapsed reads, and hands it to dispatch.
      */
     public final void release(ElapsedClock klass) {
          Object[] args = {this, klass};
          int key1 = CounterKeys.next();
          int key2 = CounterKeys.next();
          dispatch(args, -901338572, 901338576, CounterKeys.next(), key2, CounterKeys.next(), key1);
     }

     /**
      * Times one interval for one key; being AutoCloseable, it fits try-with-resources, and
      * closing it leads to release on the generator that created it.
      */
     public final class ElapsedClock implements AutoCloseable {
          public static int clockCallCount;
          public static int clockLastTime;
          public static int clockIndex;
          public static int clockState = 1;
          /**
           * The generator that created this clock; doClose releases the clock back to it.
           */
          public IdGenerator owner = IdGenerator.this;
          public final CountKey key;
          public final long start;

          public ElapsedClock(CountKey obj) {
               key = obj;
               // The start comes from the generator's supplier, fetched through create, so the
               // start and later readings share one time source.
               start = ((Long) IdGenerator.create(IdGenerator.this).get()).longValue();
          }

          // Picks one of the accessors below from a selector computed out of the integer arguments.
          public static Object dispatch(int i, Object[] objArr, int i1, int i2, int i3, int i4, int i5) {
               int i6 = ~i5;
               int i7 = ~i1;
               int i8 = ~(i6 | i7) | ~(i6 | i3) | ~(i7 | i3);
               int i9 = ~i3;
               int i10 = ~(i9 | i5) | ~(i7 | i5);
               int i11 = ~(i7 | (i6 | i9));
               int i12 = i3 + i5 + i4 + -2109949842 * i + 2078889904 * i2;
               int i13 = i12 * i12;
               int i14 = i3 * -573803825 + 196542130 + i5 * -573802789 + i8 * -518 + i10 * 518 + i11 * 518
                       + i4 * -573803307 + i * -843101306 + i2 * -1524517520 + i13 * 458489856;
               int i15 = -1963971821 * i3 + 932184064 + 61854959 * i5 + 1134570258 * i8 + i10 * -1134570258
                       + -1134570258 * i11 + 1196425216 * i4 + 610271232 * i + 922746880 * i2 + 671350784 * i13
                       + i14 * i14 * 64749568;
               // A selector of 1 reaches getKey, 2 reaches getStart, and any other value reaches
               // doClose.
               if (i15 != 1) {
                    if (i15 != 2) {
                         return doClose(objArr);
                    }
                    return getStart(objArr);
               }
               return getKey(objArr);
          }

          public static Object doClose(Object[] objArr) {
               ElapsedClock klass = (ElapsedClock) objArr[0];
               int index = ElapsedClock.clockIndex;
               int i = index & 21;
               // Works out to clockIndex + 21.
               int i1 = ((index | 21) & ~i) - ~(i << 1) - 1;
               clockState = i1 % 128;
               if (i1 % 2 == 0) {
                    klass.owner.release(klass);
                    throw null;
               }
               klass.owner.release(klass);
               return null;
          }

          public static Object getStart(Object[] objArr) {
               ElapsedClock klass = (ElapsedClock) objArr[0];
               int index = ElapsedClock.clockIndex;
               int i = index ^ 23;
               // clockState is set to clockIndex + 23 here, then replaced by clockIndex + 41
               // before returning.
               int i1 = ((index & 23 | i) << 1) - ~-i - 1;
               clockState = i1 % 128;
               long startValue;
               if (i1 % 2 == 0) {
                    startValue = klass.start;
                    int i2 = 3 / 0;
               } else {
                    startValue = klass.start;
               }
               index += 41;
               clockState = index % 128;
               // The long start is returned boxed, and recordElapsed casts it back to Long.
               return startValue;
          }

          public static Object getKey(Object[] objArr) {
               ElapsedClock klass = (ElapsedClock) objArr[0];
               // clockState becomes clockIndex + 93 modulo 128, and clockIndex then becomes
               // clockState + 23 modulo 128.
               int i = clockState = (clockIndex + 93) % 128;
               CountKey counterKey = klass.key;
               int i1 = -2 - ~(i + 24);
               clockIndex = i1 % 128;
               if (i1 % 2 != 0) {
                    throw null;
               }
               return counterKey;
          }

          // Reads the process start uptime only once every 8922635 calls and returns the cached value otherwise.
          public static int clock() {
               int useCount = clockCallCount;
               int remainder = useCount % 8922635;
               clockCallCount = useCount + 1;
               if (remainder != 0) {
                    return clockLastTime;
               }
               // The first call always reads the start uptime; the long reading is truncated to
               // int.
               return clockLastTime = (int) android.os.Process.getStartUptimeMillis();
          }

          @Override
          public final void close() {
               // The one-element {clock} array is the layout doClose reads.
               Object[] args = {this};
               int key1 = ClockKeys.next();
               int key2 = ClockKeys.next();
               dispatch(ClockKeys.next(), args, key1, ClockKeys.next(), 1193942781, key2, -1193942781);
          }

          public ElapsedClock(CountKey obj, byte marker) {
               // The byte parameter only tells this constructor apart; its value is ignored.
               this(obj);
          }
     }
}
