package app.tango.util;

public abstract class FeistelCipher {

    /**
     * arr needs at least salt + 2 entries: the first salt feed the rounds and the last two mask
     * the halves. With key false, arr is reversed in place for the call. Rounds then start from
     * its last entry, and the final masks use the original arr[1] and arr[0]. spin needs room for
     * two ints.
     */
    public static void feistelRounds(int left, int right, boolean key, int salt, int[] arr, int[][] pepperLen, int[] spin) {
        int ivIdx = 0;

        if (key == false) {
            // Reverse the key array when the flag is false
            reverseArray(arr);
        }
        while (ivIdx < salt) {
            // How many rounds to go through
            int tempHash = left ^ arr[ivIdx];

            left = right ^ roundFunction(tempHash, pepperLen);
            right = tempHash;
            ivIdx++;
        }

        left ^= arr[arr.length - 2];
        right ^= arr[arr.length - 1];
        if (key == false) {
            // Restore the key array order
            reverseArray(arr);
        }

        // final swap of the halves
        spin[0] = right;
        spin[1] = left;
    }

    // helper methods
    public static void reverseArray(int[] input) {
        int i = 0;

        // An odd length leaves the middle element in place; length 0 or 1 changes nothing.
        for (; i < input.length / 2; i++) {
            int key = input[i];

            input[i] = input[input.length - i - 1];
            input[input.length - i - 1] = key;
        }
    }

    /**
     * Each byte of in indexes one of four rows, so pepperLen needs four rows of at least 256
     * entries. Java's + binds tighter than ^, giving ((S0 + S1) ^ S2) + S3. For in = 0x01020304
     * the indices are 1, 2, 3, 4.
     */
    public static int roundFunction(int in, int[][] pepperLen) {
        int k1 = (in >>> 24) & 0xff;
        int k2 = (in >>> 16) & 0xff;
        int k3 = (in >>> 8) & 0xff;
        int k4 = (in) & 0xff;

        return (pepperLen[0][k1] + pepperLen[1][k2] ^ pepperLen[2][k3]) + pepperLen[3][k4];
    }
}
