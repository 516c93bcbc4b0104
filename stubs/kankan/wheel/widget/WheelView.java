/*
 * A small stand-in written for this project for the android-wheel library (kankan.wheel), which no
 * registry serves. It has only what the app calls: no scrolling animation, no cyclic mode, no item
 * views. It shows the current item's text and changes the item on a vertical drag.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Shows the adapter's text for the current item, centred. Dragging up moves to later items and
 * dragging down to earlier ones, one item per item height of drag, within the adapter's range.
 */
public class WheelView extends View {
	/** Items shown in the height the view asks for when its height is wrap_content. */
	private static final int VISIBLE_ITEMS = 3;

	private NumericWheelAdapter viewAdapter;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float itemHeight;

	private float dragStartY;
	private int dragStartItem;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
				context.getResources().getDisplayMetrics()));
		itemHeight = textPaint.getTextSize() * 2;
	}

	public void setViewAdapter(NumericWheelAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		currentItem = clamp(currentItem);
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to this item, clamped to the adapter's range, and tells the changing listeners when
	 * the item actually changes.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int newItem = clamp(index);
		if (newItem == currentItem) {
			return;
		}
		int oldItem = currentItem;
		currentItem = newItem;
		invalidate();
		for (int i = 0; i < changingListeners.size(); i++) {
			changingListeners.get(i).onChanged(this, oldItem, newItem);
		}
	}

	private int clamp(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		return Math.max(0, Math.min(count - 1, index));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) textPaint.measureText("0000") + getPaddingLeft() + getPaddingRight();
		int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null) {
			return;
		}
		CharSequence text = viewAdapter.getItemText(currentItem);
		if (text == null) {
			return;
		}
		// Baseline placed so the text's vertical middle is at the view's centre.
		float x = getWidth() / 2f;
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text.toString(), x, y, textPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keep a scrolling parent from taking over the vertical drag.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			dragStartY = event.getY();
			dragStartItem = currentItem;
			return true;
		case MotionEvent.ACTION_MOVE:
			setCurrentItem(dragStartItem + (int) ((dragStartY - event.getY()) / itemHeight));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
