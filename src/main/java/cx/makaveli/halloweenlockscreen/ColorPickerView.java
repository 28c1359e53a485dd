/*
 * Picks an ARGB colour by touch and draws the current choice. satValRect, hueRect and alphaRect
 * work out each part's bounds from the view size, the padding and whether the alpha slider is
 * shown, so measuring, drawing and touch handling all agree on where each part lies. A touch
 * updates the shared hsv array and alpha, rebuilds color from them, tells the listener and
 * redraws. setColor goes the other way, splitting a colour into those fields without calling the
 * listener.
 */
package cx.makaveli.halloweenlockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * This view picks an ARGB colour by touch: a saturation/value square, a hue bar on its right and,
 * when the alpha slider is visible, an alpha bar under both. A drag stays on the part it started on.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	/**
	 * Values for trackedPart, the part the current drag began on; NONE means the touch began
	 * outside every part or the gesture has ended.
	 */
	private final int NONE = 0;
	private final int SAT_VAL = 1;
	private final int HUE = 2;
	private final int ALPHA = 3;

	private float barSize;
	private float spacing;

	/* The colour is kept as HSV plus alpha while picking, and as the ARGB int it gives. */
	private float[] hsv = new float[3];
	private int alpha;
	/**
	 * color is rebuilt from hsv and alpha only when a touch lands in a part, so getColor returns
	 * the value given to setColor until the user touches one.
	 */
	private int color;

	private boolean isAlphaSliderVisible;
	private int trackedPart = NONE;
	private OnColorChangedListener listener;
	private Paint paint = new Paint();

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// At density 2 the bars are 60 px thick and the gaps 20 px; spacing also sets the marker
		// circle's radius and its stroke width in onDraw.
		barSize = 30 * density;
		spacing = 10 * density;
	}

	public void setOnColorChangedListener(OnColorChangedListener _listener) {
		listener = _listener;
	}

	/**
	 * Alpha and HSV are kept apart so a later drag on one part leaves the others as they were; the
	 * listener is not told of this change.
	 */
	public void setColor(int _color) {
		color = _color;
		alpha = Color.alpha(_color);
		Color.colorToHSV(_color, hsv);
		invalidate();
	}

	public int getColor() {
		return color;
	}

	public void setAlphaSliderVisible(boolean visible) {
		isAlphaSliderVisible = visible;
		// A new layout is needed because the height onMeasure asks for depends on whether the
		// alpha bar is shown.
		requestLayout();
		invalidate();
	}

	private RectF satValRect() {
		// The square stops above the alpha bar and its gap when the bar is shown, and leaves room
		// on the right for the hue bar and its gap.
		float bottom = getHeight() - getPaddingBottom() - (isAlphaSliderVisible ? barSize + spacing : 0);
		return new RectF(getPaddingLeft(), getPaddingTop(),
				getWidth() - getPaddingRight() - barSize - spacing, bottom);
	}

	private RectF hueRect() {
		RectF satVal = satValRect();
		return new RectF(satVal.right + spacing, satVal.top, satVal.right + spacing + barSize, satVal.bottom);
	}

	private RectF alphaRect() {
		float bottom = getHeight() - getPaddingBottom();
		return new RectF(getPaddingLeft(), bottom - barSize, getWidth() - getPaddingRight(), bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The saturation/value square is as tall as it is wide.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// At width 300 px and density 1 the wanted height is 300 - 30 - 10 = 260 px, and 300 px
		// with the alpha bar added.
		float height = width - barSize - spacing + (isAlphaSliderVisible ? barSize + spacing : 0);
		// resolveSize lets an exact or at-most height from the parent win over the wanted one.
		setMeasuredDimension(width, resolveSize((int) height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF satVal = satValRect();
		// Value fades from white at the top to black at the bottom, and saturation from white at
		// the left to the pure hue at the right; MULTIPLY blends the two, so the top right corner
		// is the pure hue and the bottom edge is black.
		Shader valShader = new LinearGradient(satVal.left, satVal.top, satVal.left, satVal.bottom,
				Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		Shader satShader = new LinearGradient(satVal.left, satVal.top, satVal.right, satVal.top,
				Color.WHITE, Color.HSVToColor(new float[] { hsv[0], 1f, 1f }), Shader.TileMode.CLAMP);
		paint.setShader(new ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(satVal, paint);

		// The hue bar runs from 360 at the top to 0 at the bottom.
		RectF hue = hueRect();
		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++) {
			// i = 0..6 gives 360, 300, ... 0, so the bar begins and ends in red.
			hues[i] = Color.HSVToColor(new float[] { 360f - i * 60f, 1f, 1f });
		}
		paint.setShader(new LinearGradient(hue.left, hue.top, hue.left, hue.bottom, hues, null,
				Shader.TileMode.CLAMP));
		canvas.drawRect(hue, paint);

		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(spacing / 3);
		paint.setColor(Color.GRAY);
		// The marker sits at saturation across and 1 - value down; s = 0.5 and v = 0.25 put it
		// halfway across and three quarters of the way down.
		canvas.drawCircle(satVal.left + hsv[1] * satVal.width(), satVal.top + (1 - hsv[2]) * satVal.height(),
				spacing, paint);
		// This is the same mapping onTouchEvent uses; hue 90 gives 1 - 0.25, three quarters of the
		// way down.
		float hueY = hue.top + (1 - hsv[0] / 360f) * hue.height();
		canvas.drawLine(hue.left, hueY, hue.right, hueY, paint);

		if (isAlphaSliderVisible) {
			RectF alphaBar = alphaRect();
			// Forcing alpha to 255 gives the opaque right end, and masking the alpha off gives a
			// fully transparent left end with the same RGB.
			int opaque = color | 0xFF000000;
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(new LinearGradient(alphaBar.left, alphaBar.top, alphaBar.right, alphaBar.top,
					opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
			canvas.drawRect(alphaBar, paint);

			paint.setShader(null);
			paint.setStyle(Paint.Style.STROKE);
			float alphaX = alphaBar.left + alpha / 255f * alphaBar.width();
			canvas.drawLine(alphaX, alphaBar.top, alphaX, alphaBar.bottom, paint);
		}
		// The paint is shared between draws, so FILL is restored for the gradient rectangles at
		// the start of the next onDraw.
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// Only a down picks the part; the alpha bar's rectangle is computed whether or not it is
		// shown, so its visibility is checked here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (satValRect().contains(x, y)) {
				trackedPart = SAT_VAL;
			} else if (hueRect().contains(x, y)) {
				trackedPart = HUE;
			} else if (isAlphaSliderVisible && alphaRect().contains(x, y)) {
				trackedPart = ALPHA;
			} else {
				trackedPart = NONE;
			}
		} else if (event.getAction() != MotionEvent.ACTION_MOVE) {
			trackedPart = NONE;
			return true;
		}

		// Both down and move set the colour, so a tap alone picks one.
		if (trackedPart == SAT_VAL) {
			RectF satVal = satValRect();
			// fraction clamps, so a drag that leaves the square keeps saturation and value within
			// 0..1 at the nearest edge.
			hsv[1] = fraction(x, satVal.left, satVal.right);
			hsv[2] = 1 - fraction(y, satVal.top, satVal.bottom);
		} else if (trackedPart == HUE) {
			RectF hue = hueRect();
			// The top gives 360 and the bottom 0; a touch a quarter of the way down gives 270.
			hsv[0] = 360f - fraction(y, hue.top, hue.bottom) * 360f;
		} else if (trackedPart == ALPHA) {
			RectF alphaBar = alphaRect();
			// A touch halfway along gives 127.5, which rounds to 128.
			alpha = Math.round(fraction(x, alphaBar.left, alphaBar.right) * 255);
		} else {
			// A gesture that began outside every part is not consumed.
			return false;
		}

		color = Color.HSVToColor(alpha, hsv);
		if (listener != null) {
			listener.onColorChanged(color);
		}
		invalidate();
		return true;
	}

	// Where the position lies between the two edges, held to the range 0 to 1.
	private float fraction(float position, float start, float end) {
		// Position 150 between 100 and 300 gives 0.25; position 50 would give -0.25 and is clamped
		// to 0.
		return Math.max(0f, Math.min(1f, (position - start) / (end - start)));
	}
}
