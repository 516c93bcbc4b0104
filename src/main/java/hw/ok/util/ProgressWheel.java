package hw.ok.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress view: a rim circle with an arc of progress degrees (0 to 360) drawn over it,
 * starting at the top and running clockwise.
 */
public class ProgressWheel extends View {
	private int rimColor = 0xAADDDDDD;
	private int barColor = 0xAA000000;
	private float rimWidth;
	private float barWidth;

	private Paint rimPaint = new Paint();
	private Paint barPaint = new Paint();
	private RectF circleBounds = new RectF();

	/** Degrees of the arc, 0 to 360. */
	private int progress = 0;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		rimWidth = 10 * density;
		barWidth = 10 * density;
		setupPaints();
	}

	/**
	 * Rebuilds the paints from the stored colours and redraws. Public because callers change the
	 * colours on a view that is already attached and then call this.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		setupPaints();
		invalidate();
	}

	private void setupPaints() {
		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);

		barPaint.setColor(barColor);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Keep the stroke inside the view on the shorter side, centred.
		float inset = Math.max(rimWidth, barWidth) / 2;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		circleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
		canvas.drawArc(circleBounds, -90, progress, false, barPaint);
	}

	/**
	 * Sets the arc in degrees; values outside 0 to 360 are clamped.
	 */
	public void setProgress(int degrees) {
		progress = Math.max(0, Math.min(360, degrees));
		invalidate();
	}

	/**
	 * Back to 0 degrees and redraws.
	 */
	public void resetCount() {
		progress = 0;
		invalidate();
	}

	/**
	 * Stores the rim colour; it takes effect on the next onAttachedToWindow().
	 */
	public void setRimColor(int rimColor) {
		this.rimColor = rimColor;
	}

	/**
	 * Stores the bar colour; it takes effect on the next onAttachedToWindow().
	 */
	public void setBarColor(int barColor) {
		this.barColor = barColor;
	}
}
