package app.tango.util;

/**
 * What the challenge step answers: the challenge to solve and the id the token request must name.
 * Compared by value, since CompositeKey3 hashes it with the other inputs of a solution.
 */
public final class ServiceConfig {
    public final ProcessTag challenge;
    public final String requestId;

    public ServiceConfig(ProcessTag challenge, String requestId) {
        this.challenge = challenge;
        this.requestId = requestId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ServiceConfig that = (ServiceConfig) other;
        return challenge.equals(that.challenge) && requestId.equals(that.requestId);
    }

    @Override
    public int hashCode() {
        return challenge.hashCode() * 31 + requestId.hashCode();
    }
}
