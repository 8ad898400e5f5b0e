/*
 * Named function with a priority; execute takes a List, returns a MainDispatcherBase and may throw
 * reflection exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface ScriptFunction {
    String getName();

    MainDispatcherBase execute(List list) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    int getPriority();
}
