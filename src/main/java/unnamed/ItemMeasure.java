package unnamed;

/**
 * The measured size (two packed floats) of an item.
 */
public interface ItemMeasure {
    long size(ItemLayoutInfo item);
}
