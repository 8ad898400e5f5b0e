/*
 * Base record whose validation accepts any writer without checks and which reports no flags. It
 * copies itself by duplicating through the superclass, then passing the original and the duplicate
 * to Copier.copyTo.
 */
package unnamed;

public abstract class CopyableRecord extends BaseRecord {
    @Override
    public void validate(RecordWriter writer) throws ValidationException {
    }

    @Override
    public int getFlags() {
        return 0;
    }

    public CopyableRecord copy() throws CloneNotSupportedException {
        CopyableRecord copy = (CopyableRecord) super.duplicate();
        Copier.copyTo(this, copy);
        return copy;
    }
}
