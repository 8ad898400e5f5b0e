package unnamed;

/**
 * The sign-in API client whose calls the sign-in intent callbacks answer.
 */
public interface SignInApiClient {
}
