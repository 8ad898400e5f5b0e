/*
 * Abstract list of floats whose subclasses must also accept a progress value.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ProgressBase extends java.util.AbstractList implements ListTypes.FloatValues, RandomAccess, PrimitiveCollection
{
    public abstract void setProgress(float progress);
}
