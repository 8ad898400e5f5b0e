package unnamed;

/**
 * Source of text to read.
 */
public interface TextSource2 {
    String readText();
}
