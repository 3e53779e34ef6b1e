/*
 * Round-trips a four-cell pattern through PatternCodec, Base64Util and the app preference
 * shared:pref/patternAuthCode. It checks that the parsed list equals both the drawn list and a
 * newly built one.
 */
package com.lanravex.android.droidpl2.pattern;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lanravex.android.droidpl2.crypto.Base64Util;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatternCodecTest {

	/** Stored as PatternActivity stores it, read back as the check screens read it: the patterns compare equal. */
	@Test
	public void storedPatternEqualsTheSameDrawnPattern() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List drawn = PatternUtils.asList(new Cell[] { Cell.of(2, 0), Cell.of(1, 1), Cell.of(0, 2), Cell.of(1, 2) });
		PreferenceHelper.putAppPreference(context, "shared:pref/patternAuthCode",
				Base64Util.encode(PatternCodec.serialize(drawn).getBytes()));

		String stored = PreferenceHelper.getAppPreferences(context).getString("shared:pref/patternAuthCode", null);
		List chosen = PatternCodec.parse(new String(Base64Util.decode(stored)));

		assertEquals(drawn, chosen);
		assertEquals(PatternUtils.asList(new Cell[] { Cell.of(2, 0), Cell.of(1, 1), Cell.of(0, 2), Cell.of(1, 2) }), chosen);
	}
}
