/*
 * Swaps width and height for the parent SeekBar, then rotates its drawing a quarter turn.
 */
package lib.vsb;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.SeekBar;

// a SeekBar drawn upright, from bottom to top
public class VerticalSeekBar extends SeekBar {
	public VerticalSeekBar(Context context) {
		super(context);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		// Maps the parent's x from 0 to the height onto y from the height to 0, so progress grows
		// upward.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}
}
