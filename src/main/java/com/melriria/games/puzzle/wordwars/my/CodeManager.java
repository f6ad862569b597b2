/*
 * Converts a non-negative number to a short code and back. The number is written in base 25, the
 * alphabet length, least significant digit first. Each later position j reads its character from
 * its own alphabet at an index shifted by j times the first digit. getNumber reverses the shift
 * and rebuilds the value, and returns -1 for bad input.
 */
package com.melriria.games.puzzle.wordwars.my;

public class CodeManager {

    // One alphabet per code position; later positions are shifted by the first digit.
    private static String[] letters = {
            "BDGHJKNPQRSTWXYZ012356789",
            "CDFGJKLMNQRSVWXYZ01356789",
            "BCFGHJKLMNPQSTVWXYZ012789",
            "CDGHKLMNRSVWXYZ0123456789",
            "BCDFHJKLMQRSTVXZ012345679",
            "BDFGHJKLNPRSTVWXY01236789",
            "BCDFGKPQRSTWXYZ0123456789",
    };


    public static String getCode(int number) {

        int radix = letters[0].length();

        // Seven digits suffice because 25^7 exceeds Integer.MAX_VALUE.
        int digits[] = new int[7];
        int i = 0;
        if (number >= 0) {
            do  {
                digits[i++] = number % radix;
                number = number / radix;
            } while (number > 0);
        }

        // Codes are padded to at least 5 characters with zero digits; a negative number leaves
        // every digit zero and so encodes like 0.
        int m = 5;
        if (i > m) {
            m = i;
        }


        String str = "";
        for(int j = 0; j < m; j++) {
            if(j == 0) {
                str += letters[0].charAt(digits[0]);
            }
            else {
                // For example, 27 gives digits [2,1,0,0,0], so positions 1 to 4 use indexes
                // (1+2)%25=3, 4, 6 and 8.
                str += letters[j].charAt((digits[j] + digits[0] * j) % radix);
            }
        }

        return str;
    }

    public static int getNumber(String str) {
        int radix = letters[0].length();


        int digits[] = new int[7];

        // Only lengths 1 to 7 are valid.
        if (str.length() <= 0 || str.length() > 7) {
            return -1;
        }

        for (int i = 0; i < str.length(); i++) {
            if (i == 0) {
                digits[0] = letters[0].indexOf(str.charAt(0));
                if (digits[0] < 0) {
                    return -1;
                }
            }

            else {
                int index = letters[i].indexOf(str.charAt(i));
                if (index < 0) {
                    return -1;
                }
                // Removes the shift and wraps into 0..24; for example, index 3 at position 1 with
                // first digit 2 gives 1.
                int v = index - digits[0] * i;
                while (v < 0) {
                    v += radix;
                }
                digits[i] = v  % radix;
            }
        }

        int n = 0;
        // Horner evaluation from the highest position down, so padding zeros add nothing.
        for(int i = str.length() - 1; i >= 0; i--) {
            n += digits[i];
            if(i != 0) {
                n *= radix;
            }
        }

        return n;
    }
}
