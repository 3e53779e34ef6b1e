/*
 * Resolves each fixed id back to its resource type and entry name, and compares the result with
 * the expected name. It also checks one string id against the generated R class.
 */
package com.lanravex.android.droidpl2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	/** The fixed numbers in the *Ids classes must find the packaged resource of the same name. */
	@Test
	public void fixedIdsResolveToTheirNamedResources() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("string/app_name", name(context, StringResourceIds.app_name));
		assertEquals("string/yes", name(context, StringResourceIds.yes));
		assertEquals("style/BaseTheme", name(context, ResourceIds.BaseTheme));
		assertEquals("color/auth_key_press", name(context, ColorIds.auth_key_press));
		assertEquals("anim/shake", name(context, AnimationIds.shake));
		assertEquals("id/closebtn", name(context, IdResources.closebtn));
		// Beyond the name check, the fixed app_name id must equal the value in the generated R
		// class.
		assertEquals(R.string.app_name, StringResourceIds.app_name);
	}

	private static String name(Context context, int id) {
		// Builds type/entry, for example string/app_name; an id missing from the package makes
		// these lookups throw Resources.NotFoundException.
		return context.getResources().getResourceTypeName(id) + "/" + context.getResources().getResourceEntryName(id);
	}
}
