/*
 * Hashes a string with MD5 or SHA-1 and returns the digest as lowercase hex. Both methods encode
 * the text as ISO-8859-1 and share one byte-to-hex routine.
 */
package com.raltetra.qa;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Generator
{

    /**
     * Writes two hex digits per byte, high nibble first. Byte 0x3F gives "3f". Byte -1 gives
     * 0x0FFFFFFF after >>> 4 on the promoted int, and masking with 0x0F leaves 15, so it becomes
     * "ff".
     */
    private String convertToHex(byte[] messageDigest)
    {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < messageDigest.length; i++) {
            int halfbyte = (messageDigest[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = messageDigest[i] & 0x0F;
            } while(two_halfs++ < 1);
        }

        return buf.toString();
    }

    public String MD5(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        MessageDigest md;
        md = MessageDigest.getInstance("MD5");

        // ISO-8859-1 gives one byte per character, and characters outside it become '?'. So
        // text.length() equals the byte count. The result is 32 hex characters for MD5 and 40 for
        // SHA-1.
        md.update(text.getBytes("iso-8859-1"), 0, text.length());

        return convertToHex(md.digest());
    }

    public String SHA1(String text)  throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");

        md.update(text.getBytes("iso-8859-1"), 0, text.length());

        return convertToHex(md.digest());
    }
}
