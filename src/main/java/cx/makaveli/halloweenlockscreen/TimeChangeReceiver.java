/*
 * Refreshes a time label and a date label on each ACTION_TIME_TICK broadcast through one
 * TimeAndDateSetter built around the two views; other actions are ignored.
 */
package cx.makaveli.halloweenlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

public class TimeChangeReceiver extends BroadcastReceiver {

	private TimeAndDateSetter timeAndDateSetter;

	public TimeChangeReceiver(TextView _tvTime, TextView _tvDate) {
		timeAndDateSetter = new TimeAndDateSetter(_tvTime, _tvDate);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// ACTION_TIME_TICK comes once a minute; both labels are refreshed on each.
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
			timeAndDateSetter.setTimeAndDate();
		}
	}
}
