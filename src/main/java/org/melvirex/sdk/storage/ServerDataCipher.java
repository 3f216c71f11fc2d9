package org.melvirex.sdk.storage;

import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's cipher for the server data that SharedPrefs stores (AES/CBC with a PBKDF2 key made
 * from the salt); moved here out of the merged appevents.TaggedWrapper.
 */
public final class ServerDataCipher {
	public final byte[] iv;
	public final String salt;
	public final SecureRandom secureRandom;
	public final IvParameterSpec ivSpec;

	private ServerDataCipher(byte[] iv, String salt, SecureRandom secureRandom) {
		this.iv = iv;
		this.salt = salt;
		this.secureRandom = secureRandom;
		this.ivSpec = new IvParameterSpec(iv);
	}

	public static ServerDataCipher create(String salt, byte[] iv) {
		try {
			java.security.SecureRandom secureRandom = java.security.SecureRandom.getInstance("SHA1PRNG");
			return new ServerDataCipher(iv, salt, secureRandom);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
    
    public String decrypt(String str) {
		try {
			String str2;
			if (str == null) {
				str2 = null;
			} else {
				byte[] decode = Base64.decode(str, Base64.DEFAULT);
				MessageDigest instance = MessageDigest.getInstance("SHA1");
				instance.update("server_data".getBytes("UTF8"));
				char[] charArray = Base64.encodeToString(instance.digest(), Base64.NO_PADDING).toCharArray();
				SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
				String str3 = this.salt;
				Key generatedKey = secretKeyFactory.generateSecret(new PBEKeySpec(charArray, str3.getBytes("UTF8"), 1, 128));
				// The actual generated key that we use for symmetric AES ciphering.
				Key key = new SecretKeySpec(generatedKey.getEncoded(), "AES");
				Cipher instance4 = Cipher.getInstance("AES/CBC/PKCS5Padding");
				instance4.init(Cipher.DECRYPT_MODE, key, this.ivSpec, this.secureRandom);
				str2 = new String((byte[]) instance4.doFinal(decode));
			}
			return str2;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public String encrypt(String str) {
		try {
			String str2;
			if (str == null) {
				str2 = null;
			} else {
				MessageDigest instance2 = MessageDigest.getInstance("SHA1");
				instance2.update("server_data".getBytes("UTF8"));
				char[] charArray_0 = Base64.encodeToString(instance2.digest(), Base64.NO_PADDING).toCharArray();
				SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
				String str4 = this.salt;
				Key generatedKey = secretKeyFactory.generateSecret(new PBEKeySpec(charArray_0, str4.getBytes("UTF8"), 1, 128));
				// The actual generated key that we use for symmetric AES ciphering.
				SecretKeySpec instance4 = new SecretKeySpec(generatedKey.getEncoded(), "AES");
				byte[] bytes = str.getBytes("UTF8");
				Cipher instance3 = Cipher.getInstance("AES/CBC/PKCS5Padding");
				instance3.init(Cipher.ENCRYPT_MODE, instance4, this.ivSpec, this.secureRandom);
				str2 = Base64.encodeToString((byte[]) instance3.doFinal(bytes), Base64.DEFAULT);
			}
			return str2;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
