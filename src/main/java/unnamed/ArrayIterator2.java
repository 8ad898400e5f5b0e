package unnamed;

public final class ArrayIterator2 extends ArrayMapIterator
{

    // Advances by one key/value pair and returns the second element of that pair.
    @Override
    public Object next()
    {
        IteratorChecks.checkHasNext(isInRange());
        // Each pair takes two slots; from index 0 this moves to 2 and returns slot 1.
        setIndex(getIndex() + 2);
        return getArray()[getIndex() - 1];
    }
}
