/*
 * Name/value pair with a required name and an optional value; cloning is a plain shallow
 * Object.clone, and toString uses the shared default style.
 */
package unnamed;

import java.io.Serializable;

public class NameValueEntry implements NameValueAccessor, Cloneable, Serializable {
    public final String name;
    public final String value;

    public NameValueEntry(String name, String value) {
        if (name == null) {
            ArgumentErrors.fail("Name may not be null");
            // Reached only if fail returns; throwing null then raises a NullPointerException, so
            // construction never completes with a null name.
            throw null;
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return ToStringStyles.DEFAULT_STYLE.build(null, this).toString();
    }
}
