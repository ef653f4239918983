/*
 * Encrypts text with AES under a key built from a string, returning a Base64 string whose "+", "/"
 * and "=" are swapped for "-", "_" and ","; decrypt reverses the swap and the Base64, then
 * deciphers to raw bytes. encrypt first pads the text with spaces so the cipher gets whole blocks.
 * Both methods re-initialise the one shared Cipher on every call, so its mode is whatever the
 * latest call set. Failures reach callers as checked Exception values thrown through rethrow.
 */
package com.raltetra.qa.settings;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESEncoder {

	private String SecretKey;
	private SecretKeySpec keySpec;
	private Cipher cipher;

	public AESEncoder(String secretKey) {
		SecretKey = secretKey;
		// The key bytes come from the platform default charset, and AES accepts only 16, 24 or 32
		// of them; any other length fails in cipher.init inside encrypt or decrypt.
		keySpec = new SecretKeySpec(SecretKey.getBytes(), "AES");

		try {
			// With no padding mode, every input must be a whole number of 16-byte blocks, which
			// padString's multiples of 32 satisfy.
			cipher = Cipher.getInstance("AES/ECB/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	public static String bytesToHex(byte[] bytes) {
		if (bytes == null)
			return null;
		String ret = "";
		for (int i = 0; i < bytes.length; i++) {
			// Bytes below 16 get a leading zero so each byte yields exactly two lowercase hex
			// digits; 0x0A becomes "0a".
			if ((bytes[i] & 0xFF) < 16)
				ret = ret + "0"
						+ java.lang.Integer.toHexString(bytes[i] & 0xFF);
			else
				ret = ret + java.lang.Integer.toHexString(bytes[i] & 0xFF);
		}
		return ret;
	}

	public static byte[] hexToBytes(String str) {

		if (str == null) {
			return null;
		}

		if (str.length() < 2) {
			return null;
		}

		// An odd length drops the last character; "0aff" gives {10, -1}, and non-hex text throws
		// NumberFormatException.
		byte[] bytes = new byte[str.length() / 2];

		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(
					str.substring(2 * i, 2 * i + 2), 16);
		}

		return bytes;

	}

	private static String padString(String source)
    {
      int stringLength = source.getBytes().length;
      // A length already a multiple of 32 still gets 32 more spaces; 10 bytes gets 22 spaces to
      // reach 32.
      int diff = 32 - stringLength % 32;

      for (int i = 0; i < diff; i++) {

        source = source + " ";
      }
      System.out.println("====>Pad String length:" + source.length());
      return source;
    }

	public byte[] decrypt(String code) {

		if (code == null || code.length() == 0) {
			throw rethrow(new Exception("Empty string"));
		}
		String localEncode = code.replace("-", "+").replace("_", "/").replace(",", "=");
		byte[] sr = Base64.decode(localEncode.getBytes(), 0);
		try {
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			// The plaintext bytes still end in the spaces padString appended.
			return cipher.doFinal(sr);
		} catch (Exception e1) {
			throw rethrow(new Exception("[decrypt] " + e1.getMessage()));
		}
	}

	public String encrypt(String text) {
		if (text == null || text.length() == 0) {
			throw rethrow(new Exception("Empty string"));
		}
		byte[] sr;
		
		try {
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			sr = cipher.doFinal(padString(text).getBytes());
		} catch (Exception e) {
			throw rethrow(new Exception("[encrypt] " + e.getMessage()));
		}
		try {
			// Flag 0 is Base64.DEFAULT, which may insert line breaks; decrypt's decode with the
			// same flag accepts them.
			text = android.util.Base64.encodeToString(sr, 0);
			
		} catch (Exception e) {
			e.printStackTrace();
			text = null;
		}
		text = text.replace("+", "-");
	    text = text.replace("/", "_");
	    text = text.replace("=", ",");
		return text;
		
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Never returns normally: the unchecked cast lets a checked Exception escape undeclared,
		// and callers write "throw rethrow(...)" so the compiler sees the path end.
		throw (T) thrown;
	}

}
