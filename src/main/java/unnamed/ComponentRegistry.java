package unnamed;

import com.google.firebase.inject.Provider;

/** Registrations of the managers that handle each kind of component. */
public final class ComponentRegistry {
    /** Pairs a component class with the provider of the manager that handles it. */
    public static final class Registration {
        public final Class componentClass;
        public final Provider managerProvider;

        public Registration(Class componentClass, Provider managerProvider) {
            this.componentClass = componentClass;
            this.managerProvider = managerProvider;
        }

        public final Class getComponentClass() {
            return componentClass;
        }

        public final Provider getManagerProvider() {
            return managerProvider;
        }
    }
}
