/*
 * Holds three int words; reverse swaps an int array end to end in place, and substitute mixes an
 * int's four bytes through the four tables of SBoxes.instance.
 */
package app.tango.util;

public class TableCipher {
    public int word0;
    public int word1;
    public int word2;

    public static void reverse(int[] iArr) {
        for (int i = 0; i < iArr.length / 2; i++) {
            int i2 = iArr[i];
            iArr[i] = iArr[iArr.length - i - 1];
            iArr[iArr.length - i - 1] = i2;
        }
    }

    public static int substitute(int i) {
        int[][] iArr = SBoxes.instance.tables;
        return ((iArr[0][(i >>> 24) & 255] + iArr[1][(i >>> 16) & 255]) ^ iArr[2][(i >>> 8) & 255]) + iArr[3][i & 255];
    }
}
