/*
 * Keeps static state for a month grid, most of it shared fields that other code sets. setItems2
 * zero-pads two lists of day strings and keeps them as itemsY and itemsN. refreshDays reads month,
 * which must be set first, clears those lists, and builds tempdays: day numbers preceded and
 * followed by blank cells, with the length rounded up by getcountnemo.
 */
package hw.ok.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;

public class GlobalWidgetData {
	private static GlobalWidgetData instance=new GlobalWidgetData();
	static final int FIRST_DAY_OF_WEEK=0;
	public static Calendar month;
	public static Calendar selectedDate;
	public static Calendar tempcal;
	public static String[] days;
	public static String[] tempdays;
	public static String day;
	
	public static ArrayList<String> itemsY= new ArrayList<String>();
	public static ArrayList<String> itemsN= new ArrayList<String>();
	
	public static Intent intent;
	public static Context context;
	public static PendingIntent mSender;
	public static final int WIDGET_UPDATE_INTERVAL = 10*1000;
	public static AlarmManager mManager;
	public static RemoteViews views;
	public static int widgetId;
	public static int[] mappWidgetIds;
	public static int appWidgetId;
	
	public static int count=0;
	int CCount;
	
	public static int N=0;
	
	public static GlobalWidgetData getInstance(){
		return instance;
	}
	
	public void setItems2(ArrayList<String> itemsy, ArrayList<String>itemsn) {
		// A single-character string gets a leading zero, so "4" becomes "04", since int 0 plus a
		// String concatenates. An element that throws, such as null, is skipped and left as it is.
		for (int i = 0; i != itemsy.size(); i++) {
			try {
				// If the day is single digit (ex. 4)
				if (itemsy.get(i).length() == 1)

					// To make it '04', we add a 0 to the beginning
					itemsy.set(i, 0 + itemsy.get(i));
			} catch (Exception e) {
			}
		}
		for (int i = 0; i != itemsn.size(); i++) {
			try {
				if (itemsn.get(i).length() == 1)
					// To make it '04', we add a 0 to the beginning
					itemsn.set(i, 0 + itemsn.get(i));
			} catch (Exception e) {
			}
		}
		// The lists are stored, not copied, so the clear() calls in refreshDays also empty the
		// caller's lists.
		itemsY = itemsy;
		itemsN = itemsn;
	}
	
	
	

	public void refreshDays() {
		itemsY.clear();
		itemsN.clear();
		// clear items

		int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		int firstDay = month.get(Calendar.DAY_OF_WEEK);

		// Figure out how to get the first day of week is adjusting for gridview
		
		if (firstDay == Calendar.SUNDAY) // 1
			days = new String[lastDay + FIRST_DAY_OF_WEEK]; // gridGetView
															// viewPosition
		else
			days = new String[lastDay + firstDay - (FIRST_DAY_OF_WEEK + 1)];
		// Worked case: a 31-day month starting on Wednesday (firstDay 4) gives a days length of
		// 34, padded to 35. Cells 0 to 2 stay blank, index 3 is overwritten with "1", "31" lands
		// in cell 33, and cell 34 is blank.
		tempdays=new String[getcountnemo(days.length)];
		for(int i=0;i<getcountnemo(days.length);i++){
		}
		int j=1;
		if(firstDay>1){
			for(int i=0;i<(firstDay+FIRST_DAY_OF_WEEK);i++){
				tempdays[i]="";
			}
			j=firstDay+FIRST_DAY_OF_WEEK;
			
		}else{
			for(int i=0;i<(FIRST_DAY_OF_WEEK);i++){
				tempdays[i]="";
			}
		}
		int j_i=1;;
		for(int i=j-1;i<days.length;i++){
			tempdays[i]=j_i+"";
			j_i++;
		}
		
		for(int i=days.length;i<tempdays.length;i++){
			tempdays[i]="";
		}
	}
	
	/**
	 * Counts of 29 to 34 become 35 and counts of 36 to 41 become 42, while 28, 35 and 42 are
	 * returned unchanged.
	 */
	private int getcountnemo(int cCount){
		if(cCount>28&&cCount<35){
			CCount=35;
			cCount=CCount;
		}else if(cCount>35&&cCount<42){
			CCount=42;
			cCount=CCount;
		}else if(cCount>42&&cCount>49){
			CCount=49;
			cCount=CCount;
		}
		
		return cCount;
	}
	

	

}
