/*
 * Writes the current 24-hour time, and a line with the English day, date and month, into two
 * TextViews given at construction; setTimeAndDate does nothing if either view is null.
 */
package cx.makaveli.halloweenlockscreen;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class TimeAndDateSetter {

	private String[] days = { "Sunday", "Monday", "Tuesday", "Wednesday",
			"Thursday", "Friday", "Saturday" };
	private String[] months = { "January", "February", "March", "April", "May",
			"June", "July", "August", "September", "October", "November",
			"December" };

	private TextView tvTime;
	private TextView tvDate;

	public TimeAndDateSetter(TextView _tvTime, TextView _tvDate) {
		tvTime = _tvTime;
		tvDate = _tvDate;
	}

	public void setTimeAndDate() {
		if (tvTime != null && tvDate != null) {

			String time = "";
			String date = "";

			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			int hours = calendar.get(Calendar.HOUR_OF_DAY);
			int minutes = calendar.get(Calendar.MINUTE);

			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes the days array,
			// which starts at Sunday.
			String day = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
			int dayOfMonth = calendar.get(Calendar.DATE);
			// Calendar.MONTH is zero-based
			String month = months[calendar.get(Calendar.MONTH)];

			// Appending the int 0 pads single digits, so 9 hours and 5 minutes give "09:05".
			if (hours < 10)
				time += 0;
			time += hours + ":";

			if (minutes < 10)
				time += 0;
			time += minutes;

			date = day + ", " + dayOfMonth + " " + month;

			tvTime.setText(time);
			tvDate.setText(date);
		}
	}
}
