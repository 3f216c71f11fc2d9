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
    
    public String decrypt(String encrypted) {
		try {
			String plain;
			if (encrypted == null) {
				plain = null;
			} else {
				byte[] decode = Base64.decode(encrypted, Base64.DEFAULT);
				MessageDigest digest = MessageDigest.getInstance("SHA1");
				digest.update("server_data".getBytes("UTF8"));
				char[] charArray = Base64.encodeToString(digest.digest(), Base64.NO_PADDING).toCharArray();
				SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
				Key generatedKey = secretKeyFactory.generateSecret(new PBEKeySpec(charArray, this.salt.getBytes("UTF8"), 1, 128));
				// The actual generated key that we use for symmetric AES ciphering.
				Key key = new SecretKeySpec(generatedKey.getEncoded(), "AES");
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, key, this.ivSpec, this.secureRandom);
				plain = new String(cipher.doFinal(decode));
			}
			return plain;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public String encrypt(String plain) {
		try {
			String encrypted;
			if (plain == null) {
				encrypted = null;
			} else {
				MessageDigest digest = MessageDigest.getInstance("SHA1");
				digest.update("server_data".getBytes("UTF8"));
				char[] charArray = Base64.encodeToString(digest.digest(), Base64.NO_PADDING).toCharArray();
				SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
				Key generatedKey = secretKeyFactory.generateSecret(new PBEKeySpec(charArray, this.salt.getBytes("UTF8"), 1, 128));
				// The actual generated key that we use for symmetric AES ciphering.
				SecretKeySpec key = new SecretKeySpec(generatedKey.getEncoded(), "AES");
				byte[] bytes = plain.getBytes("UTF8");
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, key, this.ivSpec, this.secureRandom);
				encrypted = Base64.encodeToString(cipher.doFinal(bytes), Base64.DEFAULT);
			}
			return encrypted;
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
