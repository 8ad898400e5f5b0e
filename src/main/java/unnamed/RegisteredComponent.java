package unnamed;

/** Kind of component that is registered with its manager. */
public class RegisteredComponent {
}
