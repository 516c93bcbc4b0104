package hw.ok.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirabex.Intermittent_Fatiing.R;

import java.util.Calendar;

/**
 * Year, month and day picker made of a plus button, a display and a minus button per field. It
 * starts at today. Month and day wrap around; the day is kept within the month when the year or
 * month changes.
 */
public class DatePicker extends LinearLayout {
	private int year;
	/** 1 to 12. */
	private int month;
	private int day;

	private TextView yearDisplay;
	private TextView monthDisplay;
	private TextView dateDisplay;

	/** Shared by every plus/minus button; the subclass adds its own ids through listen(). */
	private final View.OnClickListener stepListener = new View.OnClickListener() {
		public void onClick(View v) {
			step(v.getId());
		}
	};

	public DatePicker(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.datepicker);
	}

	protected DatePicker(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(layoutId, this, true);

		Calendar now = Calendar.getInstance();
		year = now.get(Calendar.YEAR);
		month = now.get(Calendar.MONTH) + 1;
		day = now.get(Calendar.DAY_OF_MONTH);

		yearDisplay = (TextView) findViewById(R.id.year_display);
		monthDisplay = (TextView) findViewById(R.id.month_display);
		dateDisplay = (TextView) findViewById(R.id.date_display);
		listen(R.id.year_plus);
		listen(R.id.year_minus);
		listen(R.id.month_plus);
		listen(R.id.month_minus);
		listen(R.id.date_plus);
		listen(R.id.date_minus);
		showDate();
	}

	protected void listen(int buttonId) {
		findViewById(buttonId).setOnClickListener(stepListener);
	}

	/**
	 * Handles a click on the button with this id.
	 */
	protected void step(int buttonId) {
		if (buttonId == R.id.year_plus) {
			year++;
		} else if (buttonId == R.id.year_minus) {
			year--;
		} else if (buttonId == R.id.month_plus) {
			month = month == 12 ? 1 : month + 1;
		} else if (buttonId == R.id.month_minus) {
			month = month == 1 ? 12 : month - 1;
		} else if (buttonId == R.id.date_plus) {
			day = day == daysInMonth() ? 1 : day + 1;
		} else if (buttonId == R.id.date_minus) {
			day = day == 1 ? daysInMonth() : day - 1;
		} else {
			return;
		}
		// A year or month change can leave the day past the end of the month (31 to April, or
		// 29 February to a common year).
		day = Math.min(day, daysInMonth());
		showDate();
	}

	private int daysInMonth() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private void showDate() {
		yearDisplay.setText(String.valueOf(year));
		monthDisplay.setText(String.valueOf(month));
		dateDisplay.setText(String.valueOf(day));
	}

	public int getYear() {
		return year;
	}

	/**
	 * 1 to 12.
	 */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}
}
