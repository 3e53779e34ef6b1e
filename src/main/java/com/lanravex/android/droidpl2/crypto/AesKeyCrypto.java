package com.lanravex.android.droidpl2.crypto;

import android.content.Context;

import com.lanravex.android.droidpl2.mdm.client.KeyStoreConfig;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Common Key cipher class
 */
public class AesKeyCrypto {
	private static String logTag = AesKeyCrypto.class.getSimpleName();

	private static int hexDigitValue(char ch) {
        if (ch >= '0' && ch <= '9') {
            return ch - '0';
        } else if (ch >= 'A' && ch <= 'F') {
            return ch - 'A' + 10;
        } else if (ch >= 'a' && ch <= 'f') {
            return ch - 'a' + 10;
        } else {
            throw new IllegalArgumentException("invalid hex digit '" + ch + "'");
        }
    }

    private static volatile String cachedKey = null;

    /**
     * Get common secret key
     *
     * @param context Context
     * @return Decrypted secret Key
     */
	public static synchronized String getSecretKey(Context context) {
        if (cachedKey == null) {
            String secretKey = null;
            String entryKey = PreferenceHelper.getAppPreferences(context).getString("shared:pref/key",
                    null);
            try {
                DebugLog.debug(logTag, "## AES getSecretKey >> Create");
                RsaCipher cipher = new RsaCipher(context);
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (InputStream keystoreStream = KeyStoreConfig.getKeystoreStream(context)) {
                    keyStore.load(keystoreStream, KeyStoreConfig.getKeystorePassword());
                }

                secretKey = cipher.decryptWithKey(entryKey, RsaCipher.getKeyPairFromStore(keyStore,
                        KeyStoreConfig.getKeyAlias(), KeyStoreConfig.getKeystorePassword()).getPrivate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            cachedKey = secretKey;
        }
        return cachedKey;
    }

    /**
     * Encrypt String data
     *
     * @param input String to encrypt
     * @param key Key for encryption
     * @return Encrypted String
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
	public static String encryptToHex(String input, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		kgen.init(128);

		MessageDigest sha = MessageDigest.getInstance("MD5");
		byte[] mdKey = sha.digest(key.getBytes());

		SecretKeySpec skeySpec = new SecretKeySpec(mdKey, "AES");

		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(input.getBytes());

		return (toHex(encrypted));
	}

    /**
     * Convert byte[] to hex string
     *
     * @param buf Bytes to convert
     * @return String
     */
	public static String toHex(byte[] buf) {
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			if ((buf[i] & 0xFF) < 0x10)
				result.append("0");
			result.append(Long.toString(buf[i] & 0xFF, 16));
		}
		return result.toString();
	}

    /**
     * Encrypt bytes to Base64 string
     *
     * @param input Input
     * @param key Key
     * @return Base64 String
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encryptBytesToHex(byte[] input, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		kgen.init(128);

		MessageDigest sha = MessageDigest.getInstance("MD5");
		byte[] mdKey = sha.digest(key.getBytes());

		SecretKeySpec skeySpec = new SecretKeySpec(mdKey, "AES");

		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(input);

		return Base64Util.encode(encrypted);
	}

    /**
     * Set cached SecretKey
     *
     * @param newKey New Key String
     */
	public static void setCachedKey(String newKey) {
		cachedKey = newKey;
	}

    /**
     * Decrypt encrypted string
     *
     * @param input Encrypted input
     * @param key Key string
     * @return Decrypted String
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
	public static String fromHex(String input, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		kgen.init(128);

		MessageDigest sha = MessageDigest.getInstance("MD5");
		byte[] mdKey = sha.digest(key.getBytes());

		SecretKeySpec skeySpec = new SecretKeySpec(mdKey, "AES");

		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		byte[] output = cipher.doFinal(fromHex(input));
		return new String(output);
	}

    /**
     * Convert hex string to byte[]
     *
     * @param hex Hex Strings
     * @return byte[]
     */
	private static byte[] fromHex(String hex) {
		byte[] result = new byte[(hex.length() + 1) / 2];
		int hexLen = hex.length();

		int i, j;
		if (hexLen % 2 == 1) {
			// odd number of digits -- the first digit fills a byte on its own
            result[0] = (byte) hexDigitValue(hex.charAt(0));
			i = 1;
			j = 1;
		} else {
			i = 0;
			j = 0;
		}

		while (i < hexLen) {
            int high = hexDigitValue(hex.charAt(i++));
            int low = hexDigitValue(hex.charAt(i++));

			result[j++] = (byte) ((high << 4) | low);
		}

		return result;
	}

    /**
     * Encrypt input bytes
     *
     * @param input Input Bytes
     * @param key Key String
     * @return Encrypted Bytes
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
	public static byte[] encryptBytes(byte[] input, String key) 
			throws InvalidKeyException, NoSuchAlgorithmException, 
				   BadPaddingException, IllegalBlockSizeException,
				   NoSuchPaddingException {
		
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		kgen.init(128);
		
		MessageDigest sha = MessageDigest.getInstance("MD5");
		byte[] mdKey = sha.digest(key.getBytes());
		
		SecretKeySpec skeySpec = new SecretKeySpec(mdKey, "AES");
		
		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(input);

		return encrypted;
	}

    /**
     * Encrypt String to Base64 String
     *
     * @param input Input
     * @param key Key
     * @return Encoded Base64 String
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
	public static String encryptText(String input, String key) 
			throws InvalidKeyException, NoSuchAlgorithmException, 
				   BadPaddingException, IllegalBlockSizeException,
				   NoSuchPaddingException {
		return encryptBytesToHex(input.getBytes(), key);
	}

    /**
     * Decrypt encrypted bytes
     *
     * @param input Encrypted bytes
     * @param key Key
     * @return Decrypted bytes
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
	public static byte[] decryptBytes(byte[] input, String key) 
			throws InvalidKeyException, NoSuchAlgorithmException, 
				   BadPaddingException, IllegalBlockSizeException,
				   NoSuchPaddingException {
		String enC = toHex(input);
		
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		kgen.init(128);
		
		MessageDigest sha = MessageDigest.getInstance("MD5");
		byte[] mdKey = sha.digest(key.getBytes());
		
		SecretKeySpec skeySpec = new SecretKeySpec(mdKey, "AES");
		
		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(fromHex(enC));
		
		return decrypted;
	}

    /**
     * Decrypt encrypted Base64 String
     *
     * @param input Encrypted Base64 String
     * @param key Key
     * @return Decrypted String
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
	public static String decryptHexText(String input, String key) 
			throws InvalidKeyException, NoSuchAlgorithmException, 
				   BadPaddingException, IllegalBlockSizeException,
				   NoSuchPaddingException {
		byte[] inputBytes = Base64Util.decode(input);
		String enC = toHex(inputBytes);
		
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		kgen.init(128);
		
		MessageDigest sha = MessageDigest.getInstance("MD5");
		byte[] mdKey = sha.digest(key.getBytes());
		
		SecretKeySpec skeySpec = new SecretKeySpec(mdKey, "AES");
		
		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decryptedBytes = cipher.doFinal(fromHex(enC));
		
		return new String(decryptedBytes);
	}
}
