package unnamed;

/**
 * A value computed on its first getValue() and kept from then on (Kotlin's Lazy); made by du2.a.
 */
public interface ut2<T> extends kotlin.Lazy<T> {
}
