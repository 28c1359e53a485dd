/*
 * Robolectric tests of the lock screen flow. The service, started as the settings screen starts
 * it, registers a receiver for screen on and off; screen off opens the lock screen activity once;
 * boot restarts the service only when its stored status is on. The lock screen activity shows a
 * looping video, time, date and battery level in stored styles, ignores back, and unlocks by a
 * long fast fling or a matching voice phrase. State passes between service and activity through
 * the OPTIONS preferences, and the helpers for sounds, a speech recogniser and back presses come
 * from MainActivityTest.
 */
package cx.makaveli.halloweenlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	private Application app = RuntimeEnvironment.getApplication();
	private SharedPreferences prefs = app.getSharedPreferences("OPTIONS", Context.MODE_PRIVATE);

	/**
	 * Idling the main looper runs the receivers before the caller asserts.
	 */
	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/* Starts the service the way the settings screen does, with a tap on its ON/OFF indicator. */
	private ServiceController<LockScreenService> startServiceFromSettings() throws Exception {
		// The settings click starts a player for this sound, so its media is registered first.
		MainActivityTest.addSound(R.raw.happy_halloween_laugh);
		MainActivity settings = MainActivityTest.launch();
		settings.findViewById(R.id.tv_on_off_status_indicator).performClick();
		// The click only records a start request; the controller builds the service from that
		// intent and runs onCreate, where the receiver is registered.
		return Robolectric.buildService(LockScreenService.class, shadowOf(app).getNextStartedService()).create();
	}

	private boolean screenReceiverRegistered() {
		// Both actions must resolve to a registered receiver for the service to count as
		// listening.
		return !shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty()
				&& !shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).isEmpty();
	}

	@Test
	public void serviceHoldsTheScreenReceiverWhileItRuns() throws Exception {
		ServiceController<LockScreenService> service = startServiceFromSettings();
		assertTrue(screenReceiverRegistered());
		service.destroy();
		assertFalse(screenReceiverRegistered());
	}

	@Test
	public void screenOffOpensTheLockScreenOnce() throws Exception {
		startServiceFromSettings();
		// Screen on alone starts nothing.
		broadcast(Intent.ACTION_SCREEN_ON);
		assertNull(shadowOf(app).getNextStartedActivity());

		broadcast(Intent.ACTION_SCREEN_OFF);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		// Starting an activity from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(prefs.getBoolean("LOCK_SCREEN_VISIBLE", false));

		// With LOCK_SCREEN_VISIBLE now true, a second screen off starts no second lock screen.
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootRestartsTheServiceOnlyWhenItWasOn() {
		// No status is stored yet, so boot starts nothing.
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowOf(app).getNextStartedService());

		prefs.edit().putBoolean("LOCKSCREEN_SERVICE_STATUS", true).commit();
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	private static LockScreenActivity lockScreen() {
		return Robolectric.setupActivity(LockScreenActivity.class);
	}

	private static TextView label(LockScreenActivity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	@Test
	public void showsVideoTimeDateAndBatteryInStoredStyle() {
		// The battery broadcast is sticky so the receiver registered by the activity gets it at
		// once; level 21 of scale 50 gives 21 * 100 / 50 = 42, shown as "42%".
		prefs.edit().putInt("TIME_COLOR", 0xFF00FF00).putInt("DATE_SIZE", 30).putInt("POWER_COLOR", 0x80FF0000).commit();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
		LockScreenActivity activity = lockScreen();

		VideoView video = (VideoView) activity.findViewById(R.id.video_surface);
		assertEquals("android.resource://cx.makaveli.halloweenlockscreen/" + R.raw.halloween_hd,
				shadowOf(video).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		MediaPlayer player = new MediaPlayer();
		// Passing a fresh player to the prepared listener shows the activity sets looping on
		// whatever player it is given.
		shadowOf(video).getOnPreparedListener().onPrepared(player);
		assertTrue(player.isLooping());
		assertTrue(label(activity, R.id.tv_time).getText().toString().matches("\\d\\d:\\d\\d"));
		assertTrue(label(activity, R.id.tv_date).getText().toString().matches("[A-Z][a-z]+day, \\d{1,2} [A-Z][a-z]+"));
		assertEquals("42%", label(activity, R.id.tv_power).getText().toString());
		assertEquals(0xFF00FF00, label(activity, R.id.tv_time).getCurrentTextColor());
		assertEquals(0x80FF0000, label(activity, R.id.tv_power).getCurrentTextColor());
		assertEquals(30f, label(activity, R.id.tv_date).getTextSize(), 0.01f);
		// The time size is not stored, so the default 85 applies, while the date uses the stored
		// 30.
		assertEquals(85f, label(activity, R.id.tv_time).getTextSize(), 0.01f);

		// Emptying the labels first shows the tick itself refilled them.
		label(activity, R.id.tv_time).setText("");
		label(activity, R.id.tv_date).setText("");
		broadcast(Intent.ACTION_TIME_TICK);
		assertTrue(label(activity, R.id.tv_time).getText().toString().matches("\\d\\d:\\d\\d"));
		assertFalse(label(activity, R.id.tv_date).getText().toString().isEmpty());
	}

	@Test
	public void backIsIgnoredAndLeavingMarksItHidden() {
		prefs.edit().putBoolean("LOCK_SCREEN_VISIBLE", true).commit();
		ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
		// Back is consumed and the visible flag stays set while the screen is up.
		MainActivityTest.pressBack(controller.get());
		assertFalse(controller.get().isFinishing());
		assertTrue(prefs.getBoolean("LOCK_SCREEN_VISIBLE", false));

		// Running the lifecycle down to destroy clears the flag, so a later screen off can open
		// the lock screen again.
		controller.pause().stop().destroy();
		assertFalse(prefs.getBoolean("LOCK_SCREEN_VISIBLE", true));
	}

	/**
	 * Each call builds a fresh lock screen, sends a down at (10, 400), four moves upward evenly
	 * spread over distance and time, and an up after millis ms at 400 - distance; it returns
	 * whether the activity finished.
	 */
	private static boolean fling(float distance, long millis) {
		LockScreenActivity activity = lockScreen();
		View video = activity.findViewById(R.id.video_surface);
		long start = SystemClock.uptimeMillis();
		video.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, 400, 0));
		for (int step = 1; step <= 4; step++) {
			video.dispatchTouchEvent(MotionEvent.obtain(start, start + millis * step / 4, MotionEvent.ACTION_MOVE,
					10, 400 - distance * step / 4, 0));
		}
		video.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, 10, 400 - distance, 0));
		return activity.isFinishing();
	}

	@Test
	public void longFastFlingUnlocksWhenTheOptionIsOn() {
		// 350 px in 100 ms unlocks, while a shorter fling in the same time or the same distance
		// over 3000 ms does not.
		assertTrue(fling(350, 100));
		assertFalse(prefs.getBoolean("LOCK_SCREEN_VISIBLE", true));
		assertFalse(fling(250, 100));
		assertFalse(fling(350, 3000));

		// With swipe unlock off even the fling that unlocked above is ignored.
		prefs.edit().putBoolean("ON_SWIPE_UNLOCK", false).commit();
		assertFalse(fling(350, 100));
	}

	@Test
	public void voiceUnlocksOnAnyMatchingResult() {
		MainActivityTest.addRecognizer();
		List<ShadowMediaPlayer> players = MainActivityTest.addSound(R.raw.access_denied_voice);
		prefs.edit().putString("VOICE_PASSWORD", "happy halloween").commit();
		LockScreenActivity activity = lockScreen();
		activity.findViewById(R.id.img_unlock).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

		// Neither result matches, so the denied sound plays and the toast quotes the first result
		// in lower case.
		shadowOf(activity).receiveResult(request, LockScreenActivity.RESULT_OK, MainActivityTest.speechResult("Trick Or Treat", "nope"));
		assertFalse(activity.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals("Wrong voice password 'trick or treat'.", ShadowToast.getTextOfLatestToast());

		// The second result matches ignoring case, so any result can unlock, not only the first.
		shadowOf(activity).receiveResult(request, LockScreenActivity.RESULT_OK, MainActivityTest.speechResult("happy hollow wean", "Happy Halloween"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void voiceUnlockWithoutRecognizerToasts() {
		// No recogniser is registered in this test.
		LockScreenActivity activity = lockScreen();
		activity.findViewById(R.id.img_unlock).performClick();
		assertEquals("Your device does not support voice recognition.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
