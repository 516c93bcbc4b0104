/*
 * Lets the user enter name, age, gender, height, current weight and target weight, prefilled from
 * the GlobalData db_u_* values, and saves them. init binds the views, fills them, then attaches
 * text watchers that keep two derived labels live: tv_nomalkg shows a standard weight from height
 * and the checked gender via getNomalkg, and tv_fatkg shows current minus target weight. init, the
 * watchers and the radio listener share the kg, wantkg, i_height and gender fields. The OK button
 * parses every field again, stores the result through AlarmDbHandler.setUserInfo and replaces the
 * detail fragment with PlanDBSetting3Activity on the back stack, while Cancel pops the back stack.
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
 * Registered as the gender group's listener in init, so gender and the standard-weight label
 * follow each radio change.
 */
public class Activity_Page1_3_4 extends Fragment implements RadioGroup.OnCheckedChangeListener {
	public  String selectdate;
	Button btn_startif_ok2,btn_startif_cancel2;
	RadioButton rb_man,rb_woman;
	RadioGroup rd;
	TextView tv_nomalkg,tv_fatkg; 
	EditText et_name,et_age,et_height,et_kg,et_wantkg;
	/**
	 * Whole numbers parsed from the form; a field that is empty or not an integer is held as 0,
	 * and init's last step subtracts wantkg from kg.
	 */
	int kg=0,wantkg=0,age=0,timedate,height=0;
	/**
	 * i_height holds height in centimetres, read from GlobalData or et_height, and getNomalkg
	 * treats 0 as no height.
	 */
	double i_height=0.0,i_kg=0,i_wantkg=0;
	/**
	 * 0 for the male button and 1 for the female one; this is the value passed to setUserInfo.
	 */
	int gender=0;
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
		// The view is inflated without attaching it to container, then init binds and fills it
		// before it is returned.
		View view = inflater.inflate(R.layout.include_page1_3_4,container, false);
		init(view);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// Any exception while setting the title or refreshing the menu button is swallowed, so
		// showScrollViews still runs on every resume.
		try {
			GlobalData.tv_title.setText(getActivity().getString(R.string.menu_title1_3));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
		} catch (Exception e) {
		}
		GlobalData.getInstance().showScrollViews();

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public void init(View v){
		// The scroll view is stored in GlobalData before showScrollViews is called.
		GlobalData.sv3 = (ScrollView)v.findViewById(R.id.sv3);
		GlobalData.getInstance().showScrollViews();
		// GlobalData.ChoiceInfo is rendered as HTML, so its markup shows as formatting.
		TextView tv_choiceinfo=(TextView)v.findViewById(R.id.tv_choiceinfo);
		tv_choiceinfo.setText(Html.fromHtml(GlobalData.ChoiceInfo));
		
		et_name=(EditText)v.findViewById(R.id.et_name);
		et_age=(EditText)v.findViewById(R.id.et_age);
		et_height=(EditText)v.findViewById(R.id.et_height);
		et_kg=(EditText)v.findViewById(R.id.et_kg);
		et_wantkg=(EditText)v.findViewById(R.id.et_wantkg);
		
	
		
		// The listener is set before the buttons are checked below, so the setChecked calls in
		// init also reach onCheckedChanged.
		rd = (RadioGroup)v.findViewById(R.id.radioGroup_gender);
		rd.setOnCheckedChangeListener(this);
		rb_man=(RadioButton)v.findViewById(R.id.radio_man);
		rb_woman=(RadioButton)v.findViewById(R.id.radio_women);
		
		
	
		
		// Any stored gender other than 1, including 0, selects the male button.
		if(GlobalData.db_u_gender != 1)
		{
			gender = 0;
			rb_man.setChecked(true);
			rb_woman.setChecked(false);
		}
		else
		{
			gender = 1;
			rb_man.setChecked(false);
			rb_woman.setChecked(true);			
		}
		
		
		tv_nomalkg=(TextView)v.findViewById(R.id.tv_nomalkg);
		tv_fatkg=(TextView)v.findViewById(R.id.tv_fatkg);
		
		
		
		btn_startif_ok2=(Button)v.findViewById(R.id.btn_startif_ok);
		btn_startif_cancel2=(Button)v.findViewById(R.id.btn_startif_cancel);
		
        // A failure anywhere in this prefill block skips the rest of it silently, and the watchers
        // and buttons below are still attached.
        try {
			// Only a non-empty stored name replaces the field text; a null name throws here and is
			// absorbed by the outer catch.
			if (GlobalData.db_u_name.length() > 0) {
				et_name.setText(GlobalData.db_u_name);
			}
			if(GlobalData.db_u_gender != 1)
			{
				gender = 0;
				rb_man.setChecked(true);
				rb_woman.setChecked(false);
			}
			else
			{
				gender = 1;
				rb_man.setChecked(false);
				rb_woman.setChecked(true);			
			}
			
			// A stored 0 means unset, so the field keeps its layout text; height, weight and
			// target weight below follow the same rule.
			if (GlobalData.db_u_age != 0) {
				et_age.setText(String.valueOf(GlobalData.db_u_age));
			}

			// Height is shown as whole centimetres by truncating the double, and without a stored
			// height the label is still drawn, showing 0 kg.
			if (GlobalData.db_u_height != 0) {
				i_height = GlobalData.db_u_height;
				et_height.setText(String.valueOf((int)i_height));
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			} else {
				i_height = 0;
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			}
			if (GlobalData.db_u_weight != 0) {
				et_kg.setText(String.valueOf(GlobalData.db_u_weight));
			}
			if (GlobalData.db_u_wantweight != 0) {
				et_wantkg.setText(String.valueOf(GlobalData.db_u_wantweight));
			}
			// An unparsable or empty age falls back to 0 alone. One unparsable or empty weight
			// makes both kg and wantkg 0, even the one that parsed. The last step of init shows
			// kg minus wantkg from these values.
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
		
	
		
	
		// The watcher is attached after the prefill, so the setText calls above don't fire it;
		// only later edits do.
		et_height.addTextChangedListener(new TextWatcher(){
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){
		    }
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count){
		    	try {
					// Empty or partial text throws here and sets i_height to 0. The second block
					// then redraws tv_nomalkg from that value.
					i_height = Integer.parseInt(et_height.getText().toString());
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
		    public void afterTextChanged(Editable s){
		    }
		});
		
		

		
		// Both weight watchers read both fields again on each change. If this field parses to 0
		// the label shows 0; if only the target is 0 or empty, the label keeps its previous text.
		et_kg.addTextChangedListener(new TextWatcher(){
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){
		    }
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count){
				try {
					wantkg = Integer.parseInt(et_wantkg.getText().toString());
				} catch (Exception e) {
					wantkg=0;
				}
				try {
					kg= Integer.parseInt(et_kg.getText().toString());
				} catch (Exception e) {
					kg=0;
				}
				if(kg==0)
				{
					try {
						tv_fatkg.setText("0");
					} catch (Exception e) {
					}
				
				}
				try {
					if(kg!=0&&wantkg!=0)
					{
						// Reached only when both fields parsed to nonzero values. Example: 80 and
						// 70 show 10, while 60 and 65 show -5.
						tv_fatkg.setText(String.valueOf(Integer.valueOf(et_kg.getText().toString())-Integer.valueOf(et_wantkg.getText().toString())));
					}
				} catch (Exception e) {
					tv_fatkg.setText("0");
				}			
		    }
		    @Override
		    public void afterTextChanged(Editable s){
		    }
		});
		
		
		// Mirrors the weight watcher with the roles swapped: a target that parses to 0 shows 0,
		// and a current weight of 0 with a nonzero target leaves the label unchanged.
		et_wantkg.addTextChangedListener(new TextWatcher(){
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){
		    }
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count){
		    
	    		try {
					wantkg = Integer.parseInt(et_wantkg.getText().toString());
				} catch (Exception e) {
					wantkg=0;
				}
				try {
					kg= Integer.parseInt(et_kg.getText().toString());
				} catch (Exception e) {
					kg=0;
				}
				if(wantkg==0)
				{
					try {
						tv_fatkg.setText("0");
					} catch (Exception e) {
					}
				
				}
				try {
					if(kg!=0&&wantkg!=0)
					{
						tv_fatkg.setText(String.valueOf(Integer.valueOf(et_kg.getText().toString())-Integer.valueOf(et_wantkg.getText().toString())));
					}
				} catch (Exception e) {
					tv_fatkg.setText("0");
				}	
		    }
		    @Override
		    public void afterTextChanged(Editable s){
		    }
		}); 		
	
		
		// Each field is parsed again from its current text, not taken from the values the watchers
		// last stored.
		btn_startif_ok2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					height = Integer.parseInt(et_height.getText().toString());
				} catch (Exception e1) {
					height=0;
				}
				try {
					age = Integer.parseInt(et_age.getText().toString());
				} catch (Exception e1) {
					age=0;
				}
				try {
					kg= Integer.parseInt(et_kg.getText().toString());
				} catch (Exception e) {
					kg=0;
				}
				try {
					wantkg = Integer.parseInt(et_wantkg.getText().toString());
				} catch (Exception e) {
					wantkg=0;
				}
				
				  // A new handler is created and stored in GlobalData on each click, before
				  // saving.
				  GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());
				
					// An empty height becomes "0", the height that is saved for it. Setting the
					// text fires the height watcher, which redraws tv_nomalkg for a height of 0.
					if(et_height.getText().toString().equals(""))
					{
						et_height.setText("0");
					}
					// The name is saved as typed, even when empty; age, height, kg and wantkg are
					// the parsed values, with 0 for any that failed.
					GlobalData.dbHandler.setUserInfo(et_name.getText().toString(),age,gender,height,kg,wantkg);
					
					
					// The transaction is kept in GlobalData.ft, and putting it on the back stack
					// lets Back or a later popBackStack return to this form.
					GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction(); 
					GlobalData.getInstance().ft.replace(R.id.detailFragment, new com.brirabex.Intermittent_Fatiing.PlanDBSetting3Activity());
					GlobalData.getInstance().ft.addToBackStack(null);
					GlobalData.getInstance().ft.commit();	

			}
		});
		btn_startif_cancel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only pops the back stack; nothing typed here is saved.
				GlobalData.mMainActivity.getSupportFragmentManager().popBackStack();
			}
		});
		try {
			// Shows kg minus wantkg from the prefill, for example stored 80 and 70 give 10; if
			// either weight failed to parse, both are 0 and this shows 0.
			tv_fatkg.setText(String.valueOf(kg-wantkg));			
		} catch (Exception e) {
		}
	}
	/**
	 * Returns HTML for tv_nomalkg: text1, the standard weight in red via setRedText, then text2.
	 * The standard weight is height in metres squared times 22 for the male button or 21 for the
	 * female one, truncated to int: 170 cm gives 63.58, shown as 63 kg, for a man, and 60.69,
	 * shown as 60 kg, for a woman. With a height but neither button checked it shows 0 kg.
	 */
	public String getNomalkg()
	{
		int nomalkg=0;
		String returnString;
		if (i_height != 0) {
			if (rb_man.isChecked()) { //男
				// BMI公式：體重(公斤)÷身高(公尺)的平方 
				// 標準=男性是22，女性是21
				// 標準體重(公斤)=身高(公尺)的平方×22 男
				 nomalkg=(int)(i_height/100  * (i_height/100) *22);
			} else {
				if (rb_woman.isChecked()) {
					nomalkg=(int)(i_height/100 * (i_height/100) *21);
				}

			}
											
			try {
				if (et_wantkg.getText().toString().length() == 0) {
					String s="<font color='#808080'>" + getString(R.string.text1) + " </font>" + GlobalData.getInstance().setRedText("0 kg") + "<font color='#808080'>  " + getString(R.string.text2) + "</font>";
				}
			} catch (Exception e) {
				String s="<font color='#808080'>" + getString(R.string.text1) + " </font> " + GlobalData.getInstance().setRedText("0 kg") + "<font color='#808080'> " + getString(R.string.text2) + "</font>";
			}			
			returnString="<font color='#808080'>" + getString(R.string.text1) + " </font> " + GlobalData.getInstance().setRedText(String.valueOf(nomalkg) +" kg") + "<font color='#808080'>  " + getString(R.string.text2) + "</font>";
		} else {
			// Without a height the label shows a fixed 0 kg, with a size attribute on the grey
			// text.
			returnString="<font color='#808080' size='24'>" + getString(R.string.text1) + " </font> " + GlobalData.getInstance().setRedText("0 kg") + "<font color='#808080' size='24'>  " + getString(R.string.text2) + "</font>";

		}	
		
		return returnString;
		
	}
	
	
	/**
	 * Uses the same standard-weight formula as getNomalkg, but with a height it returns the bare
	 * number, such as "63" for a 170 cm man. Without a height it returns the same HTML as
	 * getNomalkg's no-height branch.
	 */
	public String getNomalkg2()
	{
		int nomalkg=0;
		String returnString;
		if (i_height != 0) {
			if (rb_man.isChecked()) { //男
				// BMI公式：體重(公斤)÷身高(公尺)的平方 
				// 標準=男性是22，女性是21
				// 標準體重(公斤)=身高(公尺)的平方×22 男
				

				 nomalkg=(int)(i_height/100  * (i_height/100) *22);
			} else {
				if (rb_woman.isChecked()) {
					nomalkg=(int)(i_height/100 * (i_height/100) *21);
				}

			}
			
				returnString=String.valueOf(nomalkg);
	
			
		} else {
			returnString="<font color='#808080' size='24'>" + getString(R.string.text1) + " </font> " + GlobalData.getInstance().setRedText("0 kg") + "<font color='#808080' size='24'>  " + getString(R.string.text2) + "</font>";
		}	
		
		return returnString;
		
	}
	
	
	/**
	 * Builds a year-month-day string from GlobalData.iYear, iMonth and iDay, with month and day
	 * passed through padTwoDigits, and caches it in selectdate. If any part is 0 it shows the
	 * nodate toast and returns null, leaving selectdate unchanged, so callers must check for null.
	 */
	public String getSelectDate() {
		if(GlobalData.iYear!=0&&GlobalData.iMonth!=0&&GlobalData.iDay!=0)
		{
			selectdate = String.valueOf(GlobalData.iYear) + "-" + GlobalData.getInstance().padTwoDigits(String.valueOf(GlobalData.iMonth)) + "-" + GlobalData.getInstance().padTwoDigits(String.valueOf(GlobalData.iDay));
			return selectdate;
		}
		else
		{
			Toast.makeText(MyApplication.getAppContext(), getString(R.string.nodate), Toast.LENGTH_LONG).show();
			return null;
		}

	}
	/**
	 * Sets gender for the checked id, redraws the standard weight for the new gender and unchecks
	 * the other button; any other id changes nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_man:
			gender=0;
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
	    	gender=1;
			try {
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			} catch (Exception e) {				
			}				
			try {
				rb_man.setChecked(false);				
			} catch (Exception e) {
			}
			break;
		}
		
	}
}
