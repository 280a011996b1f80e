package com.alletix.deliciousbusan;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alletix.deliciousbusan.sherlock.TagSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** J1: the launcher's MainActivity opens the home screen, which shows the server's top tags. */
	@Test
	public void launchOpensTagSearchWithTheServersTags() throws Exception {
		App.pointAppAtIt();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TagSearchActivity.class.getName(), next.getComponent().getClassName());

		TagSearchActivity home = Robolectric.buildActivity(TagSearchActivity.class, next).setup().get();
		final ViewGroup chips = (ViewGroup) home.findViewById(R.id.tagslayout);
		App.waitFor(() -> chips.getChildCount() == 10);
		assertTrue(((TextView) chips.getChildAt(0)).getText().toString().startsWith("#"));
		assertTrue(TagSearchActivity.tags.contains("낙곱새")); // a top tag of the seed, not a built-in one
	}
}
