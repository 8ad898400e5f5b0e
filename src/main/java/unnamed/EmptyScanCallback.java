/*
 * ScanHandler implementation with no members of its own.
 */
package unnamed;

public final class EmptyScanCallback implements ScanHandler {

}
