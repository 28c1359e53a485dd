/*
 * Robolectric tests of the about screen and the rate prompt. The about test checks the app name
 * and that each link or share icon opens a page through a view intent. The rate tests check that
 * back leaves the prompt open, and that either tested answer records DISPLAY_RATEME_MESSAGE as
 * false in the OPTIONS preferences and finishes the prompt.
 */
package cx.makaveli.halloweenlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutAndRateTest {

	private final String APP_URL = "https://market.android.com/details?id=cx.makaveli.halloweenlockscreen";

	/**
	 * The preference file the app reads; the rate tests check the answer flag here.
	 */
	private SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("OPTIONS", Context.MODE_PRIVATE);

	@Test
	public void aboutShowsTheAppAndOpensEachLink() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("Halloween Lock Screen", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());

		Object[][] links = { { R.id.tv_powered_by, "http://www.studio.example" },
				{ R.id.img_logo, "http://www.developer.example" },
				{ R.id.img_share_favebook, "http://www.facebook.com/share.php?u=" + APP_URL },
				{ R.id.img_share_twitter, "http://twitter.com/home?status=" + APP_URL + " - " },
				{ R.id.img_share_stumble, "http://www.stumbleupon.com/submit?url=" + APP_URL + "&title=" },
				{ R.id.img_share_delicious, "http://www.delicious.com/save?url=" + APP_URL + "&title=" },
				{ R.id.img_share_digg, "http://digg.com/submit?url=" + APP_URL } };
		// Each click must start one activity whose data begins with the expected link; startsWith
		// lets share links carry extra text after the prefix.
		for (Object[] link : links) {
			activity.findViewById((Integer) link[0]).performClick();
			assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith((String) link[1]));
		}
	}

	private static RateMeActivity rateScreen() {
		return Robolectric.setupActivity(RateMeActivity.class);
	}

	/**
	 * Answers are picked by their position among the siblings of the prompt text, so reordering
	 * that layout changes which answer each index clicks.
	 */
	private static void click(RateMeActivity activity, int button) {
		((LinearLayout) activity.findViewById(R.id.tv_rateme_text).getParent()).getChildAt(button).performClick();
	}

	@Test
	public void rateScreenAnswersAndIgnoresBack() {
		RateMeActivity activity = rateScreen();
		// Back is consumed, so the prompt stays until it is answered.
		MainActivityTest.pressBack(activity);
		assertFalse(activity.isFinishing());

		click(activity, 3);
		assertFalse(prefs.getBoolean("DISPLAY_RATEME_MESSAGE", true));
		assertTrue(activity.isFinishing());

		// Clearing the flag and opening a new prompt means the next assertion can only pass on the
		// second answer's own write.
		prefs.edit().clear().commit();
		activity = rateScreen();
		// This answer also opens the app's store page before finishing.
		click(activity, 2);
		assertFalse(prefs.getBoolean("DISPLAY_RATEME_MESSAGE", true));
		assertEquals(APP_URL, shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}
}
