/*
 * Reverses a repeating three-digit Caesar shift. The first three characters are the key digits,
 * and each later letter or digit is shifted back by the next key in turn, wrapping within its own
 * alphabet; other characters pass through unchanged.
 */
package app.util;

public abstract class CipherUtil {
    //Ceasar shift cipher. the ceasarKey is stored in 3 digits at start of the string.
    //ceasarKey (s[0],s[1],s[2])
    //@return "" if to key is not provided
    public static String caesarShift(String s)
    {
        // Needs three key digits plus at least one character; null or shorter input gives an empty
        // string.
        if (s == null || s.length() < 4)
        {
            return "";
        }

        int[] ceasarKey = new int[3];
        //get the key
        for (int i = 0; i < ceasarKey.length; i++)
        {
            // Keys are read as the character minus '0', so "312" gives the keys 3, 1 and 2.
            ceasarKey[i] = s.charAt(i) - '0';
        }

        // xx cycles 0, 1, 2 over every character after the key, including unchanged ones, so
        // punctuation still uses up a key.
        int xx = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 3; i < s.length(); i++)
        {
            int ch = ( int ) s.charAt(i);
            boolean b_upper = (ch >= 'A' && ch <= 'Z');
            boolean b_lower = (ch >= 'a' && ch <= 'z');
            boolean b_number = (ch >= '0' && ch <= '9');
            if (b_upper || b_lower)
            {
                char ch_base = 'A';
                if (b_upper == false)
                {
                    ch_base = 'a';
                }
                ch = ch - ch_base;
                ch = ch - ( int ) ceasarKey[xx];
                // Wraps back within 26 letters: 'B' with key 3 gives 1 - 3 = -2, then 24, which is
                // 'Y'.
                if (ch < 0)
                {
                    ch = 26 + ch;
                }

                ch = ch + ch_base;
            }
            if (b_number)
            {
                ch = ch - '0';
                ch = ch - ceasarKey[xx];
                if (ch < 0)
                {
                    // Digits wrap within 10: '1' with key 3 gives -2, then 8.
                    ch = 10 + ch;
                }
                ch = ch + '0';
            }
            String s1 = Character.toString(( char ) ch);
            sb.append(s1);
            xx++;
            xx = xx % ceasarKey.length;
        }
        return sb.toString();
    }
}
