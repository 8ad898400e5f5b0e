package app.tango.util;

/**
 * The substitution tables of TableCipher's round function. They are among the tables the library
 * keeps hidden and are not part of this build, so the four tables are empty here.
 */
public final class SBoxes {
    public static final SBoxes instance = new SBoxes();

    public final int[][] tables = new int[4][0];

    private SBoxes() {
    }
}
