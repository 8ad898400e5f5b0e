/*
 * Holds a list of gesture events and a list of filter predicates; collectEvents turns the events
 * into a GestureEventBatch. Leading SessionStates.DEFAULT sentinels are dropped. An entry that
 * passes isDefaultState is skipped when the last kept entry also passed it. Other entries are kept
 * only if every filter returns true, and a final kept default-state entry is removed.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class GestureEventBuffer
{
    public final EventList events = new EventList(0, 1, null);
    public final EventList filters = new EventList(0, 1, null);

    public final void addEvent(ActionEvent event)
    {
        events.add(event);
    }

    public final void addFilter( Function1 filter)
    {
        filters.add(filter);
    }

    public final void addSentinel()
    {
        events.add(SessionStates.DEFAULT);
    }

    /**
     * For a, d1, d2, b, d3, where the d entries pass isDefaultState and a and b pass all filters,
     * the result is a, d1, b: d2 follows the kept d1, and d3 is trimmed from the end. A rejected
     * event does not change lastAddedEvent.
     */
    public final GestureEventBatch collectEvents()
    {
        EventList aliveBuffer = new EventList(0, 1, null);
        boolean sentinelAllowed = true;
        Object lastAddedEvent = null;
        EventList eventList = events;

        Object[] items = eventList.items;
        int size = eventList.size;

        for (int i = 0; i < size; ++i)
        {
            Object event = items[i];
            // only a sentinel ahead of every other event is skipped
            if (!sentinelAllowed || event != SessionStates.DEFAULT)
            {
                if (!SessionStateUtils.isDefaultState(event) || !SessionStateUtils.isDefaultState(lastAddedEvent))
                {
                    boolean accepted = true;
                    if (!SessionStateUtils.isDefaultState(event))
                    {
                        EventList filterList = filters;
                        Object[] filterItems = filterList.items;
                        int filterCount = filterList.size;
                        for (int j = 0; j < filterCount; j++)
                        {
                            if (!(Boolean) ((Function1) filterItems[j]).invoke(event))
                            {
                                accepted = false;
                                break;
                            }
                        }
                    }
                    if (accepted)
                    {
                        aliveBuffer.add(event);
                        lastAddedEvent = event;
                    }
                }
                // Cleared by any entry other than a leading sentinel, including entries that are
                // skipped or rejected.
                sentinelAllowed = false;
            }
        }

        boolean drop = SessionStateUtils.isDefaultState(aliveBuffer.isEmpty() ? null
                : aliveBuffer.items[aliveBuffer.size - 1]);

        // Removing one trailing entry is enough, since no two kept entries in a row pass
        // isDefaultState.
        if (drop)
        {
            aliveBuffer.removeAt(aliveBuffer.size - 1);
        }

        return new GestureEventBatch(aliveBuffer.toList());
    }
}
