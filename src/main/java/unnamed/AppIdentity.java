package unnamed;

/** Fixed identity values of the app. */
public final class AppIdentity {

    private AppIdentity() {
    }

    /** The prefix of the device seed the database key falls back to. */
    public static String getKeyPrefix() {
        return "de.jalrinex.komfortcloud";
    }
}
