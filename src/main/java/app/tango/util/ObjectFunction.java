/*
 * Declares a single-method function that maps one Object to another.
 */
package app.tango.util;

public interface ObjectFunction {
     Object apply(Object value);
}
