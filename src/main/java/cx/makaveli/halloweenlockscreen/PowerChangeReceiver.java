package cx.makaveli.halloweenlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

public class PowerChangeReceiver extends BroadcastReceiver {

	private TextView tvPower;

	public PowerChangeReceiver(TextView _tvPower) {
		tvPower = _tvPower;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			// The level counts up to the scale, so this gives the charge in percent, e.g. "85%".
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			tvPower.setText(level * 100 / scale + "%");
		}
	}
}
