/*
 * An empty Marker2 implementation that declares no members of its own.
 */
package unnamed;

public final class NullMarker
        implements Marker2
{
}
