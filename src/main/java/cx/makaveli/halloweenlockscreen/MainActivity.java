/*
 * Serves as the settings screen for a voice-driven lock screen. It starts and stops
 * LockScreenService, records a spoken password, and edits the color and size of the time, date and
 * power labels. Every setting lives in the private "OPTIONS" shared preferences.
 * initializeComponents reads them into the widgets after the layout is set, and each handler
 * commits a change as soon as the user confirms it. The on/off labels come from whether the
 * service is actually running, not from the stored flag. Ad SDK calls wrap startup, every toggle,
 * and resume and pause.
 */
package cx.makaveli.halloweenlockscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Nothing in this class registers its public View-taking methods as listeners, so they have the
 * shape of layout onClick handlers.
 */
public class MainActivity extends Activity {
	
	/* INSTANCE VARIABLES */
	private TextView tvUnlockSettings;
	private TextView tvSetVoicePassword;
	private TextView tvVoicePassword;
	private TextView tvUnlockScreenOnTouch;
	private TextView tvTimeDateSettings;
	private TextView tvTimeFontColor;
	private TextView tvTimeFontSize;
	private TextView tvTimeFontSizeIndicator;
	private TextView tvDateFontColor;
	private TextView tvDateFontSize;
	private TextView tvDateFontSizeIndicator;
	private TextView tvPowerSettings;
	private TextView tvPowerFontColor;
	private TextView tvPowerFontSize;
	private TextView tvPowerFontSizeIndicator;
	
	private TextView tvOnOffStatusText;
	private TextView tvOnOffStatusIndicator;
	private TextView tvFixSettings;
	private TextView tvFixSettingsText;
	private TextView tvFixSettingsButton;
	private TextView tvInfo;
	private TextView tvInfoText;
	private TextView tvMoreApps;
	private TextView tvVoiceLockScreen;
	
	private ImageView imgChbUnlockOnSwipe;
	private ImageView imgTimeColor;
	private ImageView imgDateColor;
	private ImageView imgPowerColor;
	private SeekBar sbTimeSize;
	private SeekBar sbDateSize;
	private SeekBar sbPowerSize;
	
	/**
	 * Both point at the same "OPTIONS" file. The editor is replaced in several places, and each
	 * commit writes only the puts made on that editor since its last commit.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Swatch size for createDrawableFromColor, in raw bitmap pixels, so it is not scaled by screen
	 * density.
	 */
	private final int DRAWABLE_COLOR_WIDTH_PX = 30;
	private final int DRAWABLE_COLOR_HEIGHT_PX = 30;
	/**
	 * Fallbacks for when a color key has never been saved. They are ARGB ints, so 0xFF64B1D8 is
	 * fully opaque.
	 */
	private final int DEFAULT_TIME_COLOR = Color.WHITE;
	private final int DEFAULT_DATE_COLOR = Color.RED;
	private final int DEFAULT_POWER_COLOR = 0xFF64B1D8;
	/**
	 * The same number serves as the seek bar progress and as the sp value shown. For example, 85
	 * puts the time bar at progress 85 and its label at "85sp".
	 */
	private final int DEFAULT_TIME_SIZE = 85;
	private final int DEFAULT_DATE_SIZE = 18;
	private final int DEFAULT_POWER_SIZE = 18;
	/**
	 * Links the speech request made in setVoicePassword to the result checked in onActivityResult;
	 * results with any other code are ignored there.
	 */
	private final int SPEECH_REQUEST_CODE = 1337;
	
	/* STARTAPP VARIABLES */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Passed to the ad SDK's init call in onCreate.
	 */
	private final String APP_ID = "YOUR_STARTAPP_APP_ID";	

	/*******************
	 * Override Methods
	 *******************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* INITIALIZE STARTAPP SPLASH AD */
		StartAppSDK.init(this, APP_ID, true);
		// The splash ad is themed, titled, given the launcher logo and locked to portrait, then
		// shown before the main layout is set.
		SplashConfig splashAdConfig = new SplashConfig();
		splashAdConfig.setTheme(SplashConfig.Theme.ASHEN_SKY);
		splashAdConfig.setAppName("Halloween Voice Lock Screen");
		splashAdConfig.setLogo(R.drawable.ic_launcher);
		splashAdConfig.setOrientation(SplashConfig.Orientation.PORTRAIT);
		StartAppAd.showSplash(this, savedInstanceState, splashAdConfig);
		
