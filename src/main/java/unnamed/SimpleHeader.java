/*
 * An immutable header name and value; toString renders it as "name: value", for example "Accept:
 * text/html".
 */
package unnamed;

/**
 * A header field holding a fixed name and value.
 */
public final class SimpleHeader implements Header {
    private final String name;
    private final String value;

    public SimpleHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
