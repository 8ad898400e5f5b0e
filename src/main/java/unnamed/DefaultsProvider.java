/*
 * Extends BaseListener with getDefaultValue, which returns DefaultValueSource.INSTANCE unless an
 * implementer overrides it.
 */
package unnamed;

public interface DefaultsProvider extends BaseListener {

    default ValueSource getDefaultValue() {
        return DefaultValueSource.INSTANCE;
    }
}
