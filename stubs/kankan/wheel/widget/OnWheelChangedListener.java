/*
 * A small stand-in written for this project for the android-wheel library (kankan.wheel), which no
 * registry serves. It has only what the app calls.
 */
package kankan.wheel.widget;

/**
 * Told when a WheelView's current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
