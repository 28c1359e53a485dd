/*
 * On any broadcast it receives, starts LockScreenService only if LOCKSCREEN_SERVICE_STATUS in the
 * OPTIONS preferences is true. A missing value counts as false, so nothing starts until that flag
 * has been saved.
 */
package cx.makaveli.halloweenlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences("OPTIONS", Context.MODE_PRIVATE);
		boolean isLockScreenServiceEnabled = prefs.getBoolean("LOCKSCREEN_SERVICE_STATUS", false);
		
		if(isLockScreenServiceEnabled) {
			Intent lockScreenService = new Intent(context, LockScreenService.class);
			context.startService(lockScreenService);
		}
	}

}