		setContentView(R.layout.activity_main);
		// Must follow setContentView, because initializeComponents looks up every view by id.
		initializeComponents();
	}

	/**********************
	 * Auxiliary Methods
	 **********************/
	public void initializeComponents(){
		// Both handles are opened here because the code below reads prefs, and turnOnOffLockScreen
		// and quickFix later commit through this editor.
		prefs = getSharedPreferences("OPTIONS", MODE_PRIVATE);
		prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
		
		tvUnlockSettings = (TextView) findViewById(R.id.tv_unlock_settings);
		tvSetVoicePassword = (TextView) findViewById(R.id.tv_set_voice_password);
		tvVoicePassword = (TextView) findViewById(R.id.tv_voice_password);
		tvUnlockScreenOnTouch = (TextView) findViewById(R.id.tv_unlock_screen_with_touch);
		tvTimeDateSettings = (TextView) findViewById(R.id.tv_time_and_date_settings);
		tvTimeFontColor = (TextView) findViewById(R.id.tv_time_font_color);
		tvTimeFontSize = (TextView) findViewById(R.id.tv_time_font_size);
		tvTimeFontSizeIndicator = (TextView) findViewById(R.id.tv_time_font_size_indicator);
		tvDateFontColor = (TextView) findViewById(R.id.tv_date_font_color);
		tvDateFontSize = (TextView) findViewById(R.id.tv_date_font_size);
		tvDateFontSizeIndicator = (TextView) findViewById(R.id.tv_date_font_size_indicator);
		tvPowerSettings = (TextView) findViewById(R.id.tv_power_settings);
		tvPowerFontColor = (TextView) findViewById(R.id.tv_power_font_color);
		tvPowerFontSize = (TextView) findViewById(R.id.tv_power_font_size);
		tvPowerFontSizeIndicator = (TextView) findViewById(R.id.tv_power_font_size_indicator);
		tvOnOffStatusText = (TextView) findViewById(R.id.tv_on_off_status_text);
		tvOnOffStatusIndicator = (TextView) findViewById(R.id.tv_on_off_status_indicator);
		tvFixSettings = (TextView) findViewById(R.id.tv_fix_settings);
		tvFixSettingsText = (TextView) findViewById(R.id.tv_fix_settings_text);
		tvFixSettingsButton = (TextView) findViewById(R.id.tv_fix_settings_button);
		tvInfo = (TextView) findViewById(R.id.tv_info);
		tvInfoText = (TextView) findViewById(R.id.tv_info_text);
		tvMoreApps = (TextView) findViewById(R.id.tv_more_apps);
		tvVoiceLockScreen = (TextView) findViewById(R.id.tv_voice_lock_screen);
		
		// One typeface from assets is applied to every label. createFromAsset throws if the font
		// file is missing under assets/fonts.
		Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/232mkm.ttf");
		tvUnlockSettings.setTypeface(tfBold);
		tvSetVoicePassword.setTypeface(tfBold);
		tvVoicePassword.setTypeface(tfBold);
		tvUnlockScreenOnTouch.setTypeface(tfBold);
		tvTimeDateSettings.setTypeface(tfBold);
		tvTimeFontColor.setTypeface(tfBold);
		tvTimeFontSize.setTypeface(tfBold);
		tvTimeFontSizeIndicator.setTypeface(tfBold);
		tvDateFontColor.setTypeface(tfBold);
		tvDateFontSize.setTypeface(tfBold);
		tvDateFontSizeIndicator.setTypeface(tfBold);
		tvPowerSettings.setTypeface(tfBold);
		tvPowerFontColor.setTypeface(tfBold);
		tvPowerFontSize.setTypeface(tfBold);
		tvPowerFontSizeIndicator.setTypeface(tfBold);
		tvOnOffStatusText.setTypeface(tfBold);
		tvOnOffStatusIndicator.setTypeface(tfBold);
		tvFixSettings.setTypeface(tfBold);
		tvFixSettingsText.setTypeface(tfBold);
		tvFixSettingsButton.setTypeface(tfBold);
		tvInfo.setTypeface(tfBold);
		tvInfoText.setTypeface(tfBold);
		tvMoreApps.setTypeface(tfBold);
		tvVoiceLockScreen.setTypeface(tfBold);
		
		// The indicator always shows the opposite word of the status sentence, so a running
		// service gives "OFF" beside "Lock screen is turned ON.". turnOnOffLockScreen and quickFix
		// keep the same pairing.
		if(isServiceRunning()){
			tvOnOffStatusIndicator.setText("OFF");
			tvOnOffStatusText.setText("Lock screen is turned ON.");
		}else{
			tvOnOffStatusIndicator.setText("ON");
			tvOnOffStatusText.setText("Lock screen is turned OFF.");
		}
		
		// With nothing saved, "happy halloween" is used. The stored form stays lower case while
		// the label shows it upper-cased.
		String defaultVoicePassword = prefs.getString("VOICE_PASSWORD", "happy halloween");
		tvVoicePassword.setText(defaultVoicePassword.toUpperCase(Locale.getDefault()));
		
		// Writing the value straight back turns the default into an explicit stored entry, so
		// VOICE_PASSWORD exists even if the user never records a phrase.
		prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
		prefsEditor.putString("VOICE_PASSWORD", defaultVoicePassword);
		prefsEditor.commit();
		
		imgChbUnlockOnSwipe = (ImageView) findViewById(R.id.img_default_swipe_unlock_status);
		// Swipe unlock counts as enabled when the key is absent. setUnlockOnSwipe uses the same
		// default, so the checkbox and the toggle agree.
		boolean isOnSwipeUnlockEnabled = prefs.getBoolean("ON_SWIPE_UNLOCK", true);
		if(isOnSwipeUnlockEnabled){
			imgChbUnlockOnSwipe.setImageResource(R.drawable.checkbox_checked);
		}else{
			imgChbUnlockOnSwipe.setImageResource(R.drawable.checkbox_unchecked);
		}
		
		imgTimeColor = (ImageView) findViewById(R.id.img_time_font_color);
		imgDateColor = (ImageView) findViewById(R.id.img_date_font_color);
		imgPowerColor = (ImageView) findViewById(R.id.img_power_font_color);
		
		// Each swatch is filled with the saved color or its default. For example, an unsaved date
		// color gives a solid red square.
		int color = prefs.getInt("TIME_COLOR", DEFAULT_TIME_COLOR);
		imgTimeColor.setImageDrawable(createDrawableFromColor(color));
		color = prefs.getInt("DATE_COLOR", DEFAULT_DATE_COLOR);
		imgDateColor.setImageDrawable(createDrawableFromColor(color));
		color = prefs.getInt("POWER_COLOR", DEFAULT_POWER_COLOR);
		imgPowerColor.setImageDrawable(createDrawableFromColor(color));
		
		sbTimeSize = (SeekBar) findViewById(R.id.sb_time_font_size);
		sbDateSize = (SeekBar) findViewById(R.id.sb_date_font_size);
		sbPowerSize = (SeekBar) findViewById(R.id.sb_power_font_size);
		
		// Progress is restored before the listeners below are attached, so these setProgress calls
		// reach no listener.
		int fontSize = prefs.getInt("TIME_SIZE", DEFAULT_TIME_SIZE);
		sbTimeSize.setProgress(fontSize);
		tvTimeFontSizeIndicator.setText(String.valueOf(fontSize) + "sp");
		fontSize = prefs.getInt("DATE_SIZE", DEFAULT_DATE_SIZE);
		sbDateSize.setProgress(fontSize);
		tvDateFontSizeIndicator.setText(String.valueOf(fontSize) + "sp");
		fontSize = prefs.getInt("POWER_SIZE", DEFAULT_POWER_SIZE);
		sbPowerSize.setProgress(fontSize);
		tvPowerFontSizeIndicator.setText(String.valueOf(fontSize) + "sp");
		
		// Each listener keeps the latest progress in its own field and commits only when a touch
		// drag ends. Only a finished drag saves a size or refreshes the sp label.
		sbTimeSize.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
			int sbProgress;

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Seeds the field with the starting value, so a touch that lifts without moving
				// still saves the current size.
				sbProgress = seekBar.getProgress();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				sbProgress = progress;
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A fresh editor is used, so this commit writes only the size. For example,
				// releasing at 60 stores TIME_SIZE=60 and shows "60sp".
				SharedPreferences.Editor prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
				prefsEditor.putInt("TIME_SIZE", sbProgress);
				prefsEditor.commit();
				
				tvTimeFontSizeIndicator.setText(String.valueOf(sbProgress) + "sp");
			}
			
		});
		
		// Same pattern as the time bar, writing DATE_SIZE and its label.
		sbDateSize.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
			int sbProgress;
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				sbProgress = seekBar.getProgress();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				sbProgress = progress;
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				SharedPreferences.Editor prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
				prefsEditor.putInt("DATE_SIZE", sbProgress);
				prefsEditor.commit();
				
				tvDateFontSizeIndicator.setText(String.valueOf(sbProgress) + "sp");
			}
			
		});
		
		// Same pattern again, writing POWER_SIZE and its label.
		sbPowerSize.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
			int sbProgress;
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				sbProgress = seekBar.getProgress();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				sbProgress = progress;
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				SharedPreferences.Editor prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
				prefsEditor.putInt("POWER_SIZE", sbProgress);
				prefsEditor.commit();
				
				tvPowerFontSizeIndicator.setText(String.valueOf(sbProgress) + "sp");
			}
			
		});
	}
	
	/**
	 * Chooses start or stop from the live service state, not from LOCKSCREEN_SERVICE_STATUS. The
	 * flag is only written here, as a record of the last toggle.
	 */
	public void turnOnOffLockScreen(View view){
		if(!isServiceRunning()){
			Intent intent = new Intent(this, LockScreenService.class);
			startService(intent);
			
			tvOnOffStatusIndicator.setText("OFF");
			tvOnOffStatusText.setText("Lock screen is turned ON.");
			
			prefsEditor.putBoolean("LOCKSCREEN_SERVICE_STATUS", true);
			prefsEditor.commit();
			
			// The laugh sound plays only when the lock screen is turned on.
			playSound(R.raw.happy_halloween_laugh);
		}else{
			Intent intent = new Intent(this, LockScreenService.class);
			stopService(intent);
			
			tvOnOffStatusIndicator.setText("ON");
			tvOnOffStatusText.setText("Lock screen is turned OFF.");
			
			prefsEditor.putBoolean("LOCKSCREEN_SERVICE_STATUS", false);
			prefsEditor.commit();
		}
		
		/* INITIALIZE STARTAPP AD */
		startAppAd.loadAd();
		// An ad is loaded and shown after every toggle, in either direction.
		startAppAd.showAd();
	}
	
	/**
	 * Launches the platform speech recognizer; the spoken text returns through onActivityResult
	 * under SPEECH_REQUEST_CODE.
	 */
	public void setVoicePassword(View view){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
		view.startAnimation(animation);
		
		/* Check if device supports voice recognition */
		if(isVoiceRecognitionSupported()){
			// Create an intent that can start the Speech Recognizer activity
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// Free-form model, since the password is an arbitrary phrase.
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			
			startActivityForResult(intent, SPEECH_REQUEST_CODE);
		}else{
			// Starting the intent with no handler would throw, so the user gets a toast instead.
			Toast.makeText(this, "Your device does not support voice recognition.", 
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // If the result is OK or user spoke.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            // The ArrayList has the voice input.
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            
            // Only the first candidate, the recognizer's best match, is used, and an empty list
            // leaves the old password in place. For example, hearing "Trick or Treat" shows "TRICK
            // OR TREAT" and stores "trick or treat".
            if(matches.size()>0){
            	// The text result from matches list
            	String voicePhrase = matches.get(0);
            	
            	// Display the recognized voice text.
            	tvVoicePassword.setText(voicePhrase.toUpperCase(Locale.getDefault()));
            	
            	// Set the saved password.
            	prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
            	// Lower-cased in the default locale, matching the lower-case default saved in
            	// initializeComponents.
            	prefsEditor.putString("VOICE_PASSWORD", voicePhrase.toLowerCase(Locale.getDefault()));
            	prefsEditor.commit();
            }
        }
    }
	
	/**
	 * Asks for all running services (limit Integer.MAX_VALUE) and matches LockScreenService's
	 * fully qualified class name. On newer platforms the list covers only the app's own services,
	 * which still includes this one.
	 */
	public boolean isServiceRunning() {
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (LockScreenService.class.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	/* Check if voice recognition is supported on the device */
	private boolean isVoiceRecognitionSupported(){
		// Check to see if a recognition activity is present
	    PackageManager pm = getPackageManager();
	    // With flags 0, every activity declaring the recognize-speech action is returned, and one
	    // is enough.
	    List<ResolveInfo> activities = pm.queryIntentActivities(
	            new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
	    if (activities.size() != 0) {
	        return true;
	    }else{
	    	return false;
	    }
	}
	
	/**
	 * Reads the current value, stores its negation, then shows the new state. For example, with
	 * the key unset the read gives true, so false is stored and the unchecked image appears.
	 */
	public void setUnlockOnSwipe(View view){
		// Re-fetches handles to the same file the fields already use.
		prefs = getSharedPreferences("OPTIONS", MODE_PRIVATE);
		prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
		
		boolean isOnSwipeUnlockEnabled = prefs.getBoolean("ON_SWIPE_UNLOCK", true);
		prefsEditor.putBoolean("ON_SWIPE_UNLOCK", !isOnSwipeUnlockEnabled);
		prefsEditor.commit();
		
		if(!isOnSwipeUnlockEnabled){
			imgChbUnlockOnSwipe.setImageResource(R.drawable.checkbox_checked);
		}else{
			imgChbUnlockOnSwipe.setImageResource(R.drawable.checkbox_unchecked);
		}
	}
	
	/**
	 * Opens the picker at the saved or default time color with the alpha slider shown. The choice
	 * is applied and stored only when "Set" is pressed.
	 */
	public void setTimeColor(View view){
		int defaultColor = prefs.getInt("TIME_COLOR", DEFAULT_TIME_COLOR);
		
		final ColorPickerDialog cpDialog = new ColorPickerDialog(this, defaultColor);
		cpDialog.setAlphaSliderVisible(true);
		cpDialog.setButton("Set", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The picked color may carry alpha, and the swatch keeps it because its bitmap is
				// ARGB_8888.
				int color = cpDialog.getColor();
				Drawable drawableColor = createDrawableFromColor(color);
				SharedPreferences.Editor prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
				imgTimeColor.setImageDrawable(drawableColor);
				prefsEditor.putInt("TIME_COLOR", color);
				prefsEditor.commit();
			}
			
		});
		// Cancel only closes the dialog, leaving the swatch and TIME_COLOR unchanged.
		cpDialog.setButton2("Cancel", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cpDialog.dismiss();
			}
			
		});
		cpDialog.show();
	}
	
	/**
	 * Same flow as setTimeColor, for DATE_COLOR and its swatch.
	 */
	public void setDateColor(View view){
		int defaultColor = prefs.getInt("DATE_COLOR", DEFAULT_DATE_COLOR);
		
		final ColorPickerDialog cpDialog = new ColorPickerDialog(this, defaultColor);
		cpDialog.setAlphaSliderVisible(true);
		cpDialog.setButton("Set", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				int color = cpDialog.getColor();
				Drawable drawableColor = createDrawableFromColor(color);
				SharedPreferences.Editor prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
				imgDateColor.setImageDrawable(drawableColor);
				prefsEditor.putInt("DATE_COLOR", color);
				prefsEditor.commit();
			}
			
		});
		cpDialog.setButton2("Cancel", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cpDialog.dismiss();
			}
			
		});
		cpDialog.show();
	}
	
	/**
	 * Same flow again, for POWER_COLOR and its swatch.
	 */
	public void setPowerColor(View view){
		int defaultColor = prefs.getInt("POWER_COLOR", DEFAULT_POWER_COLOR);
		
		final ColorPickerDialog cpDialog = new ColorPickerDialog(this, defaultColor);
		cpDialog.setAlphaSliderVisible(true);
		cpDialog.setButton("Set", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				int color = cpDialog.getColor();
				Drawable drawableColor = createDrawableFromColor(color);
				SharedPreferences.Editor prefsEditor = getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
				imgPowerColor.setImageDrawable(drawableColor);
				prefsEditor.putInt("POWER_COLOR", color);
				prefsEditor.commit();
			}
			
		});
		cpDialog.setButton2("Cancel", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cpDialog.dismiss();
			}
			
		});
		cpDialog.show();
	}
	
	/**
	 * Unlike turnOnOffLockScreen, this stops the service unconditionally. It also clears
	 * LOCK_SCREEN_VISIBLE, so one commit resets both stored flags to false, and the labels are set
	 * to the off pairing to match.
	 */
	public void quickFix(View view){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
		view.startAnimation(animation);
		
		Intent intent = new Intent(this, LockScreenService.class);
		stopService(intent);
		
		prefsEditor.putBoolean("LOCKSCREEN_SERVICE_STATUS", false);
		prefsEditor.putBoolean("LOCK_SCREEN_VISIBLE", false);
		prefsEditor.commit();
		
		tvOnOffStatusIndicator.setText("ON");
		tvOnOffStatusText.setText("Lock screen is turned OFF.");
		
		Toast.makeText(MainActivity.this, "Now turn ON the service again.", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Builds a solid swatch: a 30 by 30 pixel bitmap filled with the color, then wrapped as a
	 * drawable. drawColor blends over the initially transparent bitmap, so a half-transparent
	 * color gives a half-transparent square.
	 */
	public Drawable createDrawableFromColor(int color){
		Bitmap bmColor = Bitmap.createBitmap(DRAWABLE_COLOR_WIDTH_PX, DRAWABLE_COLOR_HEIGHT_PX,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmColor);
		canvas.drawColor(color);
		
		Drawable drawableColor = new BitmapDrawable(bmColor);
		return drawableColor;
	}

	/**
	 * Each call creates its own player, which releases itself on completion, so overlapping sounds
	 * don't share a player.
	 */
	public void playSound(int soundResource){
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
	
	/**
	 * Fades in the tapped view, then opens an external page in whatever app handles a browsable
	 * view intent.
	 */
	public void openFacebook(View view){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
		view.startAnimation(animation);
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse("https://www.facebook.com/sample.developer"));
		startActivity(intent);
	}
	
	/**
	 * Same pattern, opening a store listing.
	 */
	public void downloadVoiceLockScreen(View view){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
		view.startAnimation(animation);
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=cx.makaveli.voicelockscreenhd"));
		startActivity(intent);
	}
	
	/* MENU AND DIALOG METHODS */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		// Returning true makes the inflated menu visible.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Unknown item ids fall through and are still reported as handled, since true is returned
		// for every item.
		switch (item.getItemId()) {
	    case R.id.menuMoreApps:
	    	getMoreFreeApps();
	        break;
	    case R.id.menuAbout:
	    	displayAbout();
	    	break;
	    }
		return true;
	}
	
	public void displayAbout(){
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	private void getMoreFreeApps(){
	    Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_VIEW);
	    intent.addCategory(Intent.CATEGORY_BROWSABLE);
	    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
	    startActivity(intent);
	}
	
	/* Returns true if the device has internet connection. */
	public boolean hasInternetConnection(){
		// Checks Wi-Fi, then mobile, then the active network, and returns true at the first
		// connected one. A null info at any step moves on to the next check; false means none
		// reported a connection.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	    //check if WiFi connection is available
	    NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);    
	    if(info!=null){
	        if (info.isConnected()) {
	            return true;
	        }
	    }
	
	    //check if Mobile connection is available
	    info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
	    if(info!=null){
	        if (info.isConnected()) {
	            return true;
	        }
	    }
	
	    //check if any connection is available
	    info = cm.getActiveNetworkInfo();
	    if(info!=null){
	        if (info.isConnected()) {
	            return true;
	        }
        }
	
	    //no connection is available return false
	    return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so the back press counts as handled when the rate-me screen takes over.
		boolean consumed = true;
		
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        boolean status = getSharedPreferences("OPTIONS", 
	    			MODE_PRIVATE).getBoolean("DISPLAY_RATEME_MESSAGE", true);
	    	
	    	// While DISPLAY_RATEME_MESSAGE is true (the default when unset), back closes this
	    	// activity and opens RateMeActivity. Once it is false, back gets the default handling.
	    	if(status){
	    		finish();
	    		
	    		// Start the rate me activity
	    		Intent intent = new Intent(this, RateMeActivity.class);
	    		startActivity(intent);
	    	}else{
	    		consumed = super.onKeyDown(keyCode, event);
	    	}
	    }else{
	    	consumed = super.onKeyDown(keyCode, event);
	    }

	    return consumed;
	}
	
	/* METHODS TO SUPPORT STARTAPP LIFECYCLE */
 	@Override
 	public void onResume() {
 		// The ad object is told about resume and pause after the activity's own lifecycle call
 		// runs.
 		super.onResume();
 		startAppAd.onResume();
 	}

 	@Override
 	public void onPause() {
 		super.onPause();
 		startAppAd.onPause();
 	}
}
