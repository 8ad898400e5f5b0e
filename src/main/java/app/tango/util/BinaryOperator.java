/*
 * Declares a function of two Objects that returns an Object.
 */
package app.tango.util;

public interface BinaryOperator
{
    Object apply(Object first, Object second);
}
