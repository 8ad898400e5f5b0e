package unnamed;

import java.util.function.Supplier;

/**
 * Node of a persistent hash map. Keys and values sit side by side in its buffer; EMPTY gives the
 * node without entries, whose buffer is empty.
 */
public class ArrayMapNode {
    public static final ArrayMapNode EMPTY_NODE = new ArrayMapNode(new Object[0]);
    public static final Supplier<ArrayMapNode> EMPTY = () -> EMPTY_NODE;

    public final Object[] buffer;

    public ArrayMapNode(Object[] buffer) {
        this.buffer = buffer;
    }

    public final Object[] getBuffer() {
        return this.buffer;
    }
}
