/*
 * Encrypts and decrypts text with Triple-DES, using a key taken from a string and passing
 * ciphertext as Base64. Both methods build the key the same way, so deCode can only recover text
 * that enCode produced with the same key string. Any exception in either method yields an empty
 * string.
 */
package com.syteza.lahm.merchant.lib;

import android.annotation.SuppressLint;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class crypt3Des {

	@SuppressLint("TrulyRandom")
	public static String enCode(String key, String text) {
		try {
			int keyLegth = 24;// 默认是24
			String KEY_CRPTY_ALGORITHM = "DESede";// 默认是"DESede"
			byte keyData[] = new byte[keyLegth];// 24字节的密钥
			byte keyByte[] = key.getBytes();// 转换为byte[]
			// At most 24 key bytes are copied: a 30-byte key uses its first 24, while a 16-byte
			// key fills slots 0 to 15 and leaves 16 to 23 zero.
			if (keyByte.length <= keyLegth) {
				keyLegth = keyByte.length;
			}
			for (int i = 0; i < keyLegth; i++) {
				keyData[i] = keyByte[i];

			}
			SecretKey secretKey = new SecretKeySpec(keyData,
					KEY_CRPTY_ALGORITHM);
			// The bare algorithm name leaves the mode and padding to the provider's defaults,
			// which deCode shares.
			Cipher cipher = Cipher.getInstance(KEY_CRPTY_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			byte[] cipherByte = cipher.doFinal(text.getBytes());

			return new String(Base64.encode(cipherByte, Base64.DEFAULT));
		} catch (Exception e) {
		}
		return "";
	}

	public static String deCode(String key, String startText) {
		try {
			int keyLegth = 24;// 默认是24
			String KEY_CRPTY_ALGORITHM = "DESede";// 默认是"DESede"
			byte keyData[] = new byte[keyLegth];// 24字节的密钥
			byte keyByte[] = key.getBytes();// 转换为byte[]
			if (keyByte.length <= keyLegth) {
				keyLegth = keyByte.length;
			}
			for (int i = 0; i < keyLegth; i++) {
				keyData[i] = keyByte[i];

			}
			SecretKey secretKey = new SecretKeySpec(keyData,
					KEY_CRPTY_ALGORITHM);
			Cipher cipher = Cipher.getInstance(KEY_CRPTY_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			// trim removes surrounding whitespace, such as the newline that Base64.DEFAULT appends
			// in enCode.
			byte[] cText = startText.trim().getBytes();

			// base64 解码
			byte[] result = Base64.decode(cText, Base64.DEFAULT);

			return new String(cipher.doFinal(result));
		} catch (Exception e) {
		}
		return "";
	}
}
