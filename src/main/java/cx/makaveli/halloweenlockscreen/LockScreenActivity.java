/*
 * Runs the lock screen: a looping video with time, date and battery labels, unlocked by a fling or
 * a spoken password. onCreate builds the views and preferences first, then registers a minute-tick
 * receiver and a battery receiver that hold those labels; onDestroy unregisters them. The voice
 * path runs from unlockScreenWithVoice through the recognizer to onActivityResult. Both unlock
 * paths stop the video, clear LOCK_SCREEN_VISIBLE and finish.
 */
package cx.makaveli.halloweenlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LockScreenActivity extends Activity {

	/**
	 * Set right after each registerReceiver call and checked in onDestroy, since unregistering a
	 * receiver that was never registered throws.
	 */
	private boolean isTimeReceiverRegistered;
	private boolean isPowerReceiverRegistered;

	private VideoView videoSurface;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private TimeChangeReceiver timeChangeReceiver;
	private PowerChangeReceiver powerChangeReceiver;

	private GestureDetector gestureDetector;

	private TextView tvTime;
	private TextView tvDate;
	private TextView tvPower;

	private final int DEFAULT_TIME_COLOR = Color.WHITE;
	private final int DEFAULT_DATE_COLOR = Color.RED;
	private final int DEFAULT_POWER_COLOR = 0xFF64B1D8;

	private final int DEFAULT_TIME_SIZE = 85;
	private final int DEFAULT_DATE_SIZE = 18;
	private final int DEFAULT_POWER_SIZE = 18;
	
	private final int SPEECH_REQUEST_CODE = 1337;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_screen);

		// Must run first, because it assigns tvTime, tvDate and tvPower, which the receivers and
		// setter below take.
		initializeComponents();

		IntentFilter timeIntentFilter = new IntentFilter();
		// ACTION_TIME_TICK arrives once a minute and only at receivers registered at runtime.
		timeIntentFilter.addAction(Intent.ACTION_TIME_TICK);
		timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate);
		registerReceiver(timeChangeReceiver, timeIntentFilter);
		isTimeReceiverRegistered = true;

		TimeAndDateSetter tds = new TimeAndDateSetter(tvTime, tvDate);
		tds.setTimeAndDate();
		
		IntentFilter powerIntentFilter = new IntentFilter();
		// ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state right after
		// registration as well as later changes.
		powerIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		powerChangeReceiver = new PowerChangeReceiver(tvPower);
		registerReceiver(powerChangeReceiver, powerIntentFilter);
		isPowerReceiverRegistered = true;
	}

	public void initializeComponents() {

		prefs = getSharedPreferences("OPTIONS", MODE_PRIVATE);
		prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();

		videoSurface = (VideoView)findViewById(R.id.video_surface);
		MediaController mediaController = new MediaController(this);
		mediaController.setVisibility(View.GONE);
		videoSurface.setMediaController(mediaController);
		Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.halloween_hd);
		videoSurface.setVideoURI(videoUri);
		videoSurface.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Looping video surface
				mp.setLooping(true);
			}
		});


		// The listener gets the same VideoView and preferences, so a fling closes this activity
		// the same way closeLockScreen does.
		gestureDetector = new GestureDetector(this, new GestureListener(this, videoSurface, prefs, prefsEditor));
		videoSurface.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});

		videoSurface.start();


		tvTime = (TextView)findViewById(R.id.tv_time);
		tvDate = (TextView)findViewById(R.id.tv_date);
		tvPower = (TextView)findViewById(R.id.tv_power);

		Typeface tfBold = Typeface.createFromAsset(getAssets(),"fonts/232mkm.ttf");

		// Each label reads its own colour and size keys and falls back to the constants above.
		// setTextSize takes scaled pixels.
		int fontColor = prefs.getInt("TIME_COLOR", DEFAULT_TIME_COLOR);
		int fontSize = prefs.getInt("TIME_SIZE", DEFAULT_TIME_SIZE);
		tvTime.setTypeface(tfBold);
		tvTime.setTextColor(fontColor);
		tvTime.setTextSize(fontSize);

		fontColor = prefs.getInt("DATE_COLOR", DEFAULT_DATE_COLOR);
		fontSize = prefs.getInt("DATE_SIZE", DEFAULT_DATE_SIZE);
		tvDate.setTypeface(tfBold);
		tvDate.setTextColor(fontColor);
		tvDate.setTextSize(fontSize);

		fontColor = prefs.getInt("POWER_COLOR", DEFAULT_POWER_COLOR);
		fontSize = prefs.getInt("POWER_SIZE", DEFAULT_POWER_SIZE);
		tvPower.setTypeface(tfBold);
		tvPower.setTextColor(fontColor);
		tvPower.setTextSize(fontSize);
	}
	
	
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Other request codes and cancelled recognition are ignored.
		if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
		
			// Read again so that a password saved since onCreate is used.
			prefs = getSharedPreferences("OPTIONS", MODE_PRIVATE);
			final String voicePassword = prefs.getString("VOICE_PASSWORD", "i love you");
			
	        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	        
	        
	        
	        if(matches.size() > 0) {

	        	boolean isAccessSuccess = false;
	        	
				for(int i=0; i<matches.size(); i++) {
					
					// Each candidate is lower-cased in the default locale and compared exactly
					// with the stored password, which is not lower-cased, so only a lower-case
					// password can match. Example: "I Love You" becomes "i love you", equals the
					// default and unlocks on the first hit.
					if(matches.get(i).toLowerCase(Locale.getDefault()).equals(voicePassword)) {
						
						closeLockScreen();
						isAccessSuccess = true;
						break;
					}
				}
				
				if(!isAccessSuccess) {
					
					// Only the recognizer's top candidate is shown in the message.
					String voicePhrase = matches.get(0).toLowerCase(Locale.getDefault());
            		playSound(R.raw.access_denied_voice);
					Toast.makeText(this, "Wrong voice password '" + voicePhrase + "'.", Toast.LENGTH_LONG).show();	
				}
	        }
		}
	}
	
	
	// Method plays the given sound resource
	public void playSound(int soundResource) {
		
		// Each call creates its own player, and releasing it in onCompletion frees it once the
		// sound ends.
		MediaPlayer mPlayer = MediaPlayer.create(this, soundResource);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
			
		});
		mPlayer.start();
	}
	
	
	// Method set Lock Screen preference to 'not locked'
	public void setLockScreenHidden() {
		prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
		prefsEditor.putBoolean("LOCK_SCREEN_VISIBLE", false);
		prefsEditor.commit();
	}
	
	
	/**
	* Check if the user device supports voice recognition.
	*/
	private boolean isVoiceRecognitionSupported() {
		PackageManager pm = getPackageManager();
		// Zero activities able to handle speech recognition means no recognizer is available.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		  
		 
		if (activities.size() == 0) {
			return false;
		}
		 
		return true;
	}
	
	
	/**
	* Launch an intent to start voice recognition
	*/
	public void unlockScreenWithVoice(View view) {
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
    	view.startAnimation(animation);
		
    	if(isVoiceRecognitionSupported()) {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			startActivityForResult(intent, SPEECH_REQUEST_CODE);
		}
    	
    	else {
    		Toast.makeText(this, "Your device does not support voice recognition.", Toast.LENGTH_LONG).show();
    	}
	}
	

	// This method will close Lock Screen Activity
	public void closeLockScreen() {
		// Same order as GestureListener.closeLockScreen: stop the video, store the hidden flag,
		// then finish.
		videoSurface.stopPlayback();
		setLockScreenHidden();
		finish();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the video whenever the activity returns to the foreground, such as after the
		// recognizer closes.
		videoSurface.start();
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();

		if(isTimeReceiverRegistered)
			unregisterReceiver(timeChangeReceiver);
		
		if(isPowerReceiverRegistered)
			unregisterReceiver(powerChangeReceiver);


		// Clears LOCK_SCREEN_VISIBLE on every destroy path, not only the unlock paths.
		setLockScreenHidden();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back skips the superclass handler, so the default Back handling that would finish the
		// activity never starts; other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

}
