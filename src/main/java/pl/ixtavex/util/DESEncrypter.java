package pl.ixtavex.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Passphrase-based DES (PBEWithMD5AndDES with a fixed salt and iteration count). A cipher text is
 * the Base64 of the cipher bytes.
 */
public class DESEncrypter {

	private Cipher decipher;

	public DESEncrypter(String passPhrase) {
		try {
			SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(passPhrase.toCharArray()));
			decipher = Cipher.getInstance(key.getAlgorithm());
			byte[] salt = { (byte) 0xA9, (byte) 0x9B, (byte) 0xC8, (byte) 0x32, (byte) 0x56, (byte) 0x35, (byte) 0xE3, (byte) 0x03 };
			decipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, 19));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the plain text, or null where str is not a cipher text of this passphrase.
	 */
	public String decrypt(String str) {
		try {
			return new String(decipher.doFinal(Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

}
