/*
 * Stores a set of objects in an open-addressed slot array, with one control byte per slot packed
 * eight to a long; null elements hash as 0. Each hash is mixed once. Its low 7 bits become the tag
 * kept in the control byte, and the higher bits choose where probing starts. Each probe round then
 * advances by one more eight-slot group than the round before. Lookups compare eight tags at once
 * and confirm each match with an equality check. Inserts claim the first empty or deleted slot,
 * and when the growth budget is used up, growOrCompact either cleans deleted slots in place or
 * rehashes into a larger table.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.collection.ScatterMapKt;
import androidx.collection.internal.ContainerHelpersKt;

import java.util.Collection;
import java.util.Set;

/**
 * Open-addressing hash set. Every slot has one control byte in {@code metadata}:
 * 0x80 marks an empty slot, 0xFE a deleted one, 0xFF the end sentinel, and a value
 * below 0x80 holds the low 7 bits of the element's hash.
 */
public final class SwissHashSet extends HashSetBase {
   /**
    * Number of empty slots that may still be filled before growOrCompact must run; deleted slots
    * are not returned to it until compact, rehash or clear recomputes it.
    */
   public int growthLeft;

   public SwissHashSet(int initialCapacity) {
      super((DefaultConstructorMarker)null);
      boolean valid;
      if (initialCapacity >= 0) {
         valid = true;
      } else {
         valid = false;
      }

      if (!valid) {
         Requirements.fail("Capacity must be a positive value.");
      }

      // The requested element count is converted to a slot count by the library's unloadedCapacity
      // before the table is sized.
      this.initCapacity(ScatterMapKt.unloadedCapacity(initialCapacity));
   }

   public final void removeEach(Iterable iterable) {
      iterable.getClass();

      for(Object element : iterable) {
         this.removeIfPresent(element);
      }

   }

   public final void removeIfPresent(Object element) {
      int probeOffset = 0;
      // The multiply and the xor with a 16-bit left shift must match insertSlot, rehash and
      // compact exactly, so that every operation derives the same tag and follows the same probe
      // sequence.
      int hash = (element != null ? element.hashCode() : 0) * -862048943;
      int mixed = hash ^ hash << 16;
      int tag = mixed & 127;
      int capacity = this.capacity;
      int probeStart = mixed >>> 7;

      while(true) {
         int probeIndex = probeStart & capacity;
         long[] metadata = this.metadata;
         int word = probeIndex >> 3;
         int shift = (probeIndex & 7) << 3;
         long low = metadata[word] >>> shift;
         // eight control bytes starting at probeIndex, taken from two words when unaligned
         long group = metadata[word + 1] << 64 - shift & (long)(-shift) >> 63 | low;
         long matches = tag * 72340172838076673L ^ group;
         // Each set bit in candidates marks a byte of the group that may hold this tag; each is
         // confirmed with areEqual, and candidates & (candidates - 1) clears the lowest bit to
         // move to the next.
         long candidates = ~matches & matches - 72340172838076673L & -9187201950435737472L;

         while(true) {
            int slot;
            if (candidates != 0L) {
               // The trailing-zero count shifted right by 3 is the byte offset inside the group;
               // it is added to probeIndex and wrapped with the capacity mask.
               slot = (Long.numberOfTrailingZeros(candidates) >> 3) + probeIndex & capacity;
               if (!Objects2.areEqual(this.elements[slot], element)) {
                  candidates &= candidates - 1L;
                  continue;
               }
            } else {
               // no empty slot in this group: the element may sit further along the probe sequence
               if ((group & ~group << 6 & -9187201950435737472L) == 0L) {
                  probeOffset += 8;
                  // probeStart is masked with capacity at the top of the outer loop, so it may
                  // exceed capacity here.
                  probeStart = probeIndex + probeOffset;
                  break;
               }

               // A group with an empty slot ends the search, because an insert on this probe
               // sequence would have used that slot.
               slot = -1;
            }

            if (slot >= 0) {
               this.removeSlot(slot);
            }

            return;
         }
      }
   }

