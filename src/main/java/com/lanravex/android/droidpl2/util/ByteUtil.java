/*
 * Static helpers that turn booleans into bytes and back, and read strings, shorts, ints and longs
 * out of a byte array at a given offset. Multi-byte values are read big-endian, with the most
 * significant byte first.
 */
package com.lanravex.android.droidpl2.util;

public final class ByteUtil {

	public static byte toByte(boolean bValue) {
		return ((bValue) ? (byte) 1 : (byte)0);
	}

	public static final byte byteAt(byte[] src, int index) {
		return src[index];
	}

    public static boolean toBoolean(byte b) {
        // Only exactly 1 counts as true, so bytes such as 2 or -1 read as false.
        return (b == 1); 
    }

    public static final byte[] copyRange(byte[] src, int srcPos, int length) {
        byte[] dest = new byte[length];
        System.arraycopy(src, srcPos, dest, 0, length);
        return dest;
    }
    
    public static final String readString(byte[] b, int offset, int len) {
    	// The String is built with the platform default charset. trim then drops leading and
    	// trailing characters at or below space, which includes NUL padding.
    	return new String(copyRange(b, offset, len)).trim();
    }

    public static final boolean readBoolean(byte[] b, int offset) {
        return toBoolean(byteAt(b, offset)); 
    }

    public static final short readShort(byte[] b, int offset) {
        return (short) (((b[offset] & 0xFF) << 8) | (b[offset + 1] & 0xFF));
    }

    public static final int readInt(byte[] b, int offset) {
        return ((b[offset] & 0xFF) << 24) | ((b[offset + 1] & 0xFF) << 16) |
               ((b[offset + 2] & 0xFF) << 8) | (b[offset + 3] & 0xFF);
    }

    public static final long readLong(byte[] b, int offset) {
    	
        // Masking the low half with 0xffffffffL stops sign extension. Without it, a low int of
        // 0x80000000 would set all upper 32 bits to 1.
        return (((long)readInt(b, offset)) << 32) | (((long)readInt(b, offset + 4)) & 0x00ffffffffL);
    }
}
