/*
 * Shows a rating prompt in a custom font and records in the OPTIONS preferences that the prompt
 * should no longer be displayed. Both button handlers set DISPLAY_RATEME_MESSAGE to false and
 * commit it before finishing; rateMe also opens the app's store page through a browsable view
 * intent. The editor is created in initializeComponents during onCreate, so the handlers depend on
 * onCreate having run first.
 */
package cx.makaveli.halloweenlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class RateMeActivity extends Activity {

	private String APP_URL = "https://market.android.com/details?id=cx.makaveli.halloweenlockscreen";
	private TextView tvRatemeText;

	private SharedPreferences.Editor prefsEditor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate);

		initializeComponents();
	}

	private void initializeComponents() {
		prefsEditor = this.getSharedPreferences("OPTIONS", MODE_PRIVATE).edit();
		Typeface tf = Typeface
				.createFromAsset(getAssets(), "fonts/232mkm.ttf");

		tvRatemeText = (TextView) findViewById(R.id.tv_rateme_text);
		tvRatemeText.setTypeface(tf);
	}

	public void noThanks(View view) {
		prefsEditor.putBoolean("DISPLAY_RATEME_MESSAGE", false);
		prefsEditor.commit();
		finish();
	}

	public void rateMe(View view) {
		prefsEditor.putBoolean("DISPLAY_RATEME_MESSAGE", false);
		prefsEditor.commit();

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse(APP_URL));
		startActivity(intent);
		finish();
	}

	/**
	 * Back key presses return false here without reaching the superclass handler; every other key
	 * is passed on to it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/* Disable the back button */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
