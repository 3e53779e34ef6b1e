/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanravex.android.droidpl2;

public final class AppResources
{
}
