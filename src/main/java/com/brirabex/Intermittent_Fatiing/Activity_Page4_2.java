/*
 * A settings page fragment: onCreateView inflates its layout, and initSetting wires the controls,
 * restoring the alarm switch and alarm mode from PreferenceUtils and writing them back as the user
 * changes them. The alarm mode is the index of the ViewFlipper child on show, stored under
 * "setalarmmode". The switch is stored under "setalarm" and hides or disables the mode controls. A
 * reset button opens a ChoiceDialog_Reset whose confirm listener calls GlobalData's cancelAlarm.
 * The page also shows the app version and opens an email app, and onResume sets the shared title
 * text and menu button state through GlobalData's static fields.
 */
package com.brirabex.Intermittent_Fatiing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import hw.ok.util.ChoiceDialog_Reset;
import hw.ok.util.GlobalData;
import hw.ok.util.PreferenceUtils;

public class Activity_Page4_2 extends Fragment {

	RelativeLayout rel_alram;
	ImageButton btn_alarm_back, btn_alarm_next;
	CheckBox tb1;
	ViewFlipper flipper;
	TextView tv_version, tv_setalram;
	Button btn_reset;
	/**
	 * Holds the dialog most recently opened by the reset button; both dialog listeners read this
	 * field at click time, so they dismiss that latest dialog.
	 */
	ChoiceDialog_Reset mChoiceDialog_Reset;
	TextView tv_sendemail;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {

		super.onResume();
		// Any exception, such as a null GlobalData.tv_title or a detached fragment whose
		// getActivity() returns null, is swallowed, and the title and menu button stay as they
		// were.
		try {
			GlobalData.tv_title.setText(getActivity().getString(
					R.string.menu_title4));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_4);
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.include_page4_2, container, false);
		init(view);
		return view;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void init(View v) {
		initSetting(v);
	}

