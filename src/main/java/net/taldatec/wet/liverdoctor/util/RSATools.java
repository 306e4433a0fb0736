/*
 * Encrypts a string with a fixed RSA public key and returns Base64 without line breaks; any
 * failure returns an empty string.
 */
package net.taldatec.wet.liverdoctor.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密：密码在发送前用服务端公钥加密（RSA/ECB/PKCS1Padding），结果为 Base64 字符串
 */
public class RSATools {

	/** 服务端公钥（X.509，Base64） */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQRjAdtDWW4oQ81cXqGY1OqgNvN3Z600g2h+3IfvR7IXiNi3Qa1z3iBEqKzNWhQFAUU3yN/W6d/bWD5MXNPqW7cj4gJpk+GwjIW40D51/n9qfCULnwYYM8hGmxQWXxGWX5uzmyMBDCDv5JqKx+zYzEUoAkgdkhm8+wo+2EMBdCUwIDAQAB";

	public static String strRSA2(String plain) {
		try {
			// The key is decoded and parsed again on every call; nothing is cached.
			byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS#1 v1.5 padding is randomized, so equal inputs give different output. Input
			// longer than the key size in bytes minus 11 fails and yields an empty string.
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
