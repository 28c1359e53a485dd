/*
 * Keeps a screen-state receiver registered for as long as the service runs. Because onBind returns
 * null, the service can only be started, not bound.
 */
package cx.makaveli.halloweenlockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LockScreenService extends Service {
	
	private BroadcastReceiver screenStateReceiver;
	private boolean isReceiverRegistered;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		
		// Screen on and off broadcasts reach only receivers registered at runtime, so the receiver
		// is registered here.
		IntentFilter iFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		iFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenStateReceiver = new ScreenStateReceiver();
		registerReceiver(screenStateReceiver, iFilter);
		isReceiverRegistered = true;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(isReceiverRegistered)
			unregisterReceiver(screenStateReceiver);
	}

}
