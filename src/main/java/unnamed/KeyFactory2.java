/*
 * Eight static factories, each wrapping the given string in a new Descriptor.Key. They differ only
 * in name and do nothing else to the string, so a key from one factory is built just like a key
 * from any other.
 */
package unnamed;

public abstract class KeyFactory2
{
    public static final Descriptor.Key ofTag(String s)
    {
        return new Descriptor.Key(s);
    }

    public static final Descriptor.Key ofMessage(String s)
    {
        return new Descriptor.Key(s);
    }

    public static final Descriptor.Key ofPath(String s)
    {
        return new Descriptor.Key(s);
    }

    public static final Descriptor.Key ofKey(String s)
    {
        return new Descriptor.Key(s);
    }

    public static final Descriptor.Key ofLabel(String s)
    {
        return new Descriptor.Key(s);
    }

    public static final Descriptor.Key ofValue(String s)
    {
        return new Descriptor.Key(s);
    }

    public static final Descriptor.Key ofText(String s)
    {
        return new Descriptor.Key(s);
    }

    public static final Descriptor.Key ofName(String s)
    {
        return new Descriptor.Key(s);
    }
}
