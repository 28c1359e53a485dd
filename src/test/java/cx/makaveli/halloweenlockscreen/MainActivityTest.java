/*
 * Robolectric tests of the settings screen, plus static helpers that LockScreenTest reuses. Each
 * test writes the OPTIONS preferences it needs, launches the screen as the launcher does, acts on
 * views, and checks the stored preferences, the shown text, swatches and checkbox images, and the
 * intents, services and toasts recorded by Robolectric. The helpers set up host state before
 * launch: media for sounds, a speech recogniser, and a running LockScreenService as
 * ActivityManager reports it. Whether that service runs decides what the on/off indicator offers:
 * it shows "OFF" while the service runs and "ON" while it does not.
 */
package cx.makaveli.halloweenlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app = RuntimeEnvironment.getApplication();
	private SharedPreferences prefs = app.getSharedPreferences("OPTIONS", Context.MODE_PRIVATE);

	/* Starts the settings screen the way the launcher does, from the manifest's launcher intent. */
	static MainActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<?> launcher = Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, resume and makes the activity visible, so views are laid out
		// before the test acts.
		return (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), intent).setup().get();
	}

	/* Gives the host the sound's media, and returns the players created from then on. */
	static List<ShadowMediaPlayer> addSound(int resource) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://cx.makaveli.halloweenlockscreen/" + resource),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The create listener is static, so each call replaces the one set by the previous call.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	/**
	 * Registers an activity for ACTION_RECOGNIZE_SPEECH so the app's lookup for a speech
	 * recogniser finds one; tests without this call see none.
	 */
	static void addRecognizer() {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "recognizer";
		info.activityInfo.name = "Recognizer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), info);
	}

	/**
	 * The phrases go into EXTRA_RESULTS in the order given; calling it with none gives an empty
	 * list.
	 */
	static Intent speechResult(String... phrases) {
		return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrases)));
	}

	/**
	 * Makes ActivityManager list LockScreenService as running, which is how the settings screen
	 * decides the service is on.
	 */
	private void setServiceRunning() {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app, LockScreenService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The swatch bitmap's shadow records its drawing in a description ending with the fill colour
	 * as a signed int, so 0xFFFFFFFF appears as -1.
	 */
	private static void assertSwatch(int color, MainActivity activity, int id) {
		BitmapDrawable swatch = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
		assertTrue(shadowOf(swatch.getBitmap()).getDescription().endsWith("draw color " + color));
	}

	/**
	 * The checkbox image is compared by the drawable resource it was created from.
	 */
	private static int imageResource(MainActivity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.img_default_swipe_unlock_status)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensSettingsWithStoredValues() throws Exception {
		// The service is not running, so the indicator offers "ON"; the password is shown in upper
		// case and the swipe option false shows the unchecked box.
		prefs.edit().putString("VOICE_PASSWORD", "trick or treat").putBoolean("ON_SWIPE_UNLOCK", false)
				.putInt("DATE_COLOR", 0xFF00FF00).putInt("POWER_SIZE", 40).commit();
		MainActivity activity = launch();

		assertEquals("ON", text(activity, R.id.tv_on_off_status_indicator));
		assertEquals("Lock screen is turned OFF.", text(activity, R.id.tv_on_off_status_text));
		assertEquals("TRICK OR TREAT", text(activity, R.id.tv_voice_password));
		assertEquals(R.drawable.checkbox_unchecked, imageResource(activity));
		assertSwatch(0xFF00FF00, activity, R.id.img_date_font_color);
		assertEquals(40, ((SeekBar) activity.findViewById(R.id.sb_power_font_size)).getProgress());
		assertEquals("40sp", text(activity, R.id.tv_power_font_size_indicator));
	}

	@Test
	public void opensSettingsWithDefaultsWrittenBack() throws Exception {
		// With nothing stored, the screen writes its defaults back; the password is stored lower
		// case and shown upper case.
		setServiceRunning();
		MainActivity activity = launch();

		assertEquals("OFF", text(activity, R.id.tv_on_off_status_indicator));
		assertEquals("HAPPY HALLOWEEN", text(activity, R.id.tv_voice_password));
		assertEquals("happy halloween", prefs.getString("VOICE_PASSWORD", null));
		assertEquals(R.drawable.checkbox_checked, imageResource(activity));
		assertSwatch(0xFFFFFFFF, activity, R.id.img_time_font_color);
		assertSwatch(0xFF64B1D8, activity, R.id.img_power_font_color);
		assertEquals("85sp", text(activity, R.id.tv_time_font_size_indicator));
		assertEquals("18sp", text(activity, R.id.tv_date_font_size_indicator));
	}

	@Test
	public void indicatorStartsAndStopsTheService() throws Exception {
		// The sound is added before launch so the player made by the click is captured.
		List<ShadowMediaPlayer> players = addSound(R.raw.happy_halloween_laugh);
		MainActivity activity = launch();
		activity.findViewById(R.id.tv_on_off_status_indicator).performClick();

		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("OFF", text(activity, R.id.tv_on_off_status_indicator));
		assertEquals("Lock screen is turned ON.", text(activity, R.id.tv_on_off_status_text));
		assertTrue(prefs.getBoolean("LOCKSCREEN_SERVICE_STATUS", false));

		// Robolectric does not run the started service, so it is marked running by hand for the
		// second tap to stop it.
		setServiceRunning();
		activity.findViewById(R.id.tv_on_off_status_indicator).performClick();

		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("ON", text(activity, R.id.tv_on_off_status_indicator));
		assertFalse(prefs.getBoolean("LOCKSCREEN_SERVICE_STATUS", true));
	}

	@Test
	public void voicePhraseIsRecordedFromTheFirstResult() throws Exception {
		addRecognizer();
		MainActivity activity = launch();
		activity.findViewById(R.id.img_microphone).performClick();

		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
		// Only the first result is used: stored lower case, shown upper case.
		shadowOf(activity).receiveResult(request, MainActivity.RESULT_OK, speechResult("Trick Or Treat", "trick or tweet"));
		assertEquals("trick or treat", prefs.getString("VOICE_PASSWORD", null));
		assertEquals("TRICK OR TREAT", text(activity, R.id.tv_voice_password));

		activity.findViewById(R.id.img_microphone).performClick();
		request = shadowOf(activity).getNextStartedActivityForResult().intent;
		// An empty result list leaves the stored phrase and its label unchanged.
		shadowOf(activity).receiveResult(request, MainActivity.RESULT_OK, speechResult());
		assertEquals("trick or treat", prefs.getString("VOICE_PASSWORD", null));
		assertEquals("TRICK OR TREAT", text(activity, R.id.tv_voice_password));
	}

	@Test
	public void voicePhraseWithoutRecognizerToasts() throws Exception {
		MainActivity activity = launch();
		activity.findViewById(R.id.img_microphone).performClick();

		// Without a recogniser no activity is started and a toast explains why.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Your device does not support voice recognition.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void swipeCheckboxTogglesTheOption() throws Exception {
		MainActivity activity = launch();
		activity.findViewById(R.id.img_default_swipe_unlock_status).performClick();
		assertFalse(prefs.getBoolean("ON_SWIPE_UNLOCK", true));
		assertEquals(R.drawable.checkbox_unchecked, imageResource(activity));

		activity.findViewById(R.id.img_default_swipe_unlock_status).performClick();
		assertTrue(prefs.getBoolean("ON_SWIPE_UNLOCK", false));
		assertEquals(R.drawable.checkbox_checked, imageResource(activity));
	}

	/**
	 * Opens the dialog for a swatch, lets it show and lay out, then taps the picker's top left
	 * corner.
	 */
	private static ColorPickerDialog pickColor(MainActivity activity, int swatchId) {
		activity.findViewById(swatchId).performClick();
		shadowOf(activity.getMainLooper()).idle();
		ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		View picker = dialog.findViewById(R.id.color_picker_view);
		// The picker must be laid out, or its part rectangles have no size and the tap lands in
		// none of them.
		assertTrue(picker.getWidth() > 0);
		// A touch near the top left corner of the saturation/value square picks white.
		long now = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		return dialog;
	}

	@Test
	public void colorPickerSetStoresAndCancelLeaves() throws Exception {
		// Stored before launch, so the date swatch is drawn blue at launch.
		prefs.edit().putInt("DATE_COLOR", 0xFF0000FF).commit();
		MainActivity activity = launch();
		int[][] swatches = { { R.id.img_time_font_color, 0xFFFFFFFF }, { R.id.img_date_font_color, 0xFF0000FF },
				{ R.id.img_power_font_color, 0xFF64B1D8 } };
		String[] keys = { "TIME_COLOR", "DATE_COLOR", "POWER_COLOR" };

		for (int i = 0; i < keys.length; i++) {
			// Written after launch, so the swatch keeps its launch colour while the dialog must
			// read this stored value when it opens.
			prefs.edit().putInt(keys[i], 0xFF123456).commit();
			ColorPickerDialog dialog = pickColor(activity, swatches[i][0]);
			// The old panel shows the stored colour, not the swatch's.
			assertEquals(0xFF123456, ((ColorDrawable) dialog.findViewById(R.id.old_color_panel).getBackground()).getColor());
			// Cancel closes the dialog and leaves both the preference and the swatch as they were.
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(activity.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			assertEquals(0xFF123456, prefs.getInt(keys[i], 0));
			assertSwatch(swatches[i][1], activity, swatches[i][0]);

			dialog = pickColor(activity, swatches[i][0]);
			int picked = dialog.getColor();
			// The tap moved the colour to near white, so it differs from the stored one.
			assertNotEquals(0xFF123456, picked);
			assertEquals(picked, ((ColorDrawable) dialog.findViewById(R.id.new_color_panel).getBackground()).getColor());
			// Set stores the picked colour and redraws the swatch with it.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(activity.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			assertEquals(picked, prefs.getInt(keys[i], 0));
			assertSwatch(picked, activity, swatches[i][0]);
		}
	}

	@Test
	public void sizeIsStoredOnlyWhenTheDragEnds() throws Exception {
		MainActivity activity = launch();
		SeekBar bar = (SeekBar) activity.findViewById(R.id.sb_date_font_size);
		long now = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		// A down near the left edge and a move to the middle change the progress while the finger
		// stays on the bar.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
		assertNotEquals(18, bar.getProgress());
		// Nothing is stored and the label keeps "18sp" until the drag ends.
		assertFalse(prefs.contains("DATE_SIZE"));
		assertEquals("18sp", text(activity, R.id.tv_date_font_size_indicator));

		// Lifting the finger stores the progress and updates the label to match.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
		assertEquals(bar.getProgress(), prefs.getInt("DATE_SIZE", 0));
		assertEquals(bar.getProgress() + "sp", text(activity, R.id.tv_date_font_size_indicator));

		// A tap on the thumb ends a gesture that moves nothing: the shown size is stored as it is.
		bar = (SeekBar) activity.findViewById(R.id.sb_time_font_size);
		// Track width leaves out the padding; for width 500 and padding 20 on each side this gives
		// 20 + 0.85 * 460 = 411.
		float thumb = bar.getPaddingLeft() + 0.85f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, thumb, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, thumb, y, 0));
		assertEquals(85, prefs.getInt("TIME_SIZE", 0));
		assertEquals("85sp", text(activity, R.id.tv_time_font_size_indicator));
	}

	@Test
	public void quickFixStopsTheServiceAndClearsTheFlags() throws Exception {
		// Both flags are set and the service is running, so the button has everything to undo.
		prefs.edit().putBoolean("LOCKSCREEN_SERVICE_STATUS", true).putBoolean("LOCK_SCREEN_VISIBLE", true).commit();
		setServiceRunning();
		MainActivity activity = launch();
		// One click stops the service, clears both flags, resets the indicator and text, and shows
		// a toast.
		activity.findViewById(R.id.tv_fix_settings_button).performClick();

		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(prefs.getBoolean("LOCKSCREEN_SERVICE_STATUS", true));
		assertFalse(prefs.getBoolean("LOCK_SCREEN_VISIBLE", true));
		assertEquals("ON", text(activity, R.id.tv_on_off_status_indicator));
		assertEquals("Lock screen is turned OFF.", text(activity, R.id.tv_on_off_status_text));
		assertEquals("Now turn ON the service again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksAndMenuOpenTheirPages() throws Exception {
		MainActivity activity = launch();
		// getNextStartedActivity removes the intent it returns, so each assertion sees only its
		// own click.
		activity.findViewById(R.id.img_facebook).performClick();
		assertEquals("https://www.facebook.com/sample.developer", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.img_voice_lock_screen_icon).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=cx.makaveli.voicelockscreenhd",
				shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(activity).clickMenuItem(R.id.menuMoreApps);
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// The about item starts AboutActivity by class rather than opening a page.
		shadowOf(activity).clickMenuItem(R.id.menuAbout);
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Both halves of the key press are sent, so a handler acting on either down or up sees a full
	 * press.
	 */
	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backOpensTheRatePromptUntilItIsAnswered() throws Exception {
		MainActivity activity = launch();
		// With no answer stored, back finishes the screen and opens the rate prompt.
		pressBack(activity);
		assertTrue(activity.isFinishing());
		assertEquals(RateMeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Once the prompt is answered, back only finishes the screen.
		prefs.edit().putBoolean("DISPLAY_RATEME_MESSAGE", false).commit();
		activity = launch();
		pressBack(activity);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
