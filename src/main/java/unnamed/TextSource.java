/*
 * Joins MutableState and CoroutineScope into one type with no members.
 */
package unnamed;

public interface TextSource extends MutableState, CoroutineScope {
}
