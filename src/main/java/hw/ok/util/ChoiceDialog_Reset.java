/*
 * Shows a modal popup with a plain-text title, an HTML-rendered body, and OK and cancel buttons
 * whose click handlers come from the caller. The five-argument constructor stores the listeners
 * and texts. onCreate then dims the screen behind the popup, inflates popup_reset and binds the
 * stored values to its views. Nothing in this class dismisses the dialog, so the listeners must do
 * that.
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

public class ChoiceDialog_Reset extends Dialog {
   private View.OnClickListener okClickListener;
   private View.OnClickListener cancelClickListener;
   
   private Button mokButton;
   private Button mcancelButton;
   TextView mTitleView;
   TextView mContentView;
   private String mTitle;
   private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A fresh LayoutParams replaces the window's attributes, so only dimming is set here;
        // dimAmount 0.8 darkens whatever lies behind the popup to 80 percent.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);
		
				
		setContentView(R.layout.popup_reset);
        // Must run after setContentView, because findViewById finds these views only once
        // popup_reset has been inflated.
        setLayout();
    }

    public ChoiceDialog_Reset(Context context) {
        super(context);
    }

    public ChoiceDialog_Reset(Context context,View.OnClickListener yes_listener, View.OnClickListener no_listener, String title, String contents) {
        super(context,android.R.style.Theme_Translucent_NoTitleBar);
        this.okClickListener = yes_listener;
        this.cancelClickListener = no_listener;
        this.mTitle = title;
        this.mContent=contents;
    }

    private void setLayout() {
        mTitleView = (TextView)findViewById(R.id.tv_poptitle_reset);
        mContentView = (TextView)findViewById(R.id.tv_popcontent_reset);
        mTitleView.setText(mTitle);
        mContentView.setText(Html.fromHtml(mContent));
        mokButton = ((Button) findViewById(R.id.bt_ok));
        mokButton.setOnClickListener(okClickListener);
        
        mcancelButton = ((Button) findViewById(R.id.bt_cancel));
        mcancelButton.setOnClickListener(cancelClickListener);
    }
}
