/*
 * Fills a grid of day cells for one month and marks each cell from nine day lists handed over by
 * setItems9. The day labels come from GlobalWidgetData: refreshDays puts a copy of the adapter's
 * Calendar, moved to the 1st, into GlobalWidgetData.month and reads tempdays back. getView looks
 * each label up in the lists. The triangle colour comes from the Y, B or N family, and the stamp
 * comes from the S or F lists.
 */
package com.brirabex.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirabex.Intermittent_Fatiing.R;

import java.util.ArrayList;
import java.util.Calendar;

import hw.ok.util.GlobalWidgetData;

/**
 * The month grid of the calendar page: one cell a day, Sunday first, with blank cells around the
 * month. Each day shows its plan mark (Y, B or N) and its success or fail stamp.
 */
public class CalendarAdapter extends BaseAdapter {

	private Context mContext;
	private Calendar month;
	/**
	 * The same array object as GlobalWidgetData.tempdays, not a copy. getCount and getView index
	 * it directly.
	 */
	public String[] days;

	/**
	 * Lists ending in S mark a success stamp and those ending in F a fail stamp. Matching uses
	 * String equality through contains, so labels must equal the strings in days exactly.
	 */
	private ArrayList<String> itemsY = new ArrayList<String>();
	private ArrayList<String> itemsN = new ArrayList<String>();
	private ArrayList<String> itemsB = new ArrayList<String>();
	private ArrayList<String> itemsYS = new ArrayList<String>();
	private ArrayList<String> itemsNS = new ArrayList<String>();
	private ArrayList<String> itemsBS = new ArrayList<String>();
	private ArrayList<String> itemsYF = new ArrayList<String>();
	private ArrayList<String> itemsNF = new ArrayList<String>();
	private ArrayList<String> itemsBF = new ArrayList<String>();

	/**
	 * Keeps the given Calendar itself, so moving it to another month and calling refreshDays shows
	 * that month.
	 */
	public CalendarAdapter(Context c, Calendar monthCalendar) {
		mContext = c;
		month = monthCalendar;
		refreshDays();
	}

	public void setItems9(ArrayList<String> itemsY, ArrayList<String> itemsN, ArrayList<String> itemsB,
			ArrayList<String> itemsYS, ArrayList<String> itemsNS, ArrayList<String> itemsBS,
			ArrayList<String> itemsYF, ArrayList<String> itemsNF, ArrayList<String> itemsBF) {
		// The lists are copied, so later edits to the caller's lists don't reach the adapter.
		// Nothing here triggers a redraw, so new marks appear only when getView runs again.
		this.itemsY = new ArrayList<String>(itemsY);
		this.itemsN = new ArrayList<String>(itemsN);
		this.itemsB = new ArrayList<String>(itemsB);
		this.itemsYS = new ArrayList<String>(itemsYS);
		this.itemsNS = new ArrayList<String>(itemsNS);
		this.itemsBS = new ArrayList<String>(itemsBS);
		this.itemsYF = new ArrayList<String>(itemsYF);
		this.itemsNF = new ArrayList<String>(itemsNF);
		this.itemsBF = new ArrayList<String>(itemsBF);
	}

	/**
	 * Rebuilds the cells for the month the Calendar now holds, through GlobalWidgetData's grid.
	 */
	public void refreshDays() {
		// The clone keeps the caller's Calendar on its own day. For example, a Calendar on 17
		// March hands 1 March to GlobalWidgetData while month still reads 17 March.
		Calendar first = (Calendar) month.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// This static stays set to the copy after the call, so other readers of
		// GlobalWidgetData.month see this adapter's month.
		GlobalWidgetData.month = first;
		GlobalWidgetData.getInstance().refreshDays();
		days = GlobalWidgetData.tempdays;
	}

	public int getCount() {
		return days.length;
	}

	public Object getItem(int position) {
		return days[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled view still carries its old icons, which is why every branch below either sets
		// or clears both images.
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.calendar_item, parent, false);
		}
		String day = days[position];
		((TextView) v.findViewById(R.id.date)).setText(day);

		ImageView icon24 = (ImageView) v.findViewById(R.id.date_icon_24);
		// Y is tested before B and B before N, so a day in both a Y and a B list shows red. A day
		// in none of the nine lists gets no triangle.
		if (itemsY.contains(day) || itemsYS.contains(day) || itemsYF.contains(day)) {
			icon24.setImageResource(R.drawable.tri_red);
		} else if (itemsB.contains(day) || itemsBS.contains(day) || itemsBF.contains(day)) {
			icon24.setImageResource(R.drawable.tri_orange);
		} else if (itemsN.contains(day) || itemsNS.contains(day) || itemsNF.contains(day)) {
			icon24.setImageResource(R.drawable.tri_blue);
		} else {
			icon24.setImageDrawable(null);
		}

		ImageView iconSuccess = (ImageView) v.findViewById(R.id.date_icon_success);
		// Success is tested before fail, so a day in both an S and an F list shows success. A
		// plain Y, B or N day gets no stamp.
		if (itemsYS.contains(day) || itemsNS.contains(day) || itemsBS.contains(day)) {
			iconSuccess.setImageResource(R.drawable.img_success);
		} else if (itemsYF.contains(day) || itemsNF.contains(day) || itemsBF.contains(day)) {
			iconSuccess.setImageResource(R.drawable.img_fail);
		} else {
			iconSuccess.setImageDrawable(null);
		}
		return v;
	}
}