	private void initSetting(View v) {
		rel_alram = (RelativeLayout) v.findViewById(R.id.rel_alram);
		btn_alarm_back = (ImageButton) v.findViewById(R.id.btn_alarm_back);
		btn_alarm_next = (ImageButton) v.findViewById(R.id.btn_alarm_next);
		tb1 = (CheckBox) v.findViewById(R.id.toggleButton1);
		flipper = (ViewFlipper) v.findViewById(R.id.viewFlipper1);
		btn_reset = (Button) v.findViewById(R.id.btn_reset);

		btn_alarm_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ViewFlipper wraps around, so going back from the first child shows the last one;
				// the index then shown is what gets stored.
				flipper.showPrevious();

				// Child index 0, 1 or 2 is written as the mode; any other index writes nothing,
				// and the stored mode keeps its old value.
				switch (flipper.getDisplayedChild()) {
				case 0:

					PreferenceUtils.getInstance().putInt("setalarmmode", 0);
					break;
				case 1:

					PreferenceUtils.getInstance().putInt("setalarmmode", 1);
					break;
				case 2:

					PreferenceUtils.getInstance().putInt("setalarmmode", 2);
					break;

				}
			}
		});

		btn_alarm_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going forward from the last child wraps to child 0, which is then saved as mode
				// 0.
				flipper.showNext();

				switch (flipper.getDisplayedChild()) {
				case 0:

					PreferenceUtils.getInstance().putInt("setalarmmode", 0);
					break;
				case 1:

					PreferenceUtils.getInstance().putInt("setalarmmode", 1);
					break;
				case 2:

					PreferenceUtils.getInstance().putInt("setalarmmode", 2);
					break;

				}
			}
		});

		btn_reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches build the same dialog with the same two listeners and differ only
				// in the HTML message text, English or Korean.
				if (GlobalData.getInstance().isEnglish()) {
					mChoiceDialog_Reset = new ChoiceDialog_Reset(
							GlobalData.mMainActivity, setupaddClickListener,
							setupcancelClickListener, "Reset",
							"<font color='#1a1a1a' size='30'>All data is </font>"
							+ "<font color='#f03030'>defaulted.</font>");
					mChoiceDialog_Reset.show();
				}else{
					mChoiceDialog_Reset = new ChoiceDialog_Reset(
							GlobalData.mMainActivity, setupaddClickListener,
							setupcancelClickListener, "Reset",
							"<font color='#1a1a1a' size='30'>모든데이터가 </font>"
							+ "<font color='#f03030'>초기화</font>"
							+ "<font color='#1a1a1a' size='30'>됩니다.</font>");
					mChoiceDialog_Reset.show();
				}
			}
		});

		tv_version = (TextView) v.findViewById(R.id.tv_version);
		tv_setalram = (TextView) v.findViewById(R.id.tv_setalram);

		try {
			// Shows "v" plus the package versionName, so versionName "1.2" gives "v1.2"; if the
			// package lookup fails, the label keeps its layout text.
			tv_version
					.setText("v"
							+ getActivity()
									.getPackageManager()
									.getPackageInfo(
											getActivity().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		// With no saved value the alarm counts as on, so a first run shows the mode controls.
		if (PreferenceUtils.getInstance().getBoolean("setalarm", true)) {
			tb1.setChecked(true);
			rel_alram.setVisibility(View.VISIBLE);
		} else {
			tb1.setChecked(false);
			rel_alram.setVisibility(View.GONE);
			btn_alarm_back.setEnabled(false);
			btn_alarm_next.setEnabled(false);
			tv_setalram.setTextColor(Color.GRAY);
		}

		// The listener is attached after the saved state is restored above, so restoring does not
		// write "setalarm" back; an alarm left off is shown with the buttons and label as the
		// listener leaves them.
		tb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					PreferenceUtils.getInstance().putBoolean("setalarm", true);
					rel_alram.setVisibility(View.VISIBLE);
					btn_alarm_back.setEnabled(true);
					btn_alarm_next.setEnabled(true);
					tv_setalram.setTextColor(Color.parseColor("#4d4d4d"));
				} else {
					PreferenceUtils.getInstance().putBoolean("setalarm", false);
					rel_alram.setVisibility(View.GONE);
					btn_alarm_back.setEnabled(false);
					btn_alarm_next.setEnabled(false);
					tv_setalram.setTextColor(Color.GRAY);
				}
			}
		});

		// A stored mode outside 0–2 matches no case and leaves the flipper on the child it already
		// shows; an unset mode defaults to 0 (vibrate), as in Start_Ring.
		switch (PreferenceUtils.getInstance().getInt("setalarmmode", 0)) {
		case 0:
			flipper.setDisplayedChild(0);
			break;
		case 1:
			flipper.setDisplayedChild(1);
			break;
		case 2:
			flipper.setDisplayedChild(2);
			break;
		}

		tv_sendemail = (TextView) v.findViewById(R.id.tv_sendemail);
		tv_sendemail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent email = new Intent(Intent.ACTION_SEND);

				// The recipient is whatever text the tv_sendemail label shows; subject and body
				// are left empty.
				email.putExtra(Intent.EXTRA_EMAIL,
						new String[] { tv_sendemail.getText().toString() });
				email.putExtra(
						Intent.EXTRA_SUBJECT,
						"");
				email.putExtra(Intent.EXTRA_TEXT,
						"");

				// The message/rfc822 type means only apps that accept email messages can take the
				// intent.
				email.setType("message/rfc822");
				// With no app to take it, the tap does nothing.
				try {
					startActivity(email);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
	}

	/**
	 * Confirm action of the reset dialog: it calls GlobalData's cancelAlarm and then closes the
	 * dialog.
	 */
	private View.OnClickListener setupaddClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			GlobalData.getInstance().cancelAlarm();
			mChoiceDialog_Reset.dismiss();
		}
	};

	/**
	 * Cancel action: it only closes the dialog, and this listener calls nothing else.
	 */
	private View.OnClickListener setupcancelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mChoiceDialog_Reset.dismiss();
		}
	};
}
