package unnamed;

/**
 * A push subscription callback to be filled in by its user.
 */
public abstract class SubscriptionCallback implements RequestCallback {
}