   public final void allocateControl(int capacity) {
      long[] metadata;
      if (capacity == 0) {
         metadata = ScatterMapKt.EmptyGroup;
      } else {
         // One byte per slot plus room for the sentinel and a copy of the first group, rounded up
         // to whole longs. Capacity 7 gives 2 longs and capacity 15 gives 3, so an eight-byte read
         // starting at any slot stays inside the array.
         metadata = new long[(capacity + 15 & -8) >> 3];
         // Every control byte starts as the empty marker; clear() resets the table with the same
         // fill.
         ArrayUtils2.fillLongsWithDefaults(metadata, -9187201950435737472L, 0, 0, 6, null);
      }

      this.metadata = metadata;
      // end sentinel after the last slot
      metadata[capacity >> 3] = ~(255L << ((capacity & 7) << 3)) & metadata[capacity >> 3] | 255L << ((capacity & 7) << 3);
      // The growth budget is recomputed for the new capacity against the current size, which
      // rehash relies on.
      this.updateGrowthLeft();
   }

   // Turns deleted slots into empty ones and moves full slots back towards their probe start, in place.
   public final void compact() {
      long[] metadata = this.metadata;
      int capacity = this.capacity;
      Object[] elements = this.elements;
      int groupCount = capacity + 7 >> 3;

      for(int group = 0; group < groupCount; ++group) {
         long full = metadata[group] & -9187201950435737472L;
         // After this pass, slots that held an element read 0xFE and all other bytes, the sentinel
         // included, read 0x80. The loop below therefore treats 0xFE as an element still to be
         // placed.
         metadata[group] = 0xfefefefefefefefeL & ~full + (full >>> 7);
      }

      int last = ProbeUtil.lastIndex(metadata);
      int beforeLast = last - 1;
      // Puts back the end sentinel that the pass above overwrote, then copies the first group into
      // the last word so wrapped group reads see current bytes.
      metadata[beforeLast] = metadata[beforeLast] & 72057594037927935L | -72057594037927936L;
      metadata[last] = metadata[0];
      int index = 0;

      while(index != capacity) {
         int word = index >> 3;
         long current = metadata[word];
         int shift = (index & 7) << 3;
         long control = current >> shift & 255L;
         // Only 0xFE bytes, elements not yet re-placed, are processed; empty slots and slots
         // already settled are skipped.
         if (control == 128L || control != 254L) {
            ++index;
            continue;
         }

         Object element = elements[index];
         int hash = (element != null ? element.hashCode() : 0) * -862048943;
         int mixed = hash ^ hash << 16;
         int probeStart = mixed >>> 7;
         int target = this.probeEmptySlot(probeStart);
         int start = probeStart & capacity;
         // If the free slot lies in the same eight-slot probe group as the current slot, counted
         // from the element's probe start, the element stays and only its tag is written back. For
         // example, capacity 15, start 3, index 5 and target 9 give (5-3)/8 = 0 and (9-3)/8 = 0.
         if ((target - start & capacity) / 8 == (index - start & capacity) / 8) {
            metadata[word] = (long)(mixed & 127) << shift | ~(255L << shift) & metadata[word];
            metadata[ProbeUtil.lastIndex(metadata)] = metadata[0] & 72057594037927935L | Long.MIN_VALUE;
            ++index;
            continue;
         }

         int targetWord = target >> 3;
         long targetValue = metadata[targetWord];
         int targetShift = (target & 7) << 3;
         // An empty target receives the element and the current slot becomes empty. Otherwise the
         // target held another unplaced element, which is swapped in, and the index is stepped
         // back so this slot is processed again.
         if ((targetValue >> targetShift & 255L) == 128L) {
            metadata[targetWord] = (long)(mixed & 127) << targetShift | targetValue & ~(255L << targetShift);
            metadata[word] = metadata[word] & ~(255L << shift) | 128L << shift;
            elements[target] = elements[index];
            elements[index] = null;
         } else {
            metadata[targetWord] = (long)(mixed & 127) << targetShift | targetValue & ~(255L << targetShift);
            Object swapped = elements[target];
            elements[target] = elements[index];
            elements[index] = swapped;
            --index;
         }

         metadata[ProbeUtil.lastIndex(metadata)] = metadata[0] & 72057594037927935L | Long.MIN_VALUE;
         ++index;
      }

      // No deleted slots remain, so the growth budget depends on size alone.
      this.updateGrowthLeft();
   }

