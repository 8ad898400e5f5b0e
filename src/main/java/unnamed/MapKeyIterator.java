/*
 * Iterator over the keys of a Compose SnapshotStateMap. next reads the entry currently held by
 * StateMapIterator, advances it, then returns that entry's key.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import kotlin.jvm.internal.markers.KMappedMarker;
import app.tango.util.Unreachable;

import java.util.Iterator;
import java.util.Map;

public final class MapKeyIterator extends StateMapIterator implements Iterator, KMappedMarker
{
  public MapKeyIterator(SnapshotStateMap map, Iterator iterator)
  {
    super(map, iterator);
  }

  @Override
  public Object next()
  {
    Map.Entry entry = getNextEntry();

    if (entry != null)
    {
      advance();
      return entry.getKey();
    }

    Unreachable.fail();
    return null;
  }
}
