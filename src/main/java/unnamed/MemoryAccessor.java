/*
 * Declares abstract operations on a target object, with no behaviour of its own: allocation,
 * getting, setting, copying and merging a field value, storing a long or AbstractByteString under
 * a field number, two size queries, making the target immutable, and two exchanges with a
 * FieldWriter.
 */
package unnamed;

public abstract class MemoryAccessor
{
    public abstract Object allocate();
    
    public abstract void copyField(final Object target, final Object value);
    
    public abstract Object getField(final Object target);
    
    public abstract Object mergeField(final Object first, final Object second);
    
    public abstract void putLong(final Object target, final int fieldNumber, final long value);
    
    public abstract void putObject(final Object target, final int fieldNumber, final AbstractByteString value);
    
    public abstract void readFieldFrom(final Object target, final FieldWriter writer);
    
    public abstract void setField(final Object target, final Object value);
    
    public abstract void makeImmutable(final Object target);
    
    public abstract int sizeOfField(final Object target);
    
    public abstract int sizeOfTag(final Object target);
    
    public abstract void writeFieldFrom(final Object target, final FieldWriter writer);
}
