/*
 * A profile form for name, age, gender, height, current weight and target weight. init binds the
 * views and prefills them from GlobalData's db_u_* values. It then attaches listeners that
 * recompute two displays: an ideal weight from height and gender (getNomalkg), and the gap between
 * current and target weight. The gender radio listener keeps the gender field in step and
 * refreshes the ideal weight. The confirm button reparses every field, saves them through an
 * AlarmDbHandler, and pushes PlanDBSetting4Activity onto the main activity's back stack; cancel
 * pops the back stack.
 */
package com.brirabex.Intermittent_Fatiing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;

public class Activity_Page1_4_2 extends Fragment implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Set only by getSelectDate, as year-month-day joined by dashes.
	 */
	public String selectdate;

	EditText et_name; // 名字
	EditText et_age; // 年齡
	RadioGroup rd;
	EditText et_height; // 身高
	EditText et_kg; // 体重
	EditText et_wantkg; // 目标体重
	RadioButton rb_man; // 男

	RadioButton rb_woman; // 女

	TextView tv_nomalkg; // 理想体重
	TextView tv_fatkg; // 超重
	Button btn_startif_ok2;
	Button btn_startif_cancel2;

	/**
	 * Height in centimetres as last read from et_height; getNomalkg treats 0 as "no height" and
	 * shows 0 kg.
	 */
	double i_height;
	/**
	 * Filled only when the confirm button is pressed, then saved.
	 */
	int height;
	int age;

	double i_kg;
	int kg;

	double i_wantkg;
	int wantkg;

	int timedate;

	/**
	 * 0 for man, 1 for woman, the same coding as GlobalData.db_u_gender, where 1 means woman and
	 * any other value falls back to man.
	 */
	int gender = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.include_page1_4_2, container,
				false);
		init(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Any exception from refreshing the menu button is dropped, so the scroll views are
			// still shown below.
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);

		} catch (Exception e) {
		}
		GlobalData.getInstance().showScrollViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public void init(View v) {
		// Publishes this layout's ScrollView in GlobalData, so showScrollViews and hideScrollViews
		// act on it.
		GlobalData.sv1 = (ScrollView) v.findViewById(R.id.sv1);
		GlobalData.getInstance().showScrollViews();
		et_name = (EditText) v.findViewById(R.id.et_name);
		et_age = (EditText) v.findViewById(R.id.et_age);

		et_height = (EditText) v.findViewById(R.id.et_height);
		et_kg = (EditText) v.findViewById(R.id.et_kg);
		et_wantkg = (EditText) v.findViewById(R.id.et_wantkg);

		rd = (RadioGroup) v.findViewById(R.id.radioGroup_gender);
		rd.setOnCheckedChangeListener(this);

		rb_man = (RadioButton) v.findViewById(R.id.radio_man);
		rb_woman = (RadioButton) v.findViewById(R.id.radio_women);

		// Gender is applied here outside the try block, so the radio buttons are set even if an
		// earlier prefill step below throws.
		if (GlobalData.db_u_gender != 1) {
			gender = 0;
			rb_man.setChecked(true);
			rb_woman.setChecked(false);
		} else {
			gender = 1;
			rb_man.setChecked(false);
			rb_woman.setChecked(true);
		}

		tv_nomalkg = (TextView) v.findViewById(R.id.tv_nomalkg);
		tv_fatkg = (TextView) v.findViewById(R.id.tv_fatkg);

		btn_startif_ok2 = (Button) v.findViewById(R.id.btn_startif_ok);
		btn_startif_cancel2 = (Button) v.findViewById(R.id.btn_startif_cancel);

		try {

			// If db_u_name is null, this throws and the outer catch skips every prefill step after
			// it.
			if (GlobalData.db_u_name.length() > 0) {
				et_name.setText(GlobalData.db_u_name);
			}

			if (GlobalData.db_u_gender != 1) {
				gender = 0;
				rb_man.setChecked(true);
				rb_woman.setChecked(false);
			} else {
				gender = 1;
				rb_man.setChecked(false);
				rb_woman.setChecked(true);
			}

			if (GlobalData.db_u_age != 0) {
				et_age.setText(String.valueOf(GlobalData.db_u_age));
			}

			// The stored height is shown truncated to an int. getNomalkg can run here because the
			// radio buttons were already bound and checked above.
			if (GlobalData.db_u_height != 0) {
				i_height = GlobalData.db_u_height;
				et_height.setText(String.valueOf((int) i_height));
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));

			} else {
				i_height = 0;
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			}

			if (GlobalData.db_u_weight != 0) {
				et_kg.setText(String.valueOf(GlobalData.db_u_weight));
			}

			if (GlobalData.db_u_wantweight != 0) {
				et_wantkg.setText(String
						.valueOf(GlobalData.db_u_wantweight));
			}
			
			// Parses the prefilled fields for the weight-gap line at the end of init. If either
			// weight fails to parse, both kg and wantkg become 0.
			try {
				age = Integer.parseInt(et_age.getText().toString());
			} catch (Exception e) {
				 age = 0;
			}
			try {
		    	kg = Integer.parseInt(et_kg.getText().toString());
		    	wantkg = Integer.parseInt(et_wantkg.getText().toString());
			} catch (Exception e) {
			    	kg = 0 ;
			    	wantkg = 0;
			}
		} catch (Exception e) {
		}

		// On each edit the height is reparsed; empty or non-numeric text sets i_height to 0, and
		// the ideal-weight line then shows 0 kg.
		et_height.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				try {
					i_height = Integer.parseInt(et_height.getText()
							.toString());
					tv_nomalkg.setText(Html.fromHtml(getNomalkg()));

				} catch (Exception e) {
					i_height = 0;
				}
				try {
					tv_nomalkg.setText(Html.fromHtml(getNomalkg()));

				} catch (Exception e) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Both weight fields are re-read on every edit, so the gap uses current text. Example: 70
		// and 60 shows "10". An empty or zero current weight shows "0". When only the target is 0
		// or empty, the previous text is left unchanged.
		et_kg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				try {
					wantkg = Integer.parseInt( et_wantkg.getText().toString());
				} catch (Exception e) {
					wantkg = 0;
				}
				try {
					kg = Integer.parseInt( et_kg.getText().toString());
				} catch (Exception e) {
					kg = 0;
				}
				if (kg == 0) {
					try {
						tv_fatkg.setText("0");
					} catch (Exception e) {
					}

				}
				try {
					// The gap is current minus target and can be negative. Example: 60 - 70 shows
					// -10.
					if (kg != 0 && wantkg != 0){
						tv_fatkg.setText(String
								.valueOf(Integer.valueOf(et_kg.getText()
										.toString())
										- Integer.valueOf(et_wantkg
												.getText().toString())));
					}
				} catch (Exception e) {
					tv_fatkg.setText("0");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Same as the current-weight listener, but a zero or empty target is what resets the
		// display to "0".
		et_wantkg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					wantkg = Integer.parseInt( et_wantkg.getText().toString());
				} catch (Exception e) {
					wantkg = 0;
				}
				try {
					kg = Integer.parseInt( et_kg.getText().toString());
				} catch (Exception e) {
					kg = 0;
				}
				if (wantkg == 0) {
					try {
						tv_fatkg.setText("0");
					} catch (Exception e) {
					}
				}
				try {
					if (kg != 0 && wantkg != 0){
						tv_fatkg.setText(String
								.valueOf(Integer.valueOf(et_kg.getText()
										.toString())
										- Integer.valueOf(et_wantkg
												.getText().toString())));
					}
				} catch (Exception e) {
					tv_fatkg.setText("0");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btn_startif_ok2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each field is reparsed at confirm time; empty or non-numeric text saves as 0.
				try {
					height = Integer.parseInt( et_height.getText().toString());
				} catch (Exception e) {
					height = 0;
				}
				try {
					age = Integer.parseInt( et_age.getText().toString());
				} catch (Exception e) {
					age = 0;
				}
				try {
					kg = Integer.parseInt( et_kg.getText().toString());
				} catch (Exception e) {
					kg = 0;
				}
				try {
					wantkg = Integer.parseInt( et_wantkg.getText().toString());
				} catch (Exception e) {
					wantkg = 0;
				}

				// 写入数据库
				GlobalData.dbHandler = new AlarmDbHandler(
						MyApplication.getAppContext());
				// Only changes what is displayed: height was already parsed as 0 above. This
				// setText also fires the height listener.
				if (et_height.getText().toString().equals("")) {
					et_height.setText("0");
				}
				
				
				// gender comes from init or onCheckedChanged, not from rereading the radio
				// buttons.
				GlobalData.dbHandler.setUserInfo(et_name.getText()
						.toString(), age, gender,
						height, kg,
						wantkg);

				// Adds the next page over detailFragment with a back stack entry, so popping
				// returns to this form; then the scroll views are hidden.
				GlobalData.getInstance().ft = GlobalData.mMainActivity
						.getSupportFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.add(R.id.detailFragment,
						new PlanDBSetting4Activity());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
				GlobalData.getInstance().hideScrollViews();

			}
		});

		btn_startif_cancel2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GlobalData.mMainActivity.getSupportFragmentManager()
						.popBackStack();

			}
		});

		try {
			// Initial gap from the prefilled values. It is 0 unless both weights parsed in the
			// prefill step.
			tv_fatkg.setText(String.valueOf(kg - wantkg));
		} catch (Exception e) {

		}

	}

	/**
	 * Ideal weight = (height/100)² × 22 for man or × 21 for woman, truncated. Example: 170 cm man
	 * gives 1.7 × 1.7 × 22 = 63.58, shown as 63. The result is HTML: grey R.string.text1, the
	 * number in red via setRedText, then grey R.string.text2. A height of 0 gives 0 kg, and no
	 * checked button gives 0.
	 */
	public String getNomalkg() {
		int nomalkg = 0;
		String returnString = "";

		if (i_height != 0) {

			if (rb_man.isChecked()) {
				nomalkg = (int) (i_height / 100 * (i_height / 100) * 22);

			} else if (rb_woman.isChecked()) {

				nomalkg = (int) (i_height / 100 * (i_height / 100) * 21);
			}

			try {
				if (et_wantkg.getText().toString().length() == 0) {

					returnString = ("<font color='#808080' size='24'>"
							+ getString(R.string.text1) + " </font>"
							+ GlobalData.getInstance().setRedText("0 kg") + "<font color='#808080' size='24'>  "
							+ getString(R.string.text2) + "</font>");

				}

			} catch (Exception e) {
				returnString = ("<font color='#808080' size='24'>"
						+ getString(R.string.text1) + " </font> "
						+ GlobalData.getInstance().setRedText("0 kg")
						+ "<font color='#808080' size='24'> "
						+ getString(R.string.text2) + "</font>");
			}
			
			returnString  = ("<font color='#808080' size='24'>"
					+ getString(R.string.text1) + " </font> "
					+ GlobalData.getInstance().setRedText(
							String.valueOf(nomalkg) + " kg")+ "<font color='#808080' size='24'>  "
					+ getString(R.string.text2) + "</font>");
		} else {
			returnString = ("<font color='#808080' size='24'>"
					+ getString(R.string.text1) + " </font> "
					+ GlobalData.getInstance().setRedText("0 kg")+ "<font color='#808080' size='24'>  "
					+ getString(R.string.text2) + "</font>");

			
		}
		return returnString;

	}
	
	
	/**
	 * Same formula as getNomalkg, but returns only the number as plain text when height is known.
	 * Example: 160 cm woman gives 2.56 × 21 = 53.76, returned as "53". With no height it returns
	 * the HTML 0 kg line.
	 */
	public String getNomalkg2() {
		int nomalkg = 0;
		String returnString = "";

		if (i_height != 0) {

			if (rb_man.isChecked()) {
				nomalkg = (int) (i_height / 100 * (i_height / 100) * 22);

			} else if (rb_woman.isChecked()) {

				nomalkg = (int) (i_height / 100 * (i_height / 100) * 21);
			}
		

			returnString  = String.valueOf(nomalkg) ;
			
		} else {
			returnString = ("<font color='#808080' size='24'>"+getString(R.string.text1) + "</font> "
					+ GlobalData.getInstance().setRedText("0 kg")+ "<font color='#808080' size='24'>  "
					+ getString(R.string.text2) + "</font>");

			
		}
		return returnString;

	}

	/**
	 * Builds the date from GlobalData.iYear, iMonth and iDay, with month and day passed through
	 * padTwoDigits. If any of the three is 0, it shows the nodate toast and returns null, leaving
	 * selectdate as it was.
	 */
	public String getSelectDate() {

		if (GlobalData.iYear != 0 && GlobalData.iMonth != 0
				&& GlobalData.iDay != 0) {
			selectdate = String.valueOf(GlobalData.iYear)
					+ "-"
					+ GlobalData.getInstance().padTwoDigits(
							String.valueOf(GlobalData.iMonth)) + "-"
					+ GlobalData.getInstance().padTwoDigits(String.valueOf(GlobalData.iDay));

			return selectdate;

		} else {

			Toast.makeText(MyApplication.getAppContext(),
					getString(R.string.nodate), Toast.LENGTH_LONG).show();
			return null;
		}
	}

	/**
	 * Updates gender and refreshes the ideal weight for the chosen button, and explicitly unchecks
	 * the other one; the view lookups are guarded so a failure here is dropped.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_man:
			gender = 0;

			try {
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			} catch (Exception e) {
			}

			try {
				rb_woman.setChecked(false);
			} catch (Exception e) {

			}

			break;

		case R.id.radio_women:
			gender = 1;
			try {
				rb_man.setChecked(false);
			} catch (Exception e) {

			}

			try {
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			} catch (Exception e) {
			}

			break;
		}

	}

}