   // Returns the slot holding the element, or claims a free slot for it.
   public final int insertSlot(Object element) {
      int hash = (element != null ? element.hashCode() : 0) * -862048943;
      int mixed = hash ^ hash << 16;
      int probeStart = mixed >>> 7;
      int tag = mixed & 127;
      int capacity = this.capacity;
      int probeIndex = probeStart & capacity;
      int probeOffset = 0;

      while(true) {
         long[] metadata = this.metadata;
         int word = probeIndex >> 3;
         int shift = (probeIndex & 7) << 3;
         long low = metadata[word] >>> shift;
         long group = metadata[word + 1] << 64 - shift & (long)(-shift) >> 63 | low;
         long tagBits = tag;
         long matches = group ^ tagBits * 72340172838076673L;

         for(long candidates = ~matches & matches - 72340172838076673L & -9187201950435737472L; candidates != 0L; candidates &= candidates - 1L) {
            int slot = probeIndex + (Long.numberOfTrailingZeros(candidates) >> 3) & capacity;
            if (Objects2.areEqual(this.elements[slot], element)) {
               return slot;
            }
         }

         // An empty slot in this group means the element is absent. The new slot is the first
         // empty or deleted slot on the whole sequence, which may lie in an earlier group than
         // this one.
         if ((~group << 6 & group & -9187201950435737472L) != 0L) {
            int slot = this.probeEmptySlot(probeStart);
            // Reusing a deleted slot costs no budget, so only taking an empty slot with growthLeft
            // at zero forces growOrCompact; after that the slot is searched again in the rebuilt
            // table.
            if (this.growthLeft == 0 && (this.metadata[slot >> 3] >> ((slot & 7) << 3) & 255L) != 254L) {
               this.growOrCompact();
               slot = this.probeEmptySlot(probeStart);
            }

            ++this.size;
            long[] currentMetadata = this.metadata;
            int slotWord = slot >> 3;
            long slotValue = currentMetadata[slotWord];
            int slotShift = (slot & 7) << 3;
            // growthLeft drops only when an empty slot is taken, not a deleted one.
            this.growthLeft = this.growthLeft - ((slotValue >> slotShift & 255L) == 128L ? 1 : 0);
            int currentCapacity = this.capacity;
            // Writes the tag, then copies the word into the trailing copy of the first group. With
            // capacity 15, slot 2 maps to word 2, the copy of word 0, while slot 10 maps to word
            // 1, itself.
            currentMetadata[(slot - 7 & currentCapacity) + (currentCapacity & 7) >> 3] = currentMetadata[slotWord] = ~(255L << slotShift) & slotValue | tagBits << slotShift;
            return slot;
         }

         probeOffset += 8;
         probeIndex = probeIndex + probeOffset & capacity;
      }
   }

   // Cleans deleted slots in place while the set is sparse enough, otherwise grows.
   public final void growOrCompact() {
      // Compacts when capacity exceeds 8 and size is at most 25/32 of capacity, comparing the
      // products unsigned. Capacity 15 compacts with up to 11 elements (352 <= 375) and grows at
      // 12 (384 > 375).
      if (this.capacity > 8 && Long.compareUnsigned(UnsignedLongs.of(UnsignedLongs.of(this.size) * 32L), UnsignedLongs.of(UnsignedLongs.of(this.capacity) * 25L)) <= 0) {
         this.compact();
         return;
      }

      this.rehash(ScatterMapKt.nextCapacity(this.capacity));
   }

   // First empty or deleted slot on the probe sequence of the given hash.
   public final int probeEmptySlot(int hash) {
      int capacity = this.capacity;
      int probeIndex = hash & capacity;
      int probeOffset = 0;

      while(true) {
         long[] metadata = this.metadata;
         int word = probeIndex >> 3;
         int shift = (probeIndex & 7) << 3;
         long low = metadata[word] >>> shift;
         long group = metadata[word + 1] << 64 - shift & (long)(-shift) >> 63 | low;
         // Keeps bytes with the high bit set and the lowest bit clear, which by the class codes
         // are empty and deleted slots but not the 0xFF sentinel.
         long emptyOrDeleted = group & ~group << 7 & -9187201950435737472L;
         if (emptyOrDeleted != 0L) {
            return probeIndex + (Long.numberOfTrailingZeros(emptyOrDeleted) >> 3) & capacity;
         }

         probeOffset += 8;
         probeIndex = probeIndex + probeOffset & capacity;
      }
   }

