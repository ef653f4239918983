// Stand-in of the operator's servers' AES scheme (the app's settings/AESEncoder, both directions), for running the app here.
package com.raltetra.stub;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/NoPadding, key = the key string's bytes, plaintext right-padded with spaces to a multiple
 * of 32 (a full 32 more when already aligned), Base64 with a line break every 76 characters and at
 * the end (android.util.Base64.DEFAULT), then + -> -, / -> _, = -> ,.
 */
public final class Aes
{
	private Aes()
	{
	}

	/** The text as AESEncoder pads it: spaces up to the next multiple of 32, never none. */
	public static String pad( String text )
	{
		return text + " ".repeat( 32 - text.length() % 32 );
	}

	/** The HSM key: the terminal number right-padded with '0' to 16 characters (unchanged if longer). */
	public static String padKey( String terminalNumber )
	{
		return terminalNumber.length() >= 16 ? terminalNumber : terminalNumber + "0".repeat( 16 - terminalNumber.length() );
	}

	public static String encrypt( String key, String text ) throws Exception
	{
		byte[] plain = text.getBytes( StandardCharsets.UTF_8 );
		byte[] padded = Arrays.copyOf( plain, plain.length + 32 - plain.length % 32 );
		Arrays.fill( padded, plain.length, padded.length, (byte) ' ' );
		byte[] sealed = cipher( key, Cipher.ENCRYPT_MODE ).doFinal( padded );
		String base64 = Base64.getMimeEncoder( 76, new byte[] { '\n' } ).encodeToString( sealed ) + "\n";
		return base64.replace( '+', '-' ).replace( '/', '_' ).replace( '=', ',' );
	}

	/** The plaintext with the padding spaces taken off; line breaks and other white space in the code are ignored. */
	public static String decrypt( String key, String code ) throws Exception
	{
		String base64 = code.replaceAll( "\\s", "" ).replace( '-', '+' ).replace( '_', '/' ).replace( ',', '=' );
		byte[] plain = cipher( key, Cipher.DECRYPT_MODE ).doFinal( Base64.getDecoder().decode( base64 ) );
		return new String( plain, StandardCharsets.UTF_8 ).stripTrailing();
	}

	private static Cipher cipher( String key, int mode ) throws Exception
	{
		Cipher cipher = Cipher.getInstance( "AES/ECB/NoPadding" );
		cipher.init( mode, new SecretKeySpec( key.getBytes( StandardCharsets.UTF_8 ), "AES" ) );
		return cipher;
	}
}
