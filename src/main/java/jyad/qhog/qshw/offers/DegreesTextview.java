/*
 * Draws its text rotated clockwise about the view's centre. The angle comes from the rotate
 * attribute, default 38, and stays 0 with the one-argument constructor.
 */
package jyad.qhog.qshw.offers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView 旋转角度 顺时针
 */
class DegreesTextview extends TextView {
	private int rotation;

	public DegreesTextview(Context context) {
		super(context);
	}

	public DegreesTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		rotation = attrs.getAttributeIntValue("http://www.ywlx.net/apk/res/easymobi", "rotate", 38);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotating before super.onDraw makes the text draw onto the rotated canvas.
		canvas.rotate(rotation, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		super.onDraw(canvas);
	}
}
