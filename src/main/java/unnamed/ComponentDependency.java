package unnamed;

/** Manager of the registered components. */
public class ComponentDependency {
}
