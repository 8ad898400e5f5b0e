package unnamed;

/** A parser of one open block, as the parsing of the next block sees it. */
public interface BlockProcessor {
    Printer getBlock();
}
