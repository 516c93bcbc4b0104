/*
 * Shows a date picker page whose preview texts depend on GlobalData.mMode. Pressing its one button
 * stores the picked date and hour in GlobalData and builds an HTML summary. It then opens
 * Activity_Page1_3_4 on top of this fragment, first asking through a ChoiceDialog if a start date
 * is already stored. Most state goes through GlobalData statics: dates, the summary, the database
 * handler and the fragment transaction.
 */
package com.brirabex.Intermittent_Fatiing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import hw.ok.util.ChoiceDialog;
import hw.ok.util.DatePicker_Full;
import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;


public class Activity_Page1_3_2 extends Fragment {
	
	/**
	 * Holds the last HTML summary built by the button; it is copied into GlobalData.ChoiceInfo.
	 */
	String intentString;
	DatePicker_Full dp2;
	/**
	 * Assigned only when gangchuClick finds a stored start date; both dialog listeners dismiss it,
	 * so they rely on that assignment coming first.
	 */
	ChoiceDialog mCustomDialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			GlobalData.tv_title.setText(getActivity().getString(R.string.menu_title1_3));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
		} catch (Exception e) {
		}
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.include_page1_3_2, container, false);
		init(view);
		
		// The mode is read once, when the view is built; a later change to GlobalData.mMode shows
		// only after the view is recreated.
		initUITextSet_preview(GlobalData.mMode, view);
		
		
		return view;
	}
	
	/**
	 * Modes 0 to 5 each pick their own three strings; any other mode matches no case, so the three
	 * TextViews keep their layout text.
	 */
	private void initUITextSet_preview(int mode, View v) {
		
		TextView sub1_title2_preview2 = (TextView) v.findViewById(R.id.sub1_title2_preview2);
		TextView sub2_title1_preview2 = (TextView) v.findViewById(R.id.sub2_title1_preview2);
		TextView sub2_title2_preview2 = (TextView) v.findViewById(R.id.sub2_title2_preview2);
		
		switch(mode) {
		
		case 0:
			sub1_title2_preview2.setText(getString(R.string.is_16_1));
			sub2_title1_preview2.setText(getString(R.string.t_16_1_t1));
			sub2_title2_preview2.setText(getString(R.string.t_16_1_t2));
		break;
		
		case 1:
			sub1_title2_preview2.setText(getString(R.string.is_16_2));
			sub2_title1_preview2.setText(getString(R.string.t_16_2_t1));
			sub2_title2_preview2.setText(getString(R.string.t_16_2_t2));
		break;
		
		case 2:
			sub1_title2_preview2.setText(getString(R.string.is_17_1));
			sub2_title1_preview2.setText(getString(R.string.t_17_1_t1));
			sub2_title2_preview2.setText(getString(R.string.t_17_1_t2));
		break;
		
		case 3:
			sub1_title2_preview2.setText(getString(R.string.is_17_2));
			sub2_title1_preview2.setText(getString(R.string.t_17_2_t1));
			sub2_title2_preview2.setText(getString(R.string.t_17_2_t2));
		break;
		
		case 4:
			sub1_title2_preview2.setText(getString(R.string.is_18_1));
			sub2_title1_preview2.setText(getString(R.string.t_18_1_t1));
			sub2_title2_preview2.setText(getString(R.string.t_18_1_t2));
		break;
		
		case 5:
			sub1_title2_preview2.setText(getString(R.string.is_18_2));
			sub2_title1_preview2.setText(getString(R.string.t_18_2_t1));
			sub2_title2_preview2.setText(getString(R.string.t_18_2_t2));
		break;
		
		}
		
	}
	
	
	private void init(View v){
		
		ImageButton btn_gangchu = (ImageButton) v.findViewById(R.id.btn_gangchu);
		// The listener set below replaces this one on the button and calls it once the date is
		// taken.
		final OnClickListener gangchuClick = new OnClickListener() {

						@Override
						public void onClick(View v) {

							// A new handler replaces the shared GlobalData.dbHandler on every
							// press.
							GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());

							// A start date longer than three characters counts as a stored
							// schedule; an empty or shorter value skips the dialog and opens the
							// next page directly.
							if(GlobalData.dbHandler.getStartDate().length()>3){
								mCustomDialog = new ChoiceDialog(GlobalData.mMainActivity, "<font color='#1a1a1a'  size='30'>"+getString(R.string.doyouwantnewschedules1)+"</font>",
										setupaddClickListener, setupcancelClickListener);
								mCustomDialog.show();
							}
							else{
								try {
									GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
									GlobalData.getInstance().ft.add(R.id.detailFragment, new Activity_Page1_3_4());
									GlobalData.getInstance().ft.addToBackStack(null);
									GlobalData.getInstance().ft.commit();
								} catch (Exception e) {
								}
							}
						}
					};
		btn_gangchu.setOnClickListener(gangchuClick);
		

		dp2 = (DatePicker_Full) v.findViewById(R.id.datePickers2);
		
		// getDate(0) must have at least eight characters: year at 0 to 3, month at 4 to 5, day at
		// 6 to 7; parseInt drops a leading zero, so a month field of 07 gives 7. A valid press
		// overwrites these defaults with the picker's values.
		GlobalData.iYear = (Integer.parseInt(GlobalData.getInstance().getDate(0).substring(0, 4)));
		GlobalData.iMonth = (Integer.parseInt(GlobalData.getInstance().getDate(0).substring(4, 6)));;
		GlobalData.iDay = (Integer.parseInt(GlobalData.getInstance().getDate(0).substring(6, 8)));

		// Same id as btn_gangchu, so this finds the same button.
		ImageButton btn_gangchu1 = (ImageButton) v.findViewById(R.id.btn_gangchu);
		btn_gangchu1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Years from 2012 to 2100 inclusive pass; 2011 shows the toast and stores nothing.
				if(dp2.getYear() >= 2012 && dp2.getYear() <= 2100 )
				{
					GlobalData.iYear = dp2.getYear();
					GlobalData.iMonth = Integer.valueOf(dp2.getMonth());
					GlobalData.iDay = Integer.valueOf(dp2.getDay());
					// The picked hour becomes iStartTime and is shown below with ":00" after it,
					// so 9 is rendered as twotime(9) followed by ":00".
					GlobalData.iStartTime = Integer.valueOf(dp2.getHour());
					

					// When getSelectDate returns null, the values above stay stored but no summary
					// is built and no page opens.
					if( GlobalData.getInstance().getSelectDate() != null )
					{
						
						// English order is a label, then in red the month name, day, a comma and
						// the hour; the closing font tag is appended after.
						if(GlobalData.getInstance().isEnglish())
						{
							intentString = getString(R.string.text_Variable)+ " " + GlobalData.getInstance().setRedText(
									GlobalData.getInstance().ChangeEngDate(GlobalData.iMonth)+" "+ GlobalData.getInstance().twotime(GlobalData.iDay)+", "+  GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00")+"</font>";
						}
						else
						{
						
							// Otherwise the month and day carry the unit strings, followed by a
							// sized font block with the start text and the bold menu title.
							intentString = 	GlobalData.getInstance().setRedText(
									GlobalData.getInstance().twotime(GlobalData.iMonth)+ getString(R.string.text_month)+" "+ GlobalData.getInstance().twotime(GlobalData.iDay)+getString(R.string.text_day)+" "+  GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00")
							+"<font size='24'>"+getString(R.string.text_start)+" "+"<B>"+getString(R.string.menu_title1_3)+"</B>"+"을 선택하셨습니다.</font>";
						}
						
						GlobalData.ChoiceInfo =intentString;
						
						// The first listener asks before a stored schedule is replaced, then adds
						// Activity_Page1_3_4; add keeps this fragment under the new one, and
						// addToBackStack lets Back return here.
						gangchuClick.onClick(arg0);
					}

					
				}
				else
					Toast.makeText(GlobalData.mMainActivity, getString(R.string.alert_20122100), Toast.LENGTH_LONG).show();

			}
		});
	}


	/**
	 * Confirms the replacement with the same transaction as the path with no stored date; each
	 * step has its own try, so the dialog is still dismissed if the transaction throws.
	 */
	private OnClickListener setupaddClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			try {
				GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.add(R.id.detailFragment, new Activity_Page1_3_4());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
			} catch (Exception e) {
			}
			
			try {
				mCustomDialog.dismiss();
			} catch (Exception e) {
			}

		}
	};

	/**
	 * Cancelling only closes the dialog; the dates and ChoiceInfo already stored by the button
	 * stay in GlobalData.
	 */
	private OnClickListener setupcancelClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mCustomDialog.dismiss();

		}
	};

}
