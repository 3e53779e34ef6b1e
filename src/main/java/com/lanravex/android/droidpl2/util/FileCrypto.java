/*
 * Encrypts a file by running the reads that fall within its first 8192 bytes through AesKeyCrypto,
 * using the key from getSecretKey(context), and copying the rest as is; decryptFile undoes this.
 * Both methods stream src to dst in a read loop, pass the running byte count to an optional
 * ProgressListener, stop when its cancelled flag is set, and log any failure before rethrowing it
 * wrapped in a RuntimeException.
 */
package com.lanravex.android.droidpl2.util;

import android.content.Context;
import android.util.Log;

import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCrypto {

	private static final String logTag = FileCrypto.class.getSimpleName();
	
	public static void encryptFile(Context context, File src, File dst, ProgressListener progress) {

		FileInputStream srcFis = null;
    	FileOutputStream dstFos = null;

    	int bytesRead = 0;
    	int cumulativeBytes = 0;
    	
    	DebugLog.debug(logTag, "# Encrypt File  s:" + src.getPath() + " / d:" + dst.getPath());
    	
		try {
	    	srcFis = new FileInputStream(src);
	    	dstFos = new FileOutputStream(dst);
	    	
	    	// When each read fills the buffer, only the first 8192 bytes are encrypted (8208 with
	    	// the padding); every later read is copied as is, so decryptFile can tell the two apart.
	    	byte[] inb = new byte[8192];
	
	    	while (true) {
	
				if ((bytesRead = srcFis.read(inb)) == -1) {
					
	                dstFos.flush();
	                
	                if (progress != null) {
						progress.onFinished();
					}
					break;
				}
				else {
					cumulativeBytes += bytesRead;
					
					// The check runs after the count is updated but before the write, so the bytes
					// just read are dropped, and onFinished is not called on this path.
					if (progress != null && progress.cancelled) {
						progress.onCancelled();
						break;
					}
					else {
						if (progress != null) {
							progress.onProgress(cumulativeBytes);
						}
					}
				}
				
				// only the head of the file is encrypted
				if (cumulativeBytes > 8192) {
	
					// For a 20000-byte file the running totals are 8192, 16384 and 20000, so the
					// first read is encrypted and the 8192- and 3616-byte reads are copied here.
					dstFos.write(inb, 0, bytesRead);
				}
				else {
	
					// copyRange trims the buffer to bytesRead, so a short read, such as the only
					// read of a 500-byte file, is encrypted without stale trailing bytes.
					byte[] encb = AesKeyCrypto.encryptBytes(ByteUtil.copyRange(inb, 0, bytesRead), AesKeyCrypto.getSecretKey(context));
					dstFos.write(encb, 0, encb.length);
				}
	    	}
		} catch (Exception e) {
			
			Log.e(logTag, null, e);
			throw new RuntimeException(e);
		} 
		finally {
			// Each stream is closed in its own try, so a failed close of src still lets dst close.
			try {
				if (srcFis != null)
					srcFis.close();
			} catch (IOException e) {
			}
			try {
				if (dstFos != null)
					dstFos.close();
			} catch (IOException e) {
			}
		}
	}

	public static void decryptFile(Context context, File src, File dst, ProgressListener progress) {

		FileInputStream srcFis = null;
    	FileOutputStream dstFos = null;

    	int bytesRead = 0;
    	int cumulativeBytes = 0;
    	
    	DebugLog.debug(logTag, "# Decrypt File  s:" + src.getPath() + " / d:" + dst.getPath());
    	
		try {
	    	srcFis = new FileInputStream(src);
	    	dstFos = new FileOutputStream(dst);
	    	
	    	// The buffer holds one padded head block, so a single read can take the 8208 bytes
	    	// that a full first chunk becomes.
	    	byte[] inb = new byte[8192+16];
	    	
	    	while (true) {
	
				if ((bytesRead = srcFis.read(inb)) == -1) {
					
	                dstFos.flush();
	                
	                if (progress != null) {
						progress.onFinished();
					}
					break;
				}
				else {
					cumulativeBytes += bytesRead;
					
					if (progress != null && progress.cancelled) {
						progress.onCancelled();
						break;
					}
					else {
						if (progress != null) {
							progress.onProgress(cumulativeBytes);
						}
					}
				}
	
				// In the example above the encrypted file is 20016 bytes: the 8208-byte read is
				// decrypted back to 8192, then 8192 and 3616 bytes are copied.
				if (cumulativeBytes > (8192+16)) {
	
					dstFos.write(inb, 0, bytesRead);
				}
				else {
									
					byte[] decb = AesKeyCrypto.decryptBytes(ByteUtil.copyRange(inb, 0, bytesRead), AesKeyCrypto.getSecretKey(context));
					dstFos.write(decb);
				}
	    	}
		} catch (Exception e) {
			
			Log.e(logTag, null, e);
			throw new RuntimeException(e);
		} 
		finally {
			try {
				if (srcFis != null)
					srcFis.close();
			} catch (IOException e) {
			}
			try {
				if (dstFos != null)
					dstFos.close();
			} catch (IOException e) {
			}
		}
	}
}
