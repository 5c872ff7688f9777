/*
 * Draws a full-screen dimming overlay that leaves a hole around one target view, outlines that
 * hole and places an arrow bitmap with a caption beside it. getCurrentMask finds or creates the
 * single overlay in a container, setExtraParam fills an optional string-keyed settings map, and
 * setClip stores the target and arrow settings after an optional delay, then requests a redraw.
 * onDraw rebuilds the target rectangle on every pass, so the hole follows the target's current
 * position. onTouchEvent hit-tests presses against the rectangle from the last draw. The "delay"
 * setting must be stored before setClip is called, while the other settings are read on each draw
 * or touch.
 */
package com.zennoren.apollo.modules.tutorial.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zennoren.apollo.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 新手引导Mask,可自由定制
 */
@SuppressLint("NewApi")
public class Mask extends View {
	
	/**
	 * onDraw switches on this value in two places, for the hole and for the outline, so a new
	 * constant needs a case in both or neither is drawn for it.
	 */
	public enum ShapeType{
		ROUND_RECT,
		CIRCLE,
		ROUND_BUTTON,
	}
	
	/**
	 * Mask支持的额外参数
	 * 
	 * Integer delay                    设置高亮区域前的延时
	 * Float padding                    高亮形状与原始位置的偏移量
	 * Rect viewRectOffset              高亮区域各边的偏移
	 * Float viewRectMultiply           高亮区域的缩放率
	 * Integer maskColor                mask遮罩色
	 * Point arrowOffset                箭头的偏移
	 * Point wordOffset                 文字的偏移
	 * OnTouchListener onMaskTouchListener  按下时的触摸监听
	 * 
	 */
	
	private HashMap<String, Object> extraParam;

	/**
	 * Target bounds in this view's coordinates; rebuilt by every onDraw and read by onTouchEvent,
	 * and null until the first draw.
	 */
	private Rect viewRect;
	/**
	 * Held weakly, so the overlay does not keep the target alive; once the target is gone, onDraw
	 * paints only the plain dimmed background.
	 */
	private WeakReference<View> clipViewRef;
	/**
	 * On-screen visible bounds of the parent, used to shift the target's screen bounds into this
	 * view's coordinates.
	 */
	private Rect containerRect;
	/**
	 * One Paint serves every drawing step, so each step sets style, colour, xfermode and stroke
	 * itself, and the order of those setters in onDraw matters.
	 */
	private Paint paint;
	private ShapeType shapeType;
	private Drawable arrowDrawable;
	/**
	 * A Gravity value or a two-flag combination; a value that matches no case in onDraw draws no
	 * arrow and no caption.
	 */
	private int arrowPosition;
	private String arrowWording;
	/**
	 * Converts dp to px; the default 8dp padding at density 2 becomes 16.5 px.
	 */
	private float density = this.getResources().getDisplayMetrics().density;
	/**
	 * Read once at construction; the offscreen layer and the background rectangle cover exactly
	 * these bounds.
	 */
	private int screenWidth, screenHeight;

