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
			vibrator.vibrate(milisecond);
			vibrator.vibrate(milisecond);			
		}else{
			vibrator.vibrate(milisecond);			
		}
	}
}
