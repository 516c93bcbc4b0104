/*
 * Extends DatePicker with an hour field, using the datepicker_full layout, which must also hold
 * the date views the superclass looks up. step intercepts the two hour ids and passes every other
 * id to DatePicker.step. As a result, the day clamp runs only on date changes.
 */
package hw.ok.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brirabex.Intermittent_Fatiing.R;

import java.util.Calendar;

/**
 * DatePicker with an hour field (0 to 23, wrapping), starting at the current hour.
 */
public class DatePicker_Full extends DatePicker {
	private int hour;
	private TextView hourDisplay;

	public DatePicker_Full(Context context, AttributeSet attrs) {
		// The superclass constructor wires the date buttons and shows the date before hour is set.
		// Neither step touches hour.
		super(context, attrs, R.layout.datepicker_full);
		hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		hourDisplay = (TextView) findViewById(R.id.hour_display);
		listen(R.id.hour_plus);
		listen(R.id.hour_minus);
		showHour();
	}

	@Override
	protected void step(int buttonId) {
		if (buttonId == R.id.hour_plus) {
			// 23 plus one gives 0 and 0 minus one gives 23; the day does not move on the wrap.
			hour = hour == 23 ? 0 : hour + 1;
			showHour();
		} else if (buttonId == R.id.hour_minus) {
			hour = hour == 0 ? 23 : hour - 1;
			showHour();
		} else {
			super.step(buttonId);
		}
	}

	private void showHour() {
		hourDisplay.setText(String.valueOf(hour));
	}

	/**
	 * 0 to 23.
	 */
	public int getHour() {
		return hour;
	}
}
