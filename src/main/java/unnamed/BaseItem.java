package unnamed;

/**
 * A block node of a parsed document (a list, a list item, a paragraph…), as opposed to the inline
 * nodes inside a block.
 */
public abstract class BaseItem extends Printer {
}
