/*
 * Builds a ComponentRegistry.Registration for RegisteredComponent, passing the provider that the
 * given ServiceLocator returns for ComponentDependency.
 */
package unnamed;

public final class ComponentProvider implements Transformer {
    public ComponentProvider() {
    }

    @Override
    public final Object create(ServiceLocator serviceLocator) {
        return new ComponentRegistry.Registration(RegisteredComponent.class, serviceLocator.getProvider(ComponentDependency.class));
    }
}
