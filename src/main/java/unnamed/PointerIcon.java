/*
 * Holds a pointer icon type as an immutable int with value semantics. Equality requires the exact
 * PointerIcon class and the same type, and hashCode returns the type itself, so equal icons always
 * hash alike.
 */
package unnamed;

public final class PointerIcon
    implements IPointerIcon
{

    public PointerIcon(int type)
    {
        this.type = type;
    }

    public final int getType()
    {
        return type;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        Class obj = null;
        if (other != null)
            obj = other.getClass();
        if (!Objects2.areEqual(PointerIcon.class, obj))
            return false;
        return type == ((PointerIcon)other).type;
    }

    @Override
    public int hashCode()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("AndroidPointerIcon(type=").append(type).append(')').toString();
    }

    public final int type;
}
