/*
 * Reads a whole asset file into a string, decoding it with the encoding name the caller passes.
 */
package com.soltarix.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class FucUtil {

    /**
     * The text of an asset file in the given encoding; "" when it can't be read.
     */
    public static String readFile(Context context, String file, String encoding) {
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            // available() is taken as the file's full length; the loop keeps reading because one
            // read may return fewer bytes, and it stops early at end of stream.
            byte[] buf = new byte[in.available()];
            int len = 0;
            while (len < buf.length) {
                int n = in.read(buf, len, buf.length - len);
                if (n < 0)
                    break;
                len += n;
            }
            // Only the bytes actually read are decoded; an unknown encoding name throws
            // UnsupportedEncodingException, an IOException, so it also ends in "".
            return new String(buf, 0, len, encoding);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed on every path, and a failure while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
