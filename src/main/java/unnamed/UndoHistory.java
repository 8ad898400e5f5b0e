/*
 * Keeps an undo/redo history of text items as two singly linked stacks whose heads are the newest
 * entries. Recording goes through recordAt, which throttles calls by time before pushing. push
 * ignores equal items, replaces the top when only the text matches, and otherwise adds a node and
 * clears redo. Undo moves the top node onto the redo stack and returns the entry beneath it, and
 * redo moves it back. A running text-length total triggers trimming of the oldest entry once it
 * exceeds the capacity.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UndoHistory {
   public final int capacity;
   public UndoHistory.HistoryNode undoHead;
   public UndoHistory.HistoryNode redoHead;
   public int totalLength;
   /**
    * Null until the first recorded call; recordAt treats null as time 0.
    */
   public Long lastRecordTime;
   /**
    * Set by suspend so the next recordAt skips throttling; every push clears it.
    */
   public boolean forceNextRecord;

   // Default-argument constructor: bit 0 of the mask selects the default capacity.
   public UndoHistory(int capacity, int mask, DefaultConstructorMarker marker) {
      // For example, mask 1 ignores the passed capacity and uses 100000, while mask 0 keeps it.
      this((mask & 1) != 0 ? 100000 : capacity);
   }

   public UndoHistory(int capacity) {
      this.capacity = capacity;
   }

   public final void push(TextItem item) {
      this.forceNextRecord = false;
      UndoHistory.HistoryNode head = this.undoHead;
      // An item equal to the current top is ignored entirely, and the redo stack stays intact.
      if (!Objects2.areEqual(item, head != null ? head.getEntry() : null)) {
         String text = item.getText();
         UndoHistory.HistoryNode current = this.undoHead;
         TextItem currentEntry;
         String currentText;
         if (current != null && (currentEntry = current.getEntry()) != null) {
            currentText = currentEntry.getText();
         } else {
            currentText = null;
         }

         UndoHistory.HistoryNode top = this.undoHead;
         if (Objects2.areEqual(text, currentText)) {
            // Same text: replace the newest entry instead of adding a new one.
            if (top != null) {
               top.setEntry(item);
            }
         } else {
            // New text starts a new node and discards the redo entries, because they branch from
            // an older state.
            this.undoHead = new UndoHistory.HistoryNode(top, item);
            this.redoHead = null;
            this.totalLength += item.getText().length();
            // trimToCapacity removes a single oldest node per call.
            if (this.totalLength > this.capacity) {
               this.trimToCapacity();
            }
         }
      }
   }

   public final void suspend() {
      this.forceNextRecord = true;
   }

   public final TextItem undo() {
      UndoHistory.HistoryNode head = this.undoHead;
      // Undo needs at least two nodes, since the top is the current state and the node beneath it
      // is what gets restored; a history with one entry returns null.
      if (head != null) {
         UndoHistory.HistoryNode next = head.getNext();
         if (next != null) {
            this.undoHead = next;
            // The undone entry's length is subtracted, and the entry is pushed onto redo so that
            // redo can restore it.
            this.totalLength -= head.getEntry().getText().length();
            this.redoHead = new UndoHistory.HistoryNode(this.redoHead, head.getEntry());
            return next.getEntry();
         }
      }

      return null;
   }

   public final TextItem redo() {
      UndoHistory.HistoryNode redo = this.redoHead;
      TextItem entry;
      if (redo != null) {
         this.redoHead = redo.getNext();
         // Redo re-pushes the entry without the equality checks that push applies, and the rest of
         // the redo chain becomes the new redo head.
         this.undoHead = new UndoHistory.HistoryNode(this.undoHead, redo.getEntry());
         this.totalLength += redo.getEntry().getText().length();
         entry = redo.getEntry();
      } else {
         entry = null;
      }

      return entry;
   }

   public final void trimToCapacity() {
      UndoHistory.HistoryNode node = this.undoHead;
      // With fewer than two nodes nothing is trimmed, so a single entry is always kept.
      if ((node != null ? node.getNext() : null) != null) {
         // Walk to the second-to-last node and drop the oldest entry.
         while (true) {
            UndoHistory.HistoryNode next;
            UndoHistory.HistoryNode afterNext;
            if (node != null && (next = node.getNext()) != null) {
               afterNext = next.getNext();
            } else {
               afterNext = null;
            }

            if (afterNext == null) {
               break;
            }

            node = node.getNext();
         }

         if (node != null) {
            // Cutting the link after the second-to-last node drops exactly one oldest entry, so
            // nodes C->B->A become C->B.
            node.setNext(null);
         }
      }
   }

   public final void recordAt(TextItem item, long time) {
      if (!this.forceNextRecord) {
         Long lastTime = this.lastRecordTime;
         // With an interval of 500 and a last time of 1000, a call at 1500 is dropped and one at
         // 1501 is pushed; a history that has never recorded compares against 0 plus the interval.
         if (time <= (lastTime != null ? lastTime.longValue() : 0L) + ThrottleConfig.getInterval()) {
            return;
         }
      }

      this.lastRecordTime = time;
      this.push(item);
   }

   // Default-argument variant: bit 1 of the mask uses the current time.
   public static void recordAtDefault(UndoHistory history, TextItem item, long time, int mask, Object marker) {
      history.recordAt(item, (mask & 2) != 0 ? Clock.currentTimeMillis() : time);
   }

   /**
    * Node shared by both stacks; its entry is mutable so push can replace the top in place.
    */
   public static final class HistoryNode {
      public UndoHistory.HistoryNode next;
      public TextItem entry;

      public HistoryNode(UndoHistory.HistoryNode next, TextItem entry) {
         this.next = next;
         this.entry = entry;
      }

      public final UndoHistory.HistoryNode getNext() {
         return this.next;
      }

      public final TextItem getEntry() {
         return this.entry;
      }

      public final void setNext(UndoHistory.HistoryNode next) {
         this.next = next;
      }

      public final void setEntry(TextItem entry) {
         this.entry = entry;
      }
   }
}
