package unnamed

import kotlinx.coroutines.flow.Flow

/** A cold stream of values (a kotlinx Flow): each collect runs it for that collector. */
interface CalendarEntryModel : Flow<Any?>
