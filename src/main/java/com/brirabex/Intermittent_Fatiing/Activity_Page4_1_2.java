/*
 * Edit form for the user profile: name, age, gender, height, current weight and target weight.
 * init prefills the inputs from the GlobalData.db_u_* fields and attaches text watchers that keep
 * two live readouts current. One readout is the ideal weight that getNomalkg computes from height
 * and gender; the other is the weight to lose, current minus target. The OK button parses every
 * field again, writes them through AlarmDbHandler.setUserInfo and pops the parent page's child
 * back stack on success, while cancel pops without saving. i_height, kg and wantkg are written by
 * both init and the watchers.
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

public class Activity_Page4_1_2 extends Fragment implements RadioGroup.OnCheckedChangeListener {

	Button btn_startif_ok2;
	Button btn_startif_cancel2;

	EditText et_name;
	EditText et_height;
	EditText et_age;
	EditText et_kg;
	EditText et_wantkg;

	RadioGroup rd;
	RadioButton rb_man;
	RadioButton rb_woman;

	// 적정몸무게
	// 남:(키/100)*(키/100)*22
	// 여:(키/100)*(키/100)*21

	double i_height;
	double i_kg;
	double i_wantkg;

	/**
	 * Integer values parsed from the inputs, with 0 standing for an empty or unparsable field;
	 * gender is 0 for man and 1 for woman.
	 */
	int age;
	int kg;
	int gender = 0;
	int wantkg;
	int height;

	TextView tv_nomalkg;
	TextView tv_fatkg;

	public String selectdate;
	int timedate;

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
		View view = inflater.inflate(R.layout.include_page4_1_2, container, false);
		
		init(view);
		return view;
		
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			GlobalData.tv_title
					.setText(getActivity().getString(R.string.menu_title4));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_4);
		} catch (Exception e) {
		}
		
		GlobalData.getInstance().showScrollViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	
	public void init(View v){
		
		// sv4 must be assigned before showScrollViews runs, both here and on each resume.
		GlobalData.sv4 = (ScrollView)v.findViewById(R.id.sv4);
		GlobalData.getInstance().showScrollViews();
		
		et_name = (EditText) v.findViewById(R.id.et_name);// 이름
		et_age = (EditText) v.findViewById(R.id.et_age);// 나이
		et_height = (EditText) v.findViewById(R.id.et_height);// 키
		et_kg = (EditText) v.findViewById(R.id.et_kg);// 내몸무게
		et_wantkg = (EditText) v.findViewById(R.id.et_wantkg);// 만들고싶은 몸무게

		rd = (RadioGroup) v.findViewById(R.id.radioGroup_gender);

		rd.setOnCheckedChangeListener(this);
		rb_man = (RadioButton) v.findViewById(R.id.radio_man);
		rb_woman = (RadioButton) v.findViewById(R.id.radio_women);

		// Any stored gender other than 1 is treated as man. The listener is already attached, so
		// these setChecked calls can run onCheckedChanged before tv_nomalkg is looked up; its
		// guarded setText then fails quietly, and the label is filled later in this method.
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

		
		
		try {// 예외처리

			if (GlobalData.db_u_name.length() > 0)
				et_name.setText(GlobalData.db_u_name);	
			if (GlobalData.db_u_gender != 1) {
				gender = 0;
				rb_man.setChecked(true);
				rb_woman.setChecked(false);

			} else {
				gender = 1;
				rb_man.setChecked(false);
				rb_woman.setChecked(true);
			}

			if (GlobalData.db_u_age != 0)
				et_age.setText(String.valueOf(GlobalData.db_u_age));
			// Height is kept as a double in i_height for the formula and shown without decimals;
			// with no stored height, i_height is 0 and the label shows 0 kg.
			if (GlobalData.db_u_height != 0) 
			{
				i_height = GlobalData.db_u_height;
				et_height.setText(String.valueOf((int)i_height));
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			} else {
				i_height=0;
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			}
			if (GlobalData.db_u_weight != 0)
				et_kg.setText(String.valueOf(GlobalData.db_u_weight));
			if (GlobalData.db_u_wantweight != 0)
				et_wantkg.setText(String.valueOf(GlobalData.db_u_wantweight));

			// One catch covers all three parses, so if any field is empty, e.g. no stored age,
			// age, kg and wantkg all become 0 even when the others held numbers.
			try {
				age = Integer.parseInt(et_age.getText()
						.toString());
				kg = Integer.parseInt(et_kg
						.getText().toString());
				wantkg = Integer.parseInt(et_wantkg
						.getText().toString());
			} catch (Exception e3) {
				age = 0;
				kg = 0;
				wantkg = 0;
			}

		} catch (Exception e) {

		}

		// Recomputes the ideal weight on every height edit. When the text does not parse, e.g.
		// after it is cleared, i_height keeps its previous value and the second block redraws the
		// label from that old height.
		et_height.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {				

				
				
				try{
					
					i_height = Integer.parseInt(et_height.getText().toString());
					
					tv_nomalkg.setText(Html.fromHtml( getNomalkg()));

				}catch(Exception e){
					
				}
				
				try {
					tv_nomalkg.setText(Html.fromHtml( getNomalkg()));
					
				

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

		// Keeps tv_fatkg as current minus target, so 80 and 70 show 10 and 60 and 70 show -10. An
		// empty current weight shows 0, and an empty target with a nonzero current weight leaves
		// the previous value on screen.
		et_kg.addTextChangedListener(new TextWatcher() {// 내체중

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				try {
					wantkg = Integer.parseInt(et_wantkg
							.getText().toString());
				} catch (Exception e) {
					wantkg = 0;
				}

				try {
					kg = Integer.parseInt(et_kg.getText().toString());
				} catch (Exception e) {
					kg = 0;
				}

				if (kg == 0) {
					try {
						tv_fatkg.setText("0");
					} catch (Exception e3) {

					}
				}

				try {
					if (kg != 0 && wantkg != 0)
						tv_fatkg.setText(String.valueOf(Integer.valueOf(
								et_kg.getText().toString())
								- Integer.valueOf(et_wantkg
										.getText().toString())));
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
		// Mirror of the current-weight watcher, run on target edits: an empty target shows 0, and
		// the difference is shown only when both values are nonzero.
		et_wantkg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				try {
					wantkg = Integer.parseInt(et_wantkg
							.getText().toString());
				} catch (Exception e) {
					wantkg = 0;
				}

				try {
					kg = Integer.parseInt(et_kg.getText().toString());
				} catch (Exception e) {
					kg = 0;
				}

				if (wantkg == 0) {
					try {
						tv_fatkg.setText("0");
					} catch (Exception e3) {

					}
				}

				try {
					if (kg != 0 && wantkg != 0)
						tv_fatkg.setText(String.valueOf(Integer.valueOf(
								et_kg.getText().toString())
								- Integer.valueOf(et_wantkg
										.getText().toString())));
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

					public void onClick(View arg0) {

						// 이름 나이 성별 키 몸무게 목표체중 입력
						// 예외처리
						try {
							// Each field is parsed in its own block here, so one empty field
							// becomes 0 without resetting the others, unlike the shared prefill
							// parse in init.
							height = Integer.parseInt(et_height.getText().toString());
						} catch (Exception e) {
							height = 0;
						}

						try {
							age = Integer.parseInt(et_age.getText().toString());
						} catch (Exception e) {
							age = 0;
						}
						try {
							kg = Integer.parseInt(et_kg.getText().toString());
						} catch (Exception e) {
							kg = 0;
						}
						try {
							wantkg = Integer.parseInt(et_wantkg.getText().toString());
						} catch (Exception e) {
							wantkg = 0;
						}
						

						// A new handler is created for the save and replaces the one in
						// GlobalData.dbHandler.
						GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());
						

						// An empty height is written back as "0" so the Integer.valueOf call below
						// receives a number.
						if(et_height.getText().toString().equals(""))
							et_height.setText("0");
						
						// When setUserInfo returns false, nothing happens and the form stays open.
						// On success the back stack entry that opened the form is popped, which
						// brings back Activity_Page4_1 with the saved values.
						if (GlobalData.dbHandler.setUserInfo(et_name.getText().toString(), age,  gender, Integer.valueOf(et_height.getText().toString()), kg, wantkg)) {
							Toast.makeText(MyApplication.getAppContext(), getString(R.string.info_changed), Toast.LENGTH_SHORT).show();
							
							
							try{
							GlobalData.mActivity_Page4.getChildFragmentManager().popBackStack();
							}catch(Exception e){}
						
						}

					}

				});

		// Cancel drops the edits by popping the same back-stack entry without writing anything.
		btn_startif_cancel2.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						try{
						GlobalData.mActivity_Page4.getChildFragmentManager().popBackStack();
						}catch(Exception e){}
					
					}

				});

		

		// Initial difference taken from the prefill parse; it is 0 when that parse fell back to
		// zeros.
		try {
			tv_fatkg.setText(String.valueOf(kg
					- wantkg));
		} catch (Exception e2) {

		}
		
		
	}
	
	

	/**
	 * Builds the HTML ideal-weight line: gray text1, the weight in red via setRedText, then gray
	 * text2. Ideal weight is (height in m)² × 22 for men and × 21 for women, truncated by the int
	 * cast; for 170 cm that is 2.89 × 22 = 63.58, shown as 63, or 60 for a woman. With neither
	 * button checked the value is 0.
	 */
	public String getNomalkg() {
		
		String returnString="";
		int nomalkg = 0;

		if (i_height != 0) {
			

			if (rb_man.isChecked()) {
				
				nomalkg = (int) (((i_height / 100) * (i_height / 100)) * 22);

			} else if (rb_woman.isChecked()) {
				
				nomalkg = (int) (((i_height / 100) * (i_height / 100)) * 21);
			}
			try {
				if (et_wantkg.getText().toString().length() == 0)
					returnString = "<font color='#808080' size='24'>"+getString(R.string.text1)+" </font>" +GlobalData.getInstance().setRedText("0 kg")+"<font color='#808080' size='24'>  "+getString(R.string.text2)+"</font>";
			} catch (Exception e) {
				returnString ="<font color='#808080' size='24'>"+getString(R.string.text1)+" </font> " + GlobalData.getInstance().setRedText("0 kg") +"<font color='#808080' size='24'> "+getString(R.string.text2)+"</font>";
			}

			//포맷 설정
			returnString = "<font color='#808080' size='24'>"+getString(R.string.text1)+" </font> " + GlobalData.getInstance().setRedText(String.valueOf(nomalkg) + " kg")+"<font color='#808080' size='24'>  "+getString(R.string.text2)+"</font>";

					
		} else {
			//포맷 설정
			returnString = "<font color='#808080' size='24'>"+getString(R.string.text1)+" </font> "+ GlobalData.getInstance().setRedText("0 kg")+"<font color='#808080' size='24'>  "+getString(R.string.text2)+"</font>";

			
		
		}
		return returnString;
	}

	/**
	 * Same formula, but when a height is set it returns only the number as plain text; without a
	 * height it returns the full HTML line with 0 kg.
	 */
	public String getNomalkg2() {
		String returnString="";
		int nomalkg = 0;

		if (i_height != 0) {

			if (rb_man.isChecked()) {
				nomalkg = (int) (((i_height / 100) * (i_height / 100)) * 22);

			} else if (rb_woman.isChecked()) {
				nomalkg = (int) (((i_height / 100) * (i_height / 100)) * 21);
			}

			returnString = String.valueOf(nomalkg);

		} else {
			

			returnString = "<font color='#808080' size='24'>"+getString(R.string.text1)+" </font> "+ GlobalData.getInstance().setRedText("0 kg")+"<font color='#808080' size='24'>  "+getString(R.string.text2)+"</font>";

			
			
			
		}

		return returnString;
	}

	/**
	 * Returns null and shows a toast when any of year, month or day is 0. Otherwise it returns
	 * year-month-day with padTwoDigits applied to month and day, and stores that in selectdate.
	 */
	public String getSelectDate() {

		String date;

		if ((GlobalData.iYear == 0) || (GlobalData.iMonth == 0)
				|| (GlobalData.iDay == 0)) {
			Toast.makeText(MyApplication.getAppContext(),
					getString(R.string.nodate), Toast.LENGTH_LONG).show();
			date = null;
		}

		else {

			selectdate = String.valueOf(GlobalData.iYear) + "-"
					+ GlobalData.getInstance().padTwoDigits(String.valueOf(GlobalData.iMonth))
					+ "-"
					+ GlobalData.getInstance().padTwoDigits(String.valueOf(GlobalData.iDay));

			date = selectdate;
		}
		return date;
	}

	/**
	 * Switching gender stores 0 or 1 and redraws the ideal weight, since the factor changes
	 * between 22 and 21; the other button is unchecked explicitly. Other ids change nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_man:
			gender = 0;
			try {
				rb_woman.setChecked(false);
			} catch (Exception e) {
			}
			try {
				tv_nomalkg.setText(Html.fromHtml( getNomalkg()));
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
				tv_nomalkg.setText(Html.fromHtml( getNomalkg()));
			} catch (Exception e) {
			}

			break;
		}

	}

}
