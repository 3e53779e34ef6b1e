/*
 * Small string checks for file names: case-insensitive membership in an array, splitting a name at
 * its last dot, and rejecting names that contain any character in ILLEGAL_FILENAME_CHARS.
 */
package com.lanravex.android.droidpl2.util;

public final class FileNameUtil {

	public static final char[] ILLEGAL_FILENAME_CHARS = new char[]{  '\\', '/', ':', '*', '?', '<', '>', '|', '"', '[', ']'};
	
	public static boolean containsIgnoreCase(String str, String[] strArr) {
		
    	boolean ret = false;
    	
    	// A null or empty string, or a null array, gives false.
    	if (str == null || str.equals("" ) || strArr == null) return ret;
    	
        for (int i=0 ;i < strArr.length; i++) {
            if (strArr[i].toLowerCase().equals(str.toLowerCase())) {
                
                ret = true;
                break;
            }
        }
        
        return ret;
    }
    
	public static String[] splitExtension(String fileName) {
		
    	String[] arrFileName = {"", ""};
    	
    	// The split is at the last dot, so "a.tar.gz" becomes {"a.tar", "gz"} and ".rc" becomes
    	// {"", "rc"}.
    	int pos = fileName.lastIndexOf(".");
    	
    	if (pos != -1) {
    		
    		// With a trailing dot the name is kept whole with an empty extension, so "name."
    		// becomes {"name.", ""}.
    		if ((pos + 1 ) < fileName.length()) {
    			
    			arrFileName[0] = fileName.substring(0, pos);
    			arrFileName[1] = fileName.substring(pos + 1, fileName.length());
    		}
    		else {
    			arrFileName[0] = fileName.substring(0, fileName.length());
    		}
    	}
    	else {
    		// With no dot, the whole name is the base and the extension is empty.
    		arrFileName[0] = fileName.substring(0, fileName.length());
    	}

    	return (arrFileName);
	}
	
	public static boolean isValidFileName(String fileName) {
		
		boolean valid = false;
		
		if (fileName == null || fileName.length() == 0) return(valid);
				
		char[] chars = fileName.toCharArray();
		
		for (int i=0; i<chars.length; i++) {
			
			for (int j=0; j<ILLEGAL_FILENAME_CHARS.length; j++) {
				
				// The first illegal character found returns false at once.
				if (chars[i] == ILLEGAL_FILENAME_CHARS[j]) {
					return(valid);		// false
				}
			}
		}
		
		valid = true;
		
		return(valid);
	}
}
