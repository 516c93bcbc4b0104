package hw.ok.util;

import android.content.Context;
import android.os.Vibrator;

public class Vibe{
	Vibrator vibrator;
	/**
	 * Vibrates on construction. milisecond is the duration in milliseconds.
	 */
	public Vibe(int milisecond,boolean IsTwo){
		vibrator = (Vibrator) MyApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) ;
		if(IsTwo){
			// One pattern, as a second vibrate call would cancel the first: on, off, on.
			vibrator.vibrate(new long[]{0, milisecond, milisecond, milisecond}, -1);
		}else{
			vibrator.vibrate(milisecond);			
		}
	}
}
