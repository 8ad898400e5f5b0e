/*
 * A single shared RxSpec implementation with no state of its own, reached through INSTANCE.
 */
package unnamed;

public final class DefaultRx implements RxSpec {
    public static final DefaultRx INSTANCE = new DefaultRx();
}
