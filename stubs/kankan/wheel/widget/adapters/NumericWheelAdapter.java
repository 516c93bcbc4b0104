/*
 * A small stand-in written for this project for the android-wheel library (kankan.wheel), which no
 * registry serves. It has only what the app calls and what WheelView needs.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Items are the numbers min to max: item i is min + i.
 */
public class NumericWheelAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * The number at this index as text, or null when the index is out of range.
	 */
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}
}
