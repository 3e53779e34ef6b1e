package com.lanravex.android.droidpl2.crypto;

import android.content.Context;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA Cipher class
 */
public class RsaCipher {
	private final static String logTag = RsaCipher.class.getSimpleName();

	private final static String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";

	private PublicKey publicKey;
	private PrivateKey privateKey;
	private Cipher cipher;
	private boolean initialized;

	private Context context;

    /**
     * Constructor
     *
     * @param context Context
     */
	public RsaCipher(Context context) {
		this.context = context;

		try {
			cipher = Cipher.getInstance(RSA_ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

    /**
     * Load keys from KeyStore
     *
     * @param keyStore KeyStore
     * @param entryName Name of Key
     * @param keyPass Password of Key
     * @return KeyPair object
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws UnrecoverableKeyException
     */
	public static KeyPair getKeyPairFromStore(KeyStore keyStore, String entryName, char[] keyPass)
			throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		final X509Certificate cert = (X509Certificate) keyStore.getCertificate(entryName);
		final PrivateKey privateKey = (PrivateKey) keyStore.getKey(entryName, keyPass);
		final PublicKey publicKey = cert.getPublicKey();
		return new KeyPair(publicKey, privateKey);
	}

	public String decrypt(String inputEncoded) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		final byte[] output = cipher.doFinal(Base64Util.decode(inputEncoded));
		return new String(output);
	}

    /**
     * Decrypt with PrivateKey
     *
     * @param inputEncoded Encoded input
     * @param pk PrivateKey
     * @return Decrypted string
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
	public String decryptWithKey(String inputEncoded, PrivateKey pk)
			throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		cipher.init(Cipher.DECRYPT_MODE, pk);
		final byte[] output = cipher.doFinal(Base64Util.decode(inputEncoded));
		return new String(output);
	}

	public String encrypt(String input, PublicKey publicKey) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		final byte[] output = cipher.doFinal(input.getBytes());
		return Base64Util.encode(output);
	}

    /**
     * Parse raw bytes public key to PublicKey object
     *
     * @param keyBytes bytes of public key
     * @return PublicKey
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
	public PublicKey parsePublicKey(byte[] keyBytes) throws NoSuchAlgorithmException, 
	       InvalidKeySpecException {
		final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		
		final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		return keyFactory.generatePublic(keySpec);
	}

    /**
     * Check whether initialized or not
     *
     * @return initialized
     */
	public boolean isInitialized() {
		return initialized;
	}

    /**
     * Generate Key pair
     *
     * @throws NoSuchAlgorithmException
     */
	public void generateKeyPair() throws NoSuchAlgorithmException {

		final KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		final KeyPair kp = kpg.genKeyPair();
		publicKey = kp.getPublic();
		privateKey = kp.getPrivate();

		initialized = true;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}
	
	public PrivateKey getPrivateKey() {
		return privateKey;
	}

}
