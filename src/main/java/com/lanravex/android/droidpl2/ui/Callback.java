/*
 * Declares an empty interface with no methods.
 */
package com.lanravex.android.droidpl2.ui;

public interface Callback {	
}
