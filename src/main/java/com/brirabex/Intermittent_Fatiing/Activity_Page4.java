/*
 * A settings host whose three top image buttons each swap a child fragment (Activity_Page4_1,
 * Activity_Page4_2, Activity_Page4_3) into child_stepfragment_layout. The swaps use the child
 * fragment manager of GlobalData.mActivity_Page4, which onCreate sets to this instance, so
 * onCreate must run before onCreateView builds the buttons. The buttons are published in
 * GlobalData, and ReflashSetupBtn is passed the one last chosen. onDetach clears the fragment's
 * child manager field by reflection.
 */
package com.brirabex.Intermittent_Fatiing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import hw.ok.util.GlobalData;

import java.lang.reflect.Field;

//设置

public class Activity_Page4 extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Any exception from setting the title or refreshing the menu button is dropped.
			GlobalData.tv_title.setText(getActivity().getString(R.string.menu_title4));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_4);
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.include_page4, container, false);
		init(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initThreeTopBtns and the button listeners reach the child fragment manager through this
		// static reference.
		GlobalData.mActivity_Page4 = this;
		
	}
	
	@Override
	public void onDetach() {
	    super.onDetach();

	    try {
	        // Sets the support Fragment's private mChildFragmentManager to null by reflection
	        // after detach. If that field is absent or inaccessible, the checked exception is
	        // rethrown as a RuntimeException from onDetach.
	        Field childFragmentManager = Fragment.class
	                .getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    } catch (NoSuchFieldException e) {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
	        throw new RuntimeException(e);
	    }

	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void init(View v) {
		initThreeTopBtns(v);
		
	}

	private void initThreeTopBtns(View v) {
		// Shows Activity_Page4_1 first. The transaction goes on the child back stack, so back
		// reverses a swap. Any failure is silently dropped.
		try {
			GlobalData.getInstance().ft_Setting = GlobalData.mActivity_Page4
					.getChildFragmentManager().beginTransaction();
			GlobalData.getInstance().ft_Setting.replace(R.id.child_stepfragment_layout,
					new Activity_Page4_1());
			GlobalData.getInstance().ft_Setting.addToBackStack(null);
			GlobalData.getInstance().ft_Setting.commit();
		} catch (Exception e) {

		}
		
		
		GlobalData.btn_Page4_1_setup1 = (ImageButton) v.findViewById(R.id.btn_setup1);
		GlobalData.btn_Page4_1_setup2 = (ImageButton) v.findViewById(R.id.btn_setup2);
		GlobalData.btn_Page4_1_setup3 = (ImageButton) v.findViewById(R.id.btn_setup3);

		// Marks the first button as chosen, to match the child fragment just shown.
		GlobalData.getInstance().ReflashSetupBtn(GlobalData.btn_Page4_1_setup1);
		
		 // Each button repeats the same steps: a new child transaction, replace, add to the back
		 // stack, commit, then mark the button as chosen.
		 GlobalData.btn_Page4_1_setup1.setOnClickListener(new View.OnClickListener() {
	    		
				@Override
				public void onClick(View arg0) {
					try {
						GlobalData.getInstance().ft_Setting = GlobalData.mActivity_Page4
								.getChildFragmentManager().beginTransaction();
						GlobalData.getInstance().ft_Setting.replace(
								R.id.child_stepfragment_layout,
								new Activity_Page4_1());
						GlobalData.getInstance().ft_Setting.addToBackStack(null);
						GlobalData.getInstance().ft_Setting.commit();
					} catch (Exception e) {

					}
					GlobalData.getInstance().ReflashSetupBtn(GlobalData.btn_Page4_1_setup1);
					
				}
			});
		
		
		 GlobalData.btn_Page4_1_setup2.setOnClickListener(new View.OnClickListener() {
	    		
				@Override
				public void onClick(View arg0) {
					try {
						GlobalData.getInstance().ft_Setting = GlobalData.mActivity_Page4
								.getChildFragmentManager().beginTransaction();
						GlobalData.getInstance().ft_Setting.replace(
								R.id.child_stepfragment_layout,
								new Activity_Page4_2());
						GlobalData.getInstance().ft_Setting.addToBackStack(null);
						GlobalData.getInstance().ft_Setting.commit();
					} catch (Exception e) {

					}
					GlobalData.getInstance().ReflashSetupBtn(GlobalData.btn_Page4_1_setup2);
					
				}
			});
		
		
		GlobalData.btn_Page4_1_setup3.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View arg0) {
				
				try {
					GlobalData.getInstance().ft_Setting = GlobalData.mActivity_Page4
							.getChildFragmentManager().beginTransaction();
					GlobalData.getInstance().ft_Setting.replace(
							R.id.child_stepfragment_layout,
							new Activity_Page4_3());
					GlobalData.getInstance().ft_Setting.addToBackStack(null);
					GlobalData.getInstance().ft_Setting.commit();
				} catch (Exception e) {

				}
				
				GlobalData.getInstance().ReflashSetupBtn(GlobalData.btn_Page4_1_setup3);
			}
		});
	}

}
