/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, using the password's raw bytes as the
 * key, and renders the ciphertext as uppercase hex. encode calls the private encrypt and formats
 * its result.
 */
package com.caldenex.sdk.stats;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

final class AesEncryptor
{
	/**
	 * Every checked crypto or encoding failure returns null instead of throwing. A key whose byte
	 * length is not a valid AES size (16, 24 or 32) fails in init with InvalidKeyException, so it
	 * also yields null.
	 */
	private static byte[] encrypt(String data, String key)
	{
		try
		{
			final byte[] keyBytes = (key == null) ? new byte['\030'] : key
					.getBytes();

			SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			byte[] byteContent = data.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			return cipher.doFinal(byteContent);
		} catch (NoSuchAlgorithmException e)
		{
			return null;
		} catch (NoSuchPaddingException e)
		{
			return null;
		} catch (InvalidKeyException e)
		{
			return null;
		} catch (UnsupportedEncodingException e)
		{
			return null;
		} catch (IllegalBlockSizeException e)
		{
			return null;
		} catch (BadPaddingException e)
		{
			return null;
		}
	}

	public static String encode(String data, String password)
	{
		byte[] bytes = encrypt(data, password);

		StringBuffer sb = new StringBuffer();

		for (int j = 0; j < bytes.length; j++)
		{
			// Masking with 0xFF maps a negative byte into 0..255. For example, byte 0x0A gives
			// "a", which is padded to "0A", so every byte takes exactly two characters.
			String tmpStr = Integer.toHexString(bytes[j] & 0xFF);
			if (tmpStr.length() == 1)
			{
				tmpStr = "0" + tmpStr;
			}
			sb.append(tmpStr.toUpperCase());
		}
		return sb.toString();
	}
}
