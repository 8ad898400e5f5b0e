/*
 * Immutable holder that bundles a calendar entry model with its position and two companion values;
 * every field is final and set only by the constructor.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

public final class CalendarEntry {

  public final CalendarEntryModel entry;
  public final int position;
  public final BufferOverflow source;
  public final CoroutineContext2 sink;

  public CalendarEntry(
      CalendarEntryModel entry, int position, BufferOverflow source, CoroutineContext2 sink) {
    this.entry = entry;
    this.position = position;
    this.source = source;
    this.sink = sink;
  }
}
