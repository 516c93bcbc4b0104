/*
 * A fragment form that collects a user's name, age, gender, height, current weight and target
 * weight, prefilled from the GlobalData db_u_* fields. Height and the checked gender button drive
 * a shown suitable weight, and the two weight fields drive a shown weight difference. The int
 * fields are shared between text watchers, the radio listener and the OK handler, and each of them
 * re-parses the text it needs. OK saves everything through AlarmDbHandler.setUserInfo and opens
 * PlanDBSetting1Activity on the back stack. Cancel pops the back stack without saving.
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

public class Activity_Page1_1_2 extends Fragment  implements RadioGroup.OnCheckedChangeListener{
	
	/**
	 * Only gender has an explicit initializer. gender is 0 for man and 1 for woman, and it is kept
	 * in step with the radio buttons.
	 */
	int height,age,kg,wantkg,gender = 0;
	/**
	 * i_height holds the height in centimetres and is the value getNomalkg reads.
	 */
	double i_height,i_kg,i_wantkg;

	Button btn_startif_ok2, btn_startif_cancel2 ;
	EditText et_name, et_age, et_height, et_kg, et_wantkg;
	RadioButton rb_man, rb_woman;
	TextView tv_nomalkg, tv_fatkg;
	RadioGroup rd;
	int timedate;
	/**
	 * Set by getSelectDate when all three date parts are nonzero.
	 */
	public String selectdate;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.include_page1_1_2, container,false);
		init(view); //xml화면 표시
		return view;
	}
	public void onResume() {
		super.onResume();
		try{
		// Exceptions here, for example from a null activity or unset static views, are swallowed
		// so that showScrollViews still runs.
		GlobalData.tv_title.setText(getActivity().getString(R.string.menu_title1_1));
		GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
		}catch(Exception e){}
		GlobalData.getInstance().showScrollViews();
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void init(View v) {
		
		// The scroll view is stored statically so GlobalData can show or hide it, and it must be
		// set before showScrollViews.
		GlobalData.sv1 = (ScrollView) v.findViewById(R.id.sv1);
		GlobalData.getInstance().showScrollViews();
		
		TextView tv_choiceinfo = (TextView) v.findViewById(R.id.tv_choiceinfo);
		tv_choiceinfo.setText(Html.fromHtml(GlobalData.ChoiceInfo));	
		
		et_name = (EditText) v.findViewById(R.id.et_name);
		et_age = (EditText) v.findViewById(R.id.et_age);
		et_height = (EditText) v.findViewById(R.id.et_height);
		et_kg = (EditText) v.findViewById(R.id.et_kg);
		et_wantkg = (EditText) v.findViewById(R.id.et_wantkg);
		
		//gender
		rd = (RadioGroup) v.findViewById(R.id.radioGroup_gender);
		// The listener is registered before the setChecked calls below, so onCheckedChanged fires
		// during init while tv_nomalkg is still null. Its setText then throws and is caught there.
		rd.setOnCheckedChangeListener(this);
		rb_man = (RadioButton) v.findViewById(R.id.radio_man);
		rb_woman  = (RadioButton) v.findViewById(R.id.radio_women);     
        
		//gender 0=man 1=woman
		if(GlobalData.db_u_gender !=1){ // 0(man) or blank
			gender = 0;
			rb_man.setChecked(true);
			rb_woman.setChecked(false);
		}else{ //1(woman)
			gender = 1;
			rb_man.setChecked(false);
			rb_woman.setChecked(true);
		}		
		
		
		tv_nomalkg = (TextView) v.findViewById(R.id.tv_nomalkg);
		tv_fatkg = (TextView) v.findViewById(R.id.tv_fatkg);
		btn_startif_ok2 = (Button) v.findViewById(R.id.btn_startif_ok);
		btn_startif_cancel2 = (Button) v.findViewById(R.id.btn_startif_cancel);
		
		//DB에서 변수 가져와서 
		try{
			
			// A null db_u_name throws here, and the outer catch then skips all remaining prefill
			// and parsing.
			if(GlobalData.db_u_name.length()>0){
				et_name.setText(GlobalData.db_u_name);
			}
			
			//gender 0=man 1=woman
			if(GlobalData.db_u_gender !=1){ // 0(man) or blank
				gender = 0;
				rb_man.setChecked(true);
				rb_woman.setChecked(false);
			}else{ //1(woman)
				gender = 1;
				rb_man.setChecked(false);
				rb_woman.setChecked(true);
			}
			
			
			if(GlobalData.db_u_age != 0){
				et_age.setText( String.valueOf(GlobalData.db_u_age) );			
			}
			// Zero means no saved height. A stored value such as 170.0 is shown as "170" through
			// the int cast.
			if(GlobalData.db_u_height != 0){
				i_height = GlobalData.db_u_height;
				et_height.setText(String.valueOf((int)i_height));
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
				
				
			}else{
				i_height = 0;
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			}
			// Saved weights are shown only when nonzero, so a zero leaves the field empty and its
			// later parse fails to 0.
			if(GlobalData.db_u_weight != 0){
				et_kg.setText(String.valueOf(GlobalData.db_u_weight));
			}
			if(GlobalData.db_u_wantweight != 0){
				et_wantkg.setText(String.valueOf(GlobalData.db_u_wantweight));
			}
		
		try{
			
			
			// An empty or non-numeric age falls back to 0 alone; if either weight fails, both
			// weights fall back to 0.
			age = Integer.parseInt(et_age.getText().toString());
		}catch(Exception e){
			age = 0;
		}
		try{
			kg = Integer.parseInt(et_kg.getText().toString());
			wantkg = Integer.parseInt(et_wantkg.getText().toString());

		}catch(Exception e){
			kg = 0;
			wantkg = 0;
		}
		
		}catch(Exception e){
			
		}
		
		
		//신장
		et_height.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				try {
					// If parsing fails, as for a cleared field, i_height is 0 and "0 kg" is shown.
					i_height = Integer.parseInt(et_height.getText().toString());
					tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
				} catch (Exception e) {	i_height = 0; }
					// This refresh runs after either branch, and it reads the gender radio buttons
					// at the moment of the change.
					try {
						tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
					} catch (Exception e) {	}
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
			@Override
			public void afterTextChanged(Editable arg0) {}
		});
		
		// 몸무게
		et_kg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				
				// Both fields are re-read on every change, so the difference always uses the
				// latest text of each. For example, 80 and 65 show "15", and 60 and 70 show "-10".
				try{ wantkg = Integer.parseInt( et_wantkg.getText().toString() );
				}catch(Exception e){ wantkg = 0; } // 원하는 몸무게
				try { kg = Integer.parseInt(et_kg.getText().toString());
				}catch (Exception e) { kg = 0; }
				
				// When kg is nonzero but wantkg is 0, neither branch sets tv_fatkg, so it keeps
				// its previous text.
				if (kg == 0) {
					try {
						tv_fatkg.setText("0");
					} catch (Exception e) {	}
				}
				
				try {
					if (kg != 0 && wantkg != 0) {
						// This re-parses the same text already held in kg and wantkg.
						tv_fatkg.setText(String.valueOf(Integer.valueOf(et_kg.getText().toString()) - Integer.valueOf(et_wantkg.getText().toString())));
					}
				} catch (Exception e) {
					tv_fatkg.setText("0");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
			@Override
			public void afterTextChanged(Editable arg0) {}
		});
		
		//원하는 몸무게
		et_wantkg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				// This mirrors the weight watcher, except that a zero target weight resets the
				// difference to "0".
				try {
					wantkg = Integer.parseInt(et_wantkg.getText().toString());
				} catch (Exception e) {
					wantkg = 0;
				} // 원하는 몸무게
				try {
					kg = Integer.parseInt(et_kg.getText().toString());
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
					if (kg != 0 && wantkg != 0) {
						tv_fatkg.setText(String.valueOf(Integer.valueOf(et_kg.getText().toString())- Integer.valueOf(et_wantkg.getText().toString())));
					}
				} catch (Exception e) {
					tv_fatkg.setText("0");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
			@Override
			public void afterTextChanged(Editable arg0) {}
		});
		
		btn_startif_ok2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each field is parsed on its own, and any empty or non-numeric field is saved as
				// 0.
				try{height = Integer.parseInt(et_height.getText().toString());
				}catch(Exception e){height = 0;}
				
				try{age = Integer.parseInt(et_age.getText().toString());
				}catch(Exception e){age = 0;}
				
				try{kg = Integer.parseInt(et_kg.getText().toString());
				}catch(Exception e){kg = 0;}

				try{wantkg = Integer.parseInt(et_wantkg.getText().toString());
				}catch(Exception e){wantkg = 0;}
				
				// A new handler is built on the application context for each click.
				GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());
				// An empty height is written back as "0", the height that is saved for it.
				if(et_height.getText().toString().equals("")){
					et_height.setText("0");
				}
				
				// gender comes from the radio listener or the prefill, not from the text fields.
				GlobalData.dbHandler.setUserInfo(et_name.getText().toString(), age, gender, height, kg, wantkg);
				
				// The transaction is kept in GlobalData.ft. addToBackStack lets back or cancel on
				// the next screen return here.
				GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting1Activity());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
				// Hidden here; onResume shows them again when this fragment comes back.
				GlobalData.getInstance().hideScrollViews();
			}
		});
		
		btn_startif_cancel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//이전으로 go
				GlobalData.mMainActivity.getSupportFragmentManager().popBackStack();
			}
		});
		try {
			// This sets the first difference from the prefilled values; after a weight parse failure
			// both are 0, giving "0".
			tv_fatkg.setText(String.valueOf(kg - wantkg));
		} catch (Exception e) {	}
	}
	//남자 22 여자 21
	public String getNomalkg(){
		int nomalkg = 0;
		if(i_height != 0){
			if( (rb_man.isChecked()) ) {
				nomalkg = (int)((i_height/100.0)*(i_height/100.0)*22.0);
			}else if( rb_woman.isChecked() ){
				nomalkg = (int)((i_height/100.0)*(i_height/100.0)*21.0);
			}
			
			try{
				if( et_wantkg.getText().toString().length() == 0 ) {
				String s = "<font color='#808080' size='24'>"+getString(R.string.text1)+" </font>"+GlobalData.getInstance().setRedText("0 kg")+"<font color='#808080' size='24'>  "
				+getString(R.string.text2)+"</font>";
				} 
			}catch(Exception e){ 
				String s = "<font color='#808080' size='24'>"+getString(R.string.text1)+" </font> "+GlobalData.getInstance().setRedText("0 kg")+"<font color='#808080' size='24'> "
				+getString(R.string.text2)+"</font>";
			}
			// This string is returned whether or not the target-weight field is empty.
			return "<font color='#808080' size='24'>"+getString(R.string.text1)+" </font> "+GlobalData.getInstance().setRedText(String.valueOf(nomalkg)+" kg")+"<font color='#808080' size='24'>  "
					+getString(R.string.text2)+"</font>";
		}else{
			return "<font color='#808080' size='24'>"+getString(R.string.text1)+" </font> "+GlobalData.getInstance().setRedText("0 kg")+"<font color='#808080' size='24'>  "
					+getString(R.string.text2)+"</font>";
		}
	}
		
	/**
	 * It computes the same value as getNomalkg but returns only the bare number when the height is
	 * nonzero. A zero height still returns the full HTML "0 kg" sentence.
	 */
	public String getNomalkg2(){
		int nomalkg = 0;
		if(i_height != 0){
			if( (rb_man.isChecked()) ) {
				nomalkg = (int)((i_height/100.0)*(i_height/100.0)*22.0);
			}else if( (rb_woman.isChecked()) ){
				nomalkg = (int)((i_height/100.0)*(i_height/100.0)*21.0);
			}
			return String.valueOf(nomalkg);
		}else{
			return "<font color='#808080' size='24'>"+getString(R.string.text1)+"</font> "+GlobalData.getInstance().setRedText("0 kg")+"<font color='#808080' size='24'>  "
					+getString(R.string.text2)+"</font>";
		}
	}
	
	/**
	 * Returns null and shows a toast if year, month or day is 0. Otherwise it builds
	 * year-month-day, with month and day passed through padTwoDigits.
	 */
	public String getSelectDate(){
		if(GlobalData.iYear ==0 || GlobalData.iMonth ==0 || GlobalData.iDay ==0)
		{
			Toast.makeText(MyApplication.getAppContext(), getString(R.string.nodate), Toast.LENGTH_LONG).show();
			// selectdate keeps any earlier value on this path; only the return value is null.
			return null;

		}else{
			selectdate = String.valueOf(GlobalData.iYear) + "-"
			+ GlobalData.getInstance().padTwoDigits(String.valueOf(GlobalData.iMonth))
			+ "-" + GlobalData.getInstance().padTwoDigits(String.valueOf(GlobalData.iDay));
				
		}
		return selectdate;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// The man branch refreshes before it unchecks woman. Because getNomalkg tests rb_man
		// first, it still uses the factor 22.
		case R.id.radio_man:
			gender = 0;
			try{
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));//적정 체중
			}catch(Exception e){}
			try{
				// The other button is unchecked explicitly, and setChecked(false) does not fire
				// this listener again with a new checked id.
				rb_woman.setChecked(false);
			}catch(Exception e){	}	
			break;
		case R.id.radio_women:
			gender = 1;
			try{
				rb_man.setChecked(false);
			}catch(Exception e){	}
			try{
				tv_nomalkg.setText(Html.fromHtml(getNomalkg()));
			}catch(Exception e){}
			break;
		// Other ids, such as the cleared-selection id -1, leave gender and the display unchanged.
		default:
			break;
		}
	}


}
