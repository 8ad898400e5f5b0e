/*
 * Empty marker interface that declares no methods or constants.
 */
package app.tango.util;

public interface Marker {

}