	/**
	 * Reached only through getCurrentMask; the context must be an Activity because it is cast to
	 * read the display size.
	 */
	private Mask(Context context) {
		super(context);
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * Returns at once for chaining; the fields change only when the posted runnable runs, so until
	 * then the previous target, or none, keeps being drawn. A null view leaves the overlay
	 * unchanged.
	 */
	public Mask setClip(final View view, final ShapeType shapeType,
			final Drawable arrowDrawable, final int arrowPosition,
			final String arrowWording) {
		int delayTime = 0;
		// The delay is read now, in milliseconds, and must be an Integer or the cast throws.
		if (extraParam != null && extraParam.containsKey("delay")) {
			delayTime = (Integer) extraParam.get("delay");
		}
		if (view != null) {
			view.postDelayed(new Runnable() {

				@Override
				public void run() {
					clipViewRef = new WeakReference<View>(view);
					Mask.this.shapeType = shapeType;
					Mask.this.arrowDrawable = arrowDrawable;
					Mask.this.arrowPosition = arrowPosition;
					// Null or empty wording becomes "", so drawText never receives null.
					Mask.this.arrowWording = TextUtils.isEmpty(arrowWording) ? ""
							: arrowWording;
					invalidate();
				}
			}, delayTime);
		}
		return this;
	}

	/**
	 * Creates the map on first use; a repeated key replaces the earlier value, and values must
	 * have the types onDraw and onTouchEvent cast them to.
	 */
	public Mask setExtraParam(String key, Object obj) {
		if (extraParam == null) {
			extraParam = new HashMap<String, Object>();
		}
		extraParam.put(key, obj);
		return this;
	}

	/**
	 * Does nothing when already detached; a later getCurrentMask call then creates a fresh
	 * overlay.
	 */
	public void clear() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(Mask.this);
		}
	}

	/**
	 * Paints in four stages: the hole shape and dim background composited in a layer, then the
	 * outline, then the arrow and caption on the plain canvas.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The offscreen layer confines the SRC_OUT blend to the hole shape drawn here, so the app
		// content underneath is not cut away.
		int saveCount = canvas.saveLayer(0, 0, screenWidth, screenHeight,
				paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		// 内容
		View clipView = null;
		if (clipViewRef != null) {
			clipView = clipViewRef.get();
		}
		// Default gap between target and hole; at density 3 it is 24.5 px, and a "padding" value
		// must be a Float.
		float padding = 8 * density + 0.5f;
		if (extraParam != null && extraParam.containsKey("padding")) {
			padding = (Float) extraParam.get("padding");
		}
		viewRect = new Rect();
		containerRect = new Rect();
		if (clipView != null) {
			// Screen bounds of the target's visible part minus the container origin: a target at
			// (100, 300) in a container starting at (0, 75) lands at (100, 225).
			clipView.getGlobalVisibleRect(viewRect);
			View container = (View) getParent();
			container.getGlobalVisibleRect(containerRect);
			viewRect.offset(-containerRect.left, -containerRect.top);
			// Each edge gets its own offset; Rect(-10, 0, 10, 0) widens the area by 10 px on the
			// left and on the right.
			if (extraParam != null && extraParam.containsKey("viewRectOffset")) {
				Rect offsetRect = (Rect) extraParam.get("viewRectOffset");
				viewRect.left += offsetRect.left;
				viewRect.top += offsetRect.top;
				viewRect.right += offsetRect.right;
				viewRect.bottom += offsetRect.bottom;
			}
			if (extraParam != null
					&& extraParam.containsKey("viewRectMultiply")) {
				float multiply = 1;
				if (extraParam != null
						&& extraParam.containsKey("viewRectMultiply")) {
					multiply = (Float) extraParam.get("viewRectMultiply");
				}
				// Shrinks or grows the area about its centre: width 200 with multiply 0.8 gives
				// 40, so left moves +20 and right -20, for a width of 160; a multiply above 1
				// grows it.
				int dweight = (int) (getViewWidth() * (1 - multiply));
				int dheight = (int) (getViewHeight() * (1 - multiply));
				viewRect.left += dweight / 2;
				viewRect.top += dheight / 2;
				viewRect.right -= dweight / 2;
				viewRect.bottom -= dheight / 2;
			}
		}
		
		paint.setStyle(Style.FILL);
		// Only this shape's alpha matters, since the next draw keeps the background just where the
		// shape has no coverage; the red itself never shows.
		paint.setColor(0xffff0000);
		if (clipView != null) {
			switch (shapeType) {
				case ROUND_RECT:
					canvas.drawRoundRect(
						new RectF(viewRect.left - padding, viewRect.top
								- padding, viewRect.right + padding, viewRect.bottom
								+ padding), padding, padding, paint);
					break;
				case CIRCLE:
					// The radius is half the larger side plus padding: a 200x100 target with
					// padding 16 gets radius 116.
					canvas.drawCircle(viewRect.left + getViewWidth() / 2.0f,
						viewRect.top + getViewHeight() / 2.0f, Math.max(getViewWidth(), getViewHeight()) / 2.0f + padding, paint);
					break;
				case ROUND_BUTTON:
					// The corner radius equals the target height instead of the padding, giving
					// rounded ends.
					canvas.drawRoundRect(
						new RectF(viewRect.left - padding, viewRect.top
								- padding, viewRect.right + padding, viewRect.bottom
								+ padding), getViewHeight(), getViewHeight(), paint);
					break;
			}
			// 重复绘制,达到镂空效果
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		}
		// 背景
		paint.setColor(extraParam != null && extraParam.containsKey("maskColor") ? (Integer) extraParam
				.get("maskColor") : 0xcc000000);
		canvas.drawRect(0, 0, screenWidth, screenHeight, paint);
		// 结束绘制
		canvas.restoreToCount(saveCount);

		// 再次绘制边框
		if (clipView != null) {
			// Cleared so the outline draws normally rather than blending SRC_OUT on the main
			// canvas.
			paint.setXfermode(null);
			paint.setColor(0xff2ca5ff);
			paint.setStyle(Style.STROKE);
			// 5 px wide, not scaled by density.
			paint.setStrokeWidth(5.0f);
			// Uses the same geometry as the hole so the outline sits on its edge.
			switch (shapeType) {
			case ROUND_RECT:
				canvas.drawRoundRect(
					new RectF(viewRect.left - padding, viewRect.top
							- padding, viewRect.right + padding, viewRect.bottom
							+ padding), padding, padding, paint);
				break;
			case CIRCLE:
				canvas.drawCircle(viewRect.left + getViewWidth() / 2.0f,
					viewRect.top + getViewHeight() / 2.0f, Math.max(getViewWidth(), getViewHeight()) / 2.0f + padding, paint);
				break;
			case ROUND_BUTTON:
				canvas.drawRoundRect(
					new RectF(viewRect.left - padding, viewRect.top
							- padding, viewRect.right + padding, viewRect.bottom
							+ padding), getViewHeight(), getViewHeight(), paint);
				break;
			}
		}

		// 箭头,图片
		if (arrowDrawable != null) {
			Matrix matrix = new Matrix();
			// The drawable must be a BitmapDrawable for this cast to succeed.
			Bitmap bitmap = ((BitmapDrawable) arrowDrawable).getBitmap();
			// Both offsets default to (0, 0) and shift the arrow and caption after placement.
			Point arrowOffset = extraParam != null
					&& extraParam.containsKey("arrowOffset") ? (Point) extraParam
					.get("arrowOffset") : new Point();
			Point wordOffset = extraParam != null
					&& extraParam.containsKey("wordOffset") ? (Point) extraParam
					.get("wordOffset") : new Point();
			// Each rotated case moves the bitmap centre to the origin, rotates about it, moves to
			// the target side, then adds back half the rotated size (width and height swapped for
			// quarter turns). BOTTOM draws the bitmap unrotated and the other cases are rotations
			// of it.
			switch (arrowPosition) {
				case Gravity.LEFT:
					matrix.postTranslate(-bitmap.getWidth()/2, -bitmap.getHeight()/2);
					matrix.postRotate(90);
					// For a w x h bitmap turned 90 degrees, the box spans from left - h -
					// 2*padding to left - 2*padding, centred on the target's middle height.
					matrix.postTranslate(viewRect.left
							- bitmap.getHeight() - 2 * padding, viewRect.top
							+ getViewHeight() / 2 - bitmap.getWidth() / 2);
					matrix.postTranslate(bitmap.getHeight()/2, bitmap.getWidth()/2);
					matrix.postTranslate(arrowOffset.x, arrowOffset.y);
					canvas.drawBitmap(bitmap, matrix, paint);
					paint.setColor(0xFFFFFFFF);
					paint.setTextSize(18 * density + 0.5f);
					paint.setStyle(Style.FILL);
					paint.setStrokeWidth(1);
					paint.setTextAlign(Align.RIGHT);
					// Right-aligned, so the caption ends 3*padding plus the bitmap height left of
					// the target, with its baseline at the target's middle height.
					canvas.drawText(arrowWording, viewRect.left
							- bitmap.getHeight() - 3 * padding + wordOffset.x,
							viewRect.top + getViewHeight() / 2.0f + wordOffset.y, paint);
					break;
				case Gravity.RIGHT:
					matrix.postTranslate(-bitmap.getWidth()/2, -bitmap.getHeight()/2);
					matrix.postRotate(-90);
					// Mirror of LEFT: the rotated box starts 2*padding right of the target and the
					// caption starts after it.
					matrix.postTranslate(viewRect.right + 2 * padding, viewRect.top
							+ getViewHeight() / 2 - bitmap.getWidth() / 2);
					matrix.postTranslate(bitmap.getHeight()/2, bitmap.getWidth()/2);
					matrix.postTranslate(arrowOffset.x, arrowOffset.y);
					canvas.drawBitmap(bitmap, matrix, paint);
					paint.setColor(0xFFFFFFFF);
					paint.setTextSize(18 * density + 0.5f);
					paint.setStyle(Style.FILL);
					paint.setStrokeWidth(1);
					paint.setTextAlign(Align.LEFT);
					canvas.drawText(arrowWording, viewRect.right
							+ bitmap.getHeight() + 3 * padding + wordOffset.x,
							viewRect.top + getViewHeight() / 2.0f + wordOffset.y, paint);
					break;
				case Gravity.TOP:
					matrix.postTranslate(-bitmap.getWidth()/2, -bitmap.getHeight()/2);
					matrix.postRotate(180);
					// Turned 180 degrees, the arrow's bottom edge sits 2*padding above the target
					// and it is centred horizontally; the caption baseline is 3*padding above the
					// arrow's height.
					matrix.postTranslate(viewRect.left + getViewWidth()/2.0f - bitmap.getWidth()/2, viewRect.top
							- 2 * padding - bitmap.getHeight());
					matrix.postTranslate(bitmap.getWidth()/2, bitmap.getHeight()/2);
					matrix.postTranslate(arrowOffset.x, arrowOffset.y);
					canvas.drawBitmap(bitmap, matrix, paint);
					paint.setColor(0xFFFFFFFF);
					paint.setTextSize(18 * density + 0.5f);
					paint.setStyle(Style.FILL);
					paint.setStrokeWidth(1);
					paint.setTextAlign(Align.CENTER);
					canvas.drawText(arrowWording, (viewRect.right + viewRect.left)/2 + wordOffset.x,
							viewRect.top - bitmap.getHeight() - 3 * padding + wordOffset.y, paint);
					break;
				case Gravity.BOTTOM:
					// The unrotated bitmap's top-left corner goes 2*padding below the target,
					// centred horizontally.
					matrix.postTranslate(viewRect.left + getViewWidth()/2.0f - bitmap.getWidth()/2, viewRect.bottom
							+ 2 * padding);
					matrix.postTranslate(arrowOffset.x, arrowOffset.y);
					canvas.drawBitmap(bitmap, matrix, paint);
					paint.setColor(0xFFFFFFFF);
					paint.setTextSize(18 * density + 0.5f);
					paint.setStyle(Style.FILL);
					paint.setStrokeWidth(1);
					paint.setTextAlign(Align.CENTER);
					canvas.drawText(arrowWording, (viewRect.right + viewRect.left)/2 + wordOffset.x,
							viewRect.bottom + bitmap.getHeight() + 4.5f * padding + wordOffset.y, paint);
					break;
				// Matched as exact flag combinations, so a value carrying any extra gravity flag
				// falls through to no arrow.
				case Gravity.TOP | Gravity.RIGHT:
					matrix.postTranslate(-bitmap.getWidth()/2, -bitmap.getHeight()/2);
					matrix.postRotate(225);
					// The diagonal cases turn the arrow by 225, 135, -45 and 45 degrees and place
					// it beyond the target's corner, with hand-tuned padding multiples for the
					// caption.
					matrix.postTranslate(viewRect.right + 2 * padding, viewRect.top
							- bitmap.getWidth() - 2 * padding);
					matrix.postTranslate(bitmap.getWidth()/2, bitmap.getHeight()/2);
					matrix.postTranslate(arrowOffset.x, arrowOffset.y);
					canvas.drawBitmap(bitmap, matrix, paint);
					paint.setColor(0xFFFFFFFF);
					paint.setTextSize(18 * density + 0.5f);
					paint.setStyle(Style.FILL);
					paint.setStrokeWidth(1);
					paint.setTextAlign(Align.CENTER);
					canvas.drawText(arrowWording, viewRect.right + bitmap.getHeight()/2 + 1.5f * padding + wordOffset.x,
							viewRect.top - bitmap.getHeight() - padding + wordOffset.y, paint);
					break;
				case Gravity.TOP | Gravity.LEFT:
					matrix.postTranslate(-bitmap.getWidth()/2, -bitmap.getHeight()/2);
					matrix.postRotate(135);
					matrix.postTranslate(viewRect.left
							- bitmap.getWidth() - 2 * padding, viewRect.top
							- bitmap.getWidth() - 2 * padding);
					matrix.postTranslate(bitmap.getHeight()/2, bitmap.getWidth()/2);
					matrix.postTranslate(arrowOffset.x, arrowOffset.y);
					canvas.drawBitmap(bitmap, matrix, paint);
					paint.setColor(0xFFFFFFFF);
					paint.setTextSize(18 * density + 0.5f);
					paint.setStyle(Style.FILL);
					paint.setStrokeWidth(1);
					paint.setTextAlign(Align.CENTER);
					canvas.drawText(arrowWording, viewRect.left - bitmap.getHeight()/2 - padding + wordOffset.x,
							viewRect.top - bitmap.getHeight() - 2 * padding + wordOffset.y, paint);
					break;
				case Gravity.BOTTOM | Gravity.RIGHT:
					matrix.postTranslate(-bitmap.getWidth()/2, -bitmap.getHeight()/2);
					matrix.postRotate(-45);
					matrix.postTranslate(viewRect.right + 1 * padding, viewRect.bottom
							+ 2 * padding);
					matrix.postTranslate(bitmap.getWidth()/2, bitmap.getWidth()/2);
					matrix.postTranslate(arrowOffset.x, arrowOffset.y);
					canvas.drawBitmap(bitmap, matrix, paint);
					paint.setColor(0xFFFFFFFF);
					paint.setTextSize(18 * density + 0.5f);
					paint.setStyle(Style.FILL);
					paint.setStrokeWidth(1);
					paint.setTextAlign(Align.CENTER);
					canvas.drawText(arrowWording, viewRect.right + bitmap.getHeight()/2 + 1 * padding + wordOffset.x,
							viewRect.bottom + bitmap.getHeight() + 4 * padding + wordOffset.y, paint);
					break;
				case Gravity.BOTTOM | Gravity.LEFT:
					matrix.postTranslate(-bitmap.getWidth()/2, -bitmap.getHeight()/2);
					matrix.postRotate(45);
					matrix.postTranslate(viewRect.left
							- bitmap.getWidth() - 2 * padding, viewRect.bottom + 1
							* padding);
					matrix.postTranslate(bitmap.getWidth()/2, bitmap.getWidth()/2);
					matrix.postTranslate(arrowOffset.x, arrowOffset.y);
					canvas.drawBitmap(bitmap, matrix, paint);
					paint.setColor(0xFFFFFFFF);
					paint.setTextSize(18 * density + 0.5f);
					paint.setStyle(Style.FILL);
					paint.setStrokeWidth(1);
					paint.setTextAlign(Align.CENTER);
					canvas.drawText(arrowWording, viewRect.left - bitmap.getHeight()/2 - 2*padding + wordOffset.x,
							viewRect.bottom + bitmap.getHeight() + 2 * padding + wordOffset.y, paint);
					break;
			}

		}
	}
	
	/**
	 * Returns 0 before the first draw.
	 */
	private int getViewWidth(){
		return viewRect == null ? 0 : viewRect.right - viewRect.left ;
	}

	private int getViewHeight() {
		return viewRect == null ? 0 : viewRect.bottom - viewRect.top ;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any press outside the area is swallowed on DOWN, and every MOVE is swallowed.
		switch (event.getAction()) {
			// Without a listener, a press inside the area goes to View's default handling, which
			// returns false unless the view is clickable, so the event can reach views underneath.
			case MotionEvent.ACTION_DOWN:{
				// Touch coordinates are relative to this view, which matches viewRect as built in
				// onDraw.
				boolean touchClipView = viewRect != null ? viewRect.contains((int) event.getX(),
						(int) event.getY()) : false;
				if (extraParam != null
						&& extraParam.containsKey("onMaskTouchListener")) {
					// The listener's answer replaces the hit test: returning true makes the
					// overlay consume the press, returning false hands it on.
					touchClipView = ((OnTouchListener) extraParam
							.get("onMaskTouchListener")).onTouch(this, event);
					touchClipView = !touchClipView;
				}
				// 触摸裁剪区域时正常传递,否则直接消费事件
				if (touchClipView) {
					return super.onTouchEvent(event);
				}
				return true;
			}
			case MotionEvent.ACTION_MOVE:
				return true;
			default:
				return super.onTouchEvent(event);
		} 
	}

	/**
	 * Looks up the fixed id so repeated calls share one overlay; a new one fills the container
	 * and, added as the last child, draws over earlier children.
	 */
	public static Mask getCurrentMask(Context context, ViewGroup container) {
		Mask mask = (Mask) (container.findViewById(R.id.tutorial_mask));
		if (mask == null) {	
			mask = new Mask(context);
			mask.setId(R.id.tutorial_mask);
			ViewGroup.LayoutParams params_tutorial = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			container.addView(mask, params_tutorial);
		}
		return mask;
	}
	
	public static Mask getCurrentMask(Activity activity) {
		// Uses the activity's content frame as the container, so the overlay covers the activity's
		// layout.
		ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
		return getCurrentMask(activity, container);
	}

}
