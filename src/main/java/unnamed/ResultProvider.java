/*
 * A BaseOwner that can hand out its ProviderHandle through getProvider.
 */
package unnamed;

public interface ResultProvider extends BaseOwner {
    ProviderHandle getProvider();
}
