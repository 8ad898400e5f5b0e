/*
 * Counts taps in a row. onTap compares the first pointer change of each event with the last tap
 * and increments count when the new one came soon enough and close enough; otherwise the count
 * restarts at 1. lastTap always becomes the new change.
 */
package unnamed;

public final class ConsecutiveTapCounter {
   public final ChipStyle config;
   public int count;
   public PointerChange lastTap;

   public ConsecutiveTapCounter(ChipStyle config) {
      this.config = config;
   }

   public final int getCount() {
      return this.count;
   }

   public final boolean isSameGesture(PointerChange previous, PointerChange current) {
      return GestureUtils.isCloseEnough(this.config, previous, current);
   }

   public final boolean isWithinTime(PointerChange previous, PointerChange current) {
      long currentTime = current.getUptimeMillis();
      boolean withinTime;
      // The threshold comes from config.getContainerColor(). Taps at 1000 and 1200 ms with a
      // threshold of 300 give 200 < 300, which is within time; a gap equal to the threshold counts
      // as too late.
      if(currentTime - previous.getUptimeMillis() < this.config.getContainerColor()) {
         withinTime = true;
      } else {
         withinTime = false;
      }

      return withinTime;
   }

   public final void onTap(StateSource event) {
      PointerChange previous = this.lastTap;
      PointerChange current = (PointerChange)event.getChanges().get(0);
      // Only the first change of the event is used; the very first tap has no previous tap and
      // sets count to 1.
      if(previous != null && this.isWithinTime(previous, current) && this.isSameGesture(previous, current)) {
         ++this.count;
      } else {
         this.count = 1;
      }

      this.lastTap = current;
   }
}
