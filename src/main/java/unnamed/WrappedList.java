package unnamed;

/**
 * An iterator that dispatches {@code elementAt} calls to a {@link ImmutableList2}
 */
public final class WrappedList extends IndexedListIterator {

  public final ImmutableList2 items;

  public WrappedList(ImmutableList2 list, int start) {
    // The size is captured here, and elementAt reads items at the given index.
    super(list.size(), start);
    this.items = list;
  }

  @Override
  public final Object elementAt(int i) {
    return items.get(i);
  }

}
