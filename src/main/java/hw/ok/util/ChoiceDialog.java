package hw.ok.util;

import android.content.Context;
import android.view.View;

/**
 * The confirmation dialog with HTML text and ok / cancel, as ChoiceDialog_Restart draws it.
 */
public class ChoiceDialog extends ChoiceDialog_Restart {

	public ChoiceDialog(Context context, String mTitle, View.OnClickListener listener1, View.OnClickListener listener2) {
		super(context, mTitle, listener1, listener2);
	}
}
