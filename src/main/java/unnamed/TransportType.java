package unnamed;

/**
 * How a contact is reached: by mail address or by phone number.
 */
public enum TransportType {
    EMAIL, PHONE
}
