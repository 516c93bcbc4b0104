package hw.ok.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brirabex.Intermittent_Fatiing.Activity_Page2;
import com.brirabex.Intermittent_Fatiing.R;

/**
 * One calendar day's fasting window, with buttons that stamp the day a success or a fail, or
 * remove its stamp, and then redraw the calendar.
 */
public class ChoiceDialog_Cal extends Dialog implements View.OnClickListener {

	private String mKey;
	private String mIs24h;
	private String mTitle;
	private String mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.popup_cal);
		setLayout();
	}

	/**
	 * key is the day as yyyyMMdd and is24h its stored mark (Y, YS, NF ...). year, month and day
	 * repeat the date for the caller's convenience.
	 */
	public ChoiceDialog_Cal(Context context, String key, String is24h, String title, String content,
			String year, String month, String day) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.mKey = key;
		this.mIs24h = is24h;
		this.mTitle = title;
		this.mContent = content;
	}

	private void setLayout() {
		((TextView) findViewById(R.id.tv_poptitle)).setText(mTitle);
		((TextView) findViewById(R.id.tv_popcontent)).setText(Html.fromHtml(mContent));
		findViewById(R.id.btn_exit).setOnClickListener(this);
		((Button) findViewById(R.id.bt_success)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_fail)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_delete)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_success:
			GlobalData.dbHandler.setSuccess(mKey, mIs24h, true);
			Activity_Page2.refreshCalendar();
			break;
		case R.id.bt_fail:
			GlobalData.dbHandler.setSuccess(mKey, mIs24h, false);
			Activity_Page2.refreshCalendar();
			break;
		case R.id.bt_delete:
			GlobalData.dbHandler.setStampDelete(mKey, mIs24h);
			Activity_Page2.refreshCalendar();
			break;
		}
		dismiss();
	}
}
