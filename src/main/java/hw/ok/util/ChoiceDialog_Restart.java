/*
 * Shows a confirmation popup from popup_restart with an optional HTML title line, and OK and
 * cancel buttons bound to caller listeners. The constructors only store the title and listeners.
 * onCreate dims the window behind the popup and inflates the layout, then setLayout reads the
 * stored fields, so they must be set before the dialog is shown. Any listener that is not passed
 * stays null, and its button gets no handler.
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

public class ChoiceDialog_Restart extends Dialog {
   private View.OnClickListener okClickListener;
   private View.OnClickListener cancelClickListener;
   
   private Button mokButton;
   private Button mcancelButton;
   private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // New LayoutParams overwrite the window attributes with dimming at 0.8, which darkens the
        // screen behind the popup.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);
		
				
		setContentView(R.layout.popup_restart);
        setLayout();
    }

    public ChoiceDialog_Restart(Context context) {
        super(context);
    }

    /**
     * Only the OK handler is given here, so the cancel button receives a null listener and does
     * nothing when tapped.
     */
    public ChoiceDialog_Restart(Context context,View.OnClickListener listener) {
        super(context,android.R.style.Theme_Translucent_NoTitleBar);
        this.okClickListener = listener;
    }
    public ChoiceDialog_Restart(Context context,String mTitle,View.OnClickListener listener1,View.OnClickListener listener2) {
        super(context,android.R.style.Theme_Translucent_NoTitleBar);
       this.mTitle=mTitle;
       this.okClickListener = listener1;
       this.cancelClickListener=listener2;
    }
    

 

    private void setLayout() {
    	TextView tv_really_schedules = (TextView)findViewById(R.id.tv_really_schedules);
    	// mTitle is parsed as HTML, so markup in it is rendered rather than shown literally. The
    	// constructors without a title leave the text empty.
    	if (mTitle != null) tv_really_schedules.setText(Html.fromHtml(mTitle));
        mokButton = ((Button) findViewById(R.id.bt_ok));
        mokButton.setOnClickListener(okClickListener);
        
        mcancelButton = ((Button) findViewById(R.id.bt_cancel));
        mcancelButton.setOnClickListener(cancelClickListener);
       
    }
}
