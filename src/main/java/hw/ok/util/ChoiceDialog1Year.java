/*
 * Shows a dimmed, translucent dialog with a plain title line, an HTML body and three
 * caller-supplied buttons. The constructor only stores the strings and listeners. onCreate sets
 * the window, inflates popup_1year and then binds them, so the views exist before setLayout looks
 * them up. The dialog handles no clicks itself, so closing it is left to the listeners.
 */
package hw.ok.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brirabex.Intermittent_Fatiing.R;

/**
 * Asks what to do with a schedule that has run for a year: renew it, start a new one, or cancel.
 */
public class ChoiceDialog1Year extends Dialog {
	private View.OnClickListener refleshClickListener;
	private View.OnClickListener newScheduleClickListener;
	private View.OnClickListener cancelClickListener;

	private String mTitle;
	private String mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window attributes as a whole, with dim-behind set at
		// 0.8.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.popup_1year);
		setLayout();
	}

	public ChoiceDialog1Year(Context context, String mTitle, String mContent, View.OnClickListener listener1,
			View.OnClickListener listener2, View.OnClickListener listener3) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.mTitle = mTitle;
		this.mContent = mContent;
		// listener1 goes to bt_reflesh, listener2 to bt_newschedule and listener3 to bt_cancel. A
		// null listener leaves that button with no handler.
		this.refleshClickListener = listener1;
		this.newScheduleClickListener = listener2;
		this.cancelClickListener = listener3;
	}

	private void setLayout() {
		((TextView) findViewById(R.id.tv_content)).setText(mTitle);
		((TextView) findViewById(R.id.tv_content1)).setText(Html.fromHtml(mContent));
		((Button) findViewById(R.id.bt_reflesh)).setOnClickListener(refleshClickListener);
		((Button) findViewById(R.id.bt_newschedule)).setOnClickListener(newScheduleClickListener);
		((Button) findViewById(R.id.bt_cancel)).setOnClickListener(cancelClickListener);
	}
}
