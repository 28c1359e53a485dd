/*
 * Launches LockScreenActivity when the screen turns off, using the LOCK_SCREEN_VISIBLE preference
 * so that a launch happens only while that flag is false.
 */
package cx.makaveli.halloweenlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ScreenStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only react to the screen being turned off.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

			SharedPreferences sp = context.getSharedPreferences("OPTIONS",
					Context.MODE_PRIVATE);
			boolean isLockScreenVisible = sp.getBoolean("LOCK_SCREEN_VISIBLE",
					false);

			// The flag is set to true right after the activity is started, so while it stays true,
			// repeated screen-off broadcasts start nothing.
			if (!isLockScreenVisible) {
				Intent iLockScreen = new Intent(context, LockScreenActivity.class);
				iLockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(iLockScreen);
				SharedPreferences.Editor prefsEditor = context
						.getSharedPreferences("OPTIONS", Context.MODE_PRIVATE)
						.edit();
				prefsEditor.putBoolean("LOCK_SCREEN_VISIBLE", true);
				prefsEditor.commit();
			}

		}
	}
}
