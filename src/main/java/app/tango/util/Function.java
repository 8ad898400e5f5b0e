/*
 * One-method callback mapping an untyped Object argument to an Object result.
 */
package app.tango.util;

public interface Function {

    public Object apply(Object t);
}
