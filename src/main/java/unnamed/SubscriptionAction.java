package unnamed;

/**
 * What a push subscription request does: register, update or delete the device's subscription.
 */
public enum SubscriptionAction {
    CREATE_SUBSCRIPTION,
    UPDATE_SUBSCRIPTION,
    DELETE_SUBSCRIPTION
}