   public final void initCapacity(int capacity) {
      int normalized;
      if (capacity > 0) {
         // Non-zero capacities are at least 7 and are used as an index mask throughout (index &
         // capacity) to wrap probe positions.
         normalized = Math.max(7, ScatterMapKt.normalizeCapacity(capacity));
      } else {
         normalized = 0;
      }

      this.capacity = normalized;
      this.allocateControl(normalized);
      Object[] elements;
      if (normalized == 0) {
         elements = ContainerHelpersKt.EMPTY_OBJECTS;
      } else {
         elements = new Object[normalized];
      }

      this.elements = elements;
   }

   public final void putAllFromSet(HashSetBase other) {
      other.getClass();
      Object[] otherElements = other.elements;
      long[] otherMetadata = other.metadata;
      int lastGroup = otherMetadata.length - 2;
      if (lastGroup >= 0) {
         int group = 0;

         while(true) {
            long word = otherMetadata[group];
            // Skips whole groups in which no byte marks a full slot.
            if ((~word << 7 & word & -9187201950435737472L) != -9187201950435737472L) {
               // Eight slots are scanned per group except the last, where the shifted term is 1
               // and seven are read. With capacity 7 that is one group of seven slots before the
               // sentinel.
               int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);

               for(int slot = 0; slot < slotsInGroup; ++slot) {
                  // A control byte below 0x80 marks a full slot; shifting the local copy right by
                  // 8 brings the next slot's byte down.
                  if ((255L & word) < 128L) {
                     this.putNoCheck(otherElements[(group << 3) + slot]);
                  }

                  word >>= 8;
               }

               if (slotsInGroup != 8) {
                  return;
               }
            }

            if (group == lastGroup) {
               return;
            }

            ++group;
         }
      }

   }

   public final void putEach(Iterable iterable) {
      iterable.getClass();

      for(Object element : iterable) {
         this.putNoCheck(element);
      }

   }

   public final void putNoCheck(Object element) {
      // insertSlot updates only size and control bytes, so the element is stored here; for an
      // element already present this overwrites its slot with the equal object.
      int slot = this.insertSlot(element);
      this.elements[slot] = element;
   }

   public final void removeSlot(int index) {
      --this.size;
      this.metadata[index >> 3] = ~(255L << ((index & 7) << 3)) & this.metadata[index >> 3] | 254L << ((index & 7) << 3);
      // A deleted marker, unlike an empty byte, keeps elements further along the same probe
      // sequence reachable; growthLeft is not given back.
      this.metadata[(index - 7 & this.capacity) + (this.capacity & 7) >> 3] = this.metadata[index >> 3];
      this.elements[index] = null;
   }

   public final void rehash(int newCapacity) {
      long[] oldMetadata = this.metadata;
      Object[] oldElements = this.elements;
      int oldCapacity = this.capacity;
      this.initCapacity(newCapacity);
      long[] newMetadata = this.metadata;
      Object[] newElements = this.elements;
      newCapacity = this.capacity;

      for(int index = 0; index < oldCapacity; ++index) {
         // Only full slots move. Old elements are distinct, so each goes straight to the first
         // free slot without equality checks. size is unchanged, so the budget computed through
         // initCapacity already counts them.
         if (((oldMetadata[index >> 3] >> ((index & 7) << 3)) & 255L) < 128L) {
            Object element = oldElements[index];
            int hash;
            if (element != null) {
               hash = element.hashCode();
            } else {
               hash = 0;
            }

            hash *= -862048943;
            hash ^= hash << 16;
            byte tag = (byte)(hash & 127);
            int slot = this.probeEmptySlot(hash >>> 7);
            newMetadata[slot >> 3] = ~(255L << ((slot & 7) << 3)) & newMetadata[slot >> 3] | (long)tag << ((slot & 7) << 3);
            newMetadata[(slot - 7 & newCapacity) + (newCapacity & 7) >> 3] = newMetadata[slot >> 3];
            newElements[slot] = element;
         }
      }

   }

   public final void updateGrowthLeft() {
      this.growthLeft = ScatterMapKt.loadedCapacity(this.getCapacity()) - this.size;
   }

   /**
    * The bulk and single add and remove methods report a change by comparing size before and
    * after.
    */
   public final boolean removeAll(Iterable iterable) {
      iterable.getClass();
      int previousSize = this.getSize();
      this.removeEach(iterable);
      return previousSize != this.getSize();
   }

   public final boolean addAll(HashSetBase other) {
      other.getClass();
      int previousSize = this.getSize();
      this.putAllFromSet(other);
      return previousSize != this.getSize();
   }

   public final boolean addAllIterable(Iterable iterable) {
      iterable.getClass();
      int previousSize = this.getSize();
      this.putEach(iterable);
      return previousSize != this.getSize();
   }

   public final boolean addElement(Object element) {
      int previousSize = this.getSize();
      int slot = this.insertSlot(element);
      this.elements[slot] = element;
      return this.getSize() != previousSize;
   }

   public final Set asSet() {
      return new SetWrapper(this);
   }

   public final void clear() {
      this.size = 0;
      long[] metadata = this.metadata;
      if (metadata != ScatterMapKt.EmptyGroup) {
         ArrayUtils2.fillLongsWithDefaults(metadata, -9187201950435737472L, 0, 0, 6, null);
         // Restores the end sentinel after the fill.
         this.metadata[this.capacity >> 3] = ~(255L << ((this.capacity & 7) << 3)) & this.metadata[this.capacity >> 3] | 255L << ((this.capacity & 7) << 3);
      }

      ArrayUtils2.fillObjects(this.elements, (Object)null, 0, this.capacity);
      this.updateGrowthLeft();
   }

   public final boolean retainAll(Collection collection) {
      collection.getClass();
      Object[] elements = this.elements;
      int previousSize = this.size;
      long[] metadata = this.metadata;
      int lastGroup = metadata.length - 2;
      if (lastGroup >= 0) {
         int group = 0;

         while(true) {
            long word = metadata[group];
            if ((~word << 7 & word & -9187201950435737472L) != -9187201950435737472L) {
               int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);

               for(int slot = 0; slot < slotsInGroup; ++slot) {
                  if ((255L & word) < 128L) {
                     int index = (group << 3) + slot;
                     // removeSlot rewrites only this slot's byte, its mirror and the element, so
                     // the local word copy being scanned stays valid.
                     if (!CollectionUtils3.contains(collection, elements[index])) {
                        this.removeSlot(index);
                     }
                  }

                  word >>= 8;
               }

               if (slotsInGroup != 8) {
                  break;
               }
            }

            if (group == lastGroup) {
               break;
            }

            ++group;
         }
      }

      return previousSize != this.size;
   }

   public final boolean removeElement(Object element) {
      boolean removed = false;
      int hash = (element != null ? element.hashCode() : 0) * -862048943;
      int mixed = hash ^ hash << 16;
      int tag = mixed & 127;
      int capacity = this.capacity;
      int probeIndex = mixed >>> 7 & capacity;
      int probeOffset = 0;

      while(true) {
         long[] metadata = this.metadata;
         int word = probeIndex >> 3;
         int shift = (probeIndex & 7) << 3;
         long low = metadata[word] >>> shift;
         long group = metadata[word + 1] << 64 - shift & (long)(-shift) >> 63 | low;
         long matches = tag * 72340172838076673L ^ group;
         long candidates = ~matches & matches - 72340172838076673L & -9187201950435737472L;

         while(true) {
            int slot;
            if (candidates != 0L) {
               slot = (Long.numberOfTrailingZeros(candidates) >> 3) + probeIndex & capacity;
               if (!Objects2.areEqual(this.elements[slot], element)) {
                  candidates &= candidates - 1L;
                  continue;
               }
            } else {
               if ((group & ~group << 6 & -9187201950435737472L) == 0L) {
                  probeOffset += 8;
                  probeIndex = probeIndex + probeOffset & capacity;
                  break;
               }

               slot = -1;
            }

            if (slot >= 0) {
               removed = true;
            }

            if (removed) {
               this.removeSlot(slot);
            }

            return removed;
         }
      }
   }

   public SwissHashSet(int initialCapacity, int defaultsMask, DefaultConstructorMarker marker) {
      // Kotlin default-argument constructor: when the lowest bit of defaultsMask is set, the
      // capacity argument is replaced by 6.
      this((defaultsMask & 1) != 0 ? 6 : initialCapacity);
   }
}
