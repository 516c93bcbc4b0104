/*
 * A form fragment where the user enters name, age, gender, height, current weight and target
 * weight, prefilled from the stored values in GlobalData. Editing the height or switching gender
 * recomputes an ideal weight in tv_nomalkg: height in metres squared, times 22 for men or 21 for
 * women. Editing either weight shows current minus target in tv_fatkg. The text watchers, the
 * radio listener and getNomalkg all read and write the shared fields i_height, kg, wantkg and
 * gender. Confirm parses every field, saves it through AlarmDbHandler.setUserInfo and opens
 * PlanDBSetting2Activity on the back stack; cancel pops the back stack.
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

/**
 * The fragment is itself the gender RadioGroup's listener, so onCheckedChanged below receives
 * every change of the man/woman selection.
 */
public class Activity_Page1_2_2 extends Fragment implements
		RadioGroup.OnCheckedChangeListener {
	/* 元件 */
	EditText et_name, et_age, et_height, et_kg, et_wantkg;
	RadioGroup rd;
	RadioButton rb_man, rb_woman;
	TextView tv_nomalkg, tv_fatkg;
	Button btn_startif_ok2, btn_startif_cancel2;
	/* 元件 */
	public String selectdate;
	/* other */
	int height, age, kg, wantkg, gender = 0, timedate; // 0=男,1=女
	/**
	 * i_height is the only height getNomalkg uses; it comes from the stored height or from the
	 * height field's watcher.
	 */
	double i_height, i_wantkg, i_kg;

	/* other */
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
		View v;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		v = inflater.inflate(R.layout.include_page1_2_2, container, false);
		init(v);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title and menu button are global views; any exception while updating them is
		// swallowed so the rest of onResume still runs.
		try {
			GlobalData.tv_title.setText(getActivity().getString(
					R.string.menu_title1_2));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
		} catch (Exception ex) {
		}
		// Kept outside the try, so it runs even when the title update fails.
		GlobalData.getInstance().showScrollViews();
	} // onResume

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void init(View v) {
		// This page's scroll view is stored in GlobalData before showScrollViews is called.
		GlobalData.sv2 = (ScrollView) v.findViewById(R.id.sv2);
		GlobalData.getInstance().showScrollViews();
		/* tv_choiceinfo */
		TextView tv_choiceinfo = (TextView) v.findViewById(R.id.tv_choiceinfo);
		tv_choiceinfo.setText(Html.fromHtml(GlobalData.ChoiceInfo));
		/* tv_choiceinfo */
		et_name = (EditText) v.findViewById(R.id.et_name);
		et_age = (EditText) v.findViewById(R.id.et_age);
		et_height = (EditText) v.findViewById(R.id.et_height);
		et_kg = (EditText) v.findViewById(R.id.et_kg);
		et_wantkg = (EditText) v.findViewById(R.id.et_wantkg);
		/* RadioButton */
		rd = (RadioGroup) v.findViewById(R.id.radioGroup_gender);
		rd.setOnCheckedChangeListener(this); // 男女
		rb_man = (RadioButton) v.findViewById(R.id.radio_man);
		rb_woman = (RadioButton) v.findViewById(R.id.radio_women);
		try {
			// Any stored gender other than 1 is treated as man (0).
			if (GlobalData.db_u_gender != 1) {
				gender = 0;
				rb_man.setChecked(true);
				rb_woman.setChecked(false);
			} else {
				gender = 1;
				rb_man.setChecked(false);
				rb_woman.setChecked(true);
			}
		} catch (Exception ex) {
		}

		/* RadioButton */
		/* TextView */
		tv_nomalkg = (TextView) v.findViewById(R.id.tv_nomalkg);
		tv_fatkg = (TextView) v.findViewById(R.id.tv_fatkg);
		/* Button */
		btn_startif_ok2 = (Button) v.findViewById(R.id.btn_startif_ok);
		btn_startif_cancel2 = (Button) v.findViewById(R.id.btn_startif_cancel);
		/********** DB資料的取得 **********/
		try {
			// Stored values fill a field only when non-empty or non-zero, so a stored 0 leaves the
			// field blank.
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
			if (GlobalData.db_u_height != 0) {
				// Example: a stored 170 cm with man checked gives 1.7 × 1.7 × 22 = 63.58, shown as
				// 63 kg.
				i_height = GlobalData.db_u_height;
				et_height.setText(String.valueOf((int) i_height));
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			} else {
				// With no stored height, the ideal weight starts at 0 kg.
				i_height = 0;
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			}
			if (GlobalData.db_u_weight != 0) {
				et_kg.setText(String.valueOf(GlobalData.db_u_weight));
			}
			if (GlobalData.db_u_wantweight != 0) {
				et_wantkg.setText(String.valueOf(GlobalData.db_u_wantweight));
			}
			// An empty or non-numeric age becomes 0 alone. The two weights are parsed in one try,
			// so with no target weight stored, kg is also 0, and the difference at the end of init
			// shows 0.
			try {
				age = Integer.parseInt(et_age.getText().toString());
			} catch (Exception e) {
				age = 0;
			}
			try {
				kg = Integer.parseInt(et_kg.getText().toString());
				wantkg = Integer.parseInt(et_wantkg.getText().toString());
			} catch (Exception e) {
				kg = 0;
				wantkg = 0;
			}
		} catch (Exception e) {
		}
		/********** DB資料的取得 **********/
		/********** 監聽事件 **********/
		// 身高
		et_height.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Example: typing "160" with woman checked gives 1.6 × 1.6 × 21 = 53.76, shown as
				// 53 kg.
				try {
					// If the field is empty or not a number, i_height is 0, so the ideal weight
					// shows 0 kg.
					i_height = Integer.parseInt(et_height.getText().toString());
					tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
				} catch (Exception e) {
					i_height = 0;
				}
				// This runs whether or not the parse succeeded, so clearing the field also
				// refreshes the text, to 0 kg.
				try {
					tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
				} catch (Exception e) {
				}
			}// onTextChanged

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 身高

		// 目前體重
		et_kg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Both fields are parsed again on each keystroke, because either field may change
				// without the other.
				try {
					wantkg = Integer.parseInt(et_wantkg.getText().toString());
				} catch (Exception ex) {
					wantkg = 0;
				}
				try {
					kg = Integer.parseInt(et_kg.getText().toString());
				} catch (Exception ex) {
					kg = 0;
				}
				// An empty or non-numeric current weight forces the difference back to 0.
				if (kg == 0) {
					try {
						tv_fatkg.setText("0");
					} catch (Exception ex) {
					}
				}
				try {
					// The difference is computed only when both weights are non-zero, and it can
					// be negative: 80 and 72 show "8", 65 and 70 show "-5".
					if (kg != 0 && wantkg != 0) {
						tv_fatkg.setText(String.valueOf(Integer.valueOf(
								et_kg.getText().toString()).intValue()
								- Integer.valueOf(
										et_wantkg.getText().toString())
										.intValue()));
					}
				} catch (Exception ex) {
					tv_fatkg.setText("0");
				}
			}// onTextChanged

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 目前體重
		// 想要體重
		et_wantkg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				try {
					wantkg = Integer.parseInt(et_wantkg.getText().toString());
				} catch (Exception ex) {
					wantkg = 0;
				}
				try {
					kg = Integer.parseInt(et_kg.getText().toString());
				} catch (Exception ex) {
					kg = 0;
				}
				// This is the same rule as in the current-weight watcher, here keyed on the target
				// weight.
				if (wantkg == 0) {
					try {
						tv_fatkg.setText("0");
					} catch (Exception ex) {
					}
				}
				try {
					if (kg != 0 && wantkg != 0) {
						tv_fatkg.setText(String.valueOf(Integer.valueOf(
								et_kg.getText().toString()).intValue()
								- Integer.valueOf(
										et_wantkg.getText().toString())
										.intValue()));
					}
				} catch (Exception ex) {
					tv_fatkg.setText("0");
				}
			}// onTextChanged

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 想要體重
		/********** 按鈕監聽事件 **********/
		btn_startif_ok2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each field is parsed on its own, so one bad field becomes 0 without affecting
				// the others.
				try {
					height = Integer.parseInt(et_height.getText().toString());
				} catch (Exception ex) {
					height = 0;
				}
				try {
					age = Integer.parseInt(et_age.getText().toString());
				} catch (Exception ex) {
					age = 0;
				}
				try {
					kg = Integer.parseInt(et_kg.getText().toString());
				} catch (Exception ex) {
					kg = 0;
				}
				try {
					wantkg = Integer.parseInt(et_wantkg.getText().toString());
				} catch (Exception ex) {
					wantkg = 0;
				}
				// Each confirm creates a new handler and stores it in GlobalData for later pages.
				GlobalData.dbHandler = new AlarmDbHandler(
						MyApplication.getAppContext());
				// An empty height field is written back as "0", the height that is saved for it.
				if (et_height.getText().toString().equals("")) {
					et_height.setText("0");
				}
				// The arguments go in this order: name, age, gender (0 man, 1 woman), height,
				// current weight, target weight.
				GlobalData.dbHandler.setUserInfo(et_name.getText().toString(),
						age, gender,
						height, kg,
						wantkg);
				// replace removes this page from the detail container, but addToBackStack lets the
				// back action bring it back.
				GlobalData.getInstance().ft = GlobalData.mMainActivity
						.getSupportFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.replace(R.id.detailFragment,
						new PlanDBSetting2Activity());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
			}
		});
		btn_startif_cancel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Popping the back stack undoes the transaction that showed this page.
				GlobalData.mMainActivity.getSupportFragmentManager()
						.popBackStack();
			}
		});
		// 體脂肪
		/********** 按鈕監聽事件 **********/
		try {
			// Initial difference from the values parsed while loading stored data. Both are 0 when
			// either weight failed to parse.
			tv_fatkg.setText(String.valueOf(kg - wantkg));
		} catch (Exception ex) {
		}
	} // init

	// 理想體重運算及顯示
	public String getNomalkg() {
		// Builds HTML with grey text1, then the weight in red, then grey text2. If neither radio
		// button is checked, nomalkg stays 0.
		String returnString;
		int nomalkg = 0;

		if (i_height != 0) {
			if (rb_man.isChecked() == true) { // 男
				// The int cast truncates, so 63.58 becomes 63 rather than 64.
				nomalkg = (int) (((i_height / 100) * (i_height / 100)) * 22);
			} else if (rb_woman.isChecked() == true) { // 女
				nomalkg = (int) (((i_height / 100) * (i_height / 100)) * 21);
			}

			try {
				if (et_wantkg.getText().toString().length() == 0) {
					@SuppressWarnings("unused")
					String s = "<font color='#808080' size='24'>"
							+ getString(R.string.text1)
							+ " </font>"
							+ GlobalData.getInstance().setRedText("0 kg")
							+ "<font color='#808080' size='24'>  "
							+ getString(R.string.text2) + "</font>";
				}
			} catch (Exception ex) {
				@SuppressWarnings("unused")
				String s = "<font color='#808080' size='24'>"
						+ getString(R.string.text1)
						+ " </font> "
						+ GlobalData.getInstance().setRedText("0 kg")
						+ "<font color='#808080' size='24'> "
						+ getString(R.string.text2) + "</font>";
			}
			// Only this string, built from nomalkg, is returned in the non-zero height case.
			returnString = "<font color='#808080' size='24'>"
					+ getString(R.string.text1)
					+ " </font> "
					+ GlobalData.getInstance().setRedText(nomalkg + " kg")
					+ "<font color='#808080' size='24'>  "
					+ getString(R.string.text2) + "</font>";
		} else {
			// A height of 0 always gives "0 kg", whatever the gender.
			returnString = "<font color='#808080' size='24'>"
					+ getString(R.string.text1)
					+ " </font> "
					+ GlobalData.getInstance().setRedText("0 kg")
					+ "<font color='#808080' size='24'>  "
					+ getString(R.string.text2) + "</font>";
		}
		return returnString;
	}

	/**
	 * With a known height this returns just the number, such as "56" for a man of 160 cm (56.32).
	 * Without one it returns the full HTML sentence with 0 kg, so callers receive two different
	 * formats.
	 */
	public String getNomalkg2() {
		String returnString;
		int nomalkg = 0;
		if (i_height != 0) {
			if (rb_man.isChecked() == true) { // 男
				nomalkg = (int) (((i_height / 100) * (i_height / 100)) * 22);
			} else if (rb_woman.isChecked() == true) { // 女
				nomalkg = (int) (((i_height / 100) * (i_height / 100)) * 21);
			}
			returnString = String.valueOf(nomalkg);
		} else {
			returnString = "<font color='#808080' size='24'>"
					+ getString(R.string.text1)
					+ " </font> "
					+ GlobalData.getInstance().setRedText("0 kg")
					+ "<font color='#808080' size='24'>  "
					+ getString(R.string.text2) + "</font>";
		}
		return returnString;
	}

	/**
	 * Builds "year-month-day", passing month and day through padTwoDigits. If any part is 0, it shows a
	 * toast and returns null, so callers must check for null. It also stores the result in
	 * selectdate.
	 */
	public String getSelectDate() {
		String returnString;
		if (GlobalData.iYear != 0 && GlobalData.iMonth != 0
				&& GlobalData.iDay != 0) {
			selectdate = String.valueOf(GlobalData.iYear)
					+ "-"
					+ GlobalData.getInstance().padTwoDigits(
							String.valueOf(GlobalData.iMonth))
					+ "-"
					+ GlobalData.getInstance().padTwoDigits(
							String.valueOf(GlobalData.iDay));
			returnString = selectdate;
		} else {
			Toast.makeText(MyApplication.getAppContext(),
					getString(R.string.nodate), Toast.LENGTH_LONG).show();
			returnString = null;
		}
		return returnString;
	}

	/********** radio監聽 **********/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// gender is updated here as well, so confirm saves the most recent choice.
		switch (checkedId) {
		case R.id.radio_man:
			gender = 0;
			try {
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			} catch (Exception ex) {
			}
			try {
				rb_woman.setChecked(false);
			} catch (Exception ex) {
			}
			break;
		case R.id.radio_women:
			// Man is unchecked before the recompute because getNomalkg tests rb_man first; if it
			// were still checked, the man's factor of 22 would be used.
			gender = 1;
			try {
				rb_man.setChecked(false);
			} catch (Exception ex) {
			}
			try {
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			} catch (Exception ex) {
			}
			break;
		}
	}
	/********** radio監聽 **********/
}
