package com.lanravex.android.droidpl2.mdm.client;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's own PKCS12 keystore (assets/keystore.p12): one RSA key pair whose public key
 * re-encrypts the common secret key before it is stored, and whose private key reads it back.
 */
public class KeyStoreConfig {

	private static final String KEYSTORE_ASSET = "keystore.p12";
	private static final String KEY_ALIAS = "droidpl2";
	private static final String KEYSTORE_PASSWORD = "keystorepass";

	public static InputStream getKeystoreStream(Context context) throws IOException {
		return context.getAssets().open(KEYSTORE_ASSET);
	}

	public static char[] getKeystorePassword() {
		return KEYSTORE_PASSWORD.toCharArray();
	}

	public static String getKeyAlias() {
		return KEY_ALIAS;
	}
}
