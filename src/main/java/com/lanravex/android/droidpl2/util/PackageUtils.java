package com.lanravex.android.droidpl2.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PackageUtils {

	/**
	 * Copies a file bundled in the assets to the app's external files folder, where the package
	 * installer can read it, and returns that copy.
	 */
	public static File getFile(Context context, String assetName) {
		File file = new File(context.getExternalFilesDir(null), assetName);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetName);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
