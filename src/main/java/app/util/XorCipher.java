/*
 * Base64-decodes the input and XORs byte i with key byte i % (key length - 1), then builds a
 * string with the platform default charset. A 4-byte key applies key bytes 0, 1, 2, 0, 1, 2 and so
 * on.
 */
package app.util;

import android.util.Base64;

public abstract class XorCipher {
    //String Xor cipher
    public static String decodeXor(String s,  String key)
    {
        byte[] data= Base64.decode(s, Base64.DEFAULT);
        int n = data.length;

        byte[] key2 = key.getBytes();

        int m = key2.length-1;
        byte[] out = new byte[n];
        for (int i=0; i < n; i++){
            out[i] = (byte) (data[i] ^ key2[i%m]);
        }
        return new String(out);
    }
}
