/*
 * Draws a score target of green ring outlines centred in the view, with a white filled inner disc.
 * A white box sits on top of each ring, and the labels 72 to 120 are stacked upward from the
 * centre. Geometry is recomputed from the current size on every onDraw. The canvas, the green
 * paint and the geometry are then passed to an optional CircleCourtCallBack so a caller can draw
 * markers on top.
 */
package com.dorrerix.golf.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class CircleCourtView extends View{
	private final Paint paint;
	private final Paint paints;
	private final Paint paintXY;
	private final Context context;
	private Rect mBounds;
	public CircleCourtCallBack circleCourtCallBack;
	private float offsetY;
	
	public CircleCourtView(Context context){
		this(context,null);
	}
	public CircleCourtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paints=new Paint();
		paints.setAntiAlias(true);
		paints.setStyle(Style.STROKE);
		paintXY=new Paint();
		paintXY.setColor(Color.RED);
		mBounds = new Rect();
	}
	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.e("Height", ""+getHeight());
		int width=getWidth();
		int height=getHeight();
		int centerX=width/2;
		int centerY=height/2;
		int radiusXY=0;
		// Uses the smaller half-dimension so every ring fits. For example, a 400x600 view gives
		// centerX 200, centerY 300 and radiusXY 200.
		if(centerX>centerY){
			radiusXY=centerY;
		}else{
			radiusXY=centerX;
		}
		// Integer step between rings. With radiusXY 200 the step is (200-20)/6 = 30, so the
		// outermost ring has radius 180, 20 px inside the shorter edge.
		int radius=(radiusXY-20)/6;
		paint.setColor(Color.GREEN);
		canvas.drawCircle(centerX, centerY, radius*2, paint);
		canvas.drawCircle(centerX, centerY, radius*3, paint);
		canvas.drawCircle(centerX, centerY, radius*4, paint);
		canvas.drawCircle(centerX, centerY, radius*5, paint);
		canvas.drawCircle(centerX, centerY, radius*6, paint);
		paints.setColor(Color.WHITE);
		paints.setStyle(Style.FILL);
		// left and rigth hold vertical values (centerY ± 12), while top and bottom hold horizontal
		// ones (centerX ± 30). The Rect calls below therefore pass top and bottom as the x bounds.
		int left=centerY-12;
		int rigth=centerY+12;
		int top=centerX-30;
		int bottom=centerX+30;
		// Ring 1 is a filled white disc rather than an outline; it sits behind the central "72"
		// label.
		canvas.drawCircle(centerX, centerY, radius*1, paints);
		//各圆环上文字的白色背景
		Rect r1=new Rect(top, left-radius*2, bottom,rigth-radius*2);
		canvas.drawRect(r1, paints);
		Rect r2=new Rect(top, left-radius*3, bottom,rigth-radius*3);
		canvas.drawRect(r2, paints);
		Rect r3=new Rect(top, left-radius*4, bottom,rigth-radius*4);
		canvas.drawRect(r3, paints);
		Rect r4=new Rect(top, left-radius*5,bottom,rigth-radius*5);
		canvas.drawRect(r4, paints);
		Rect r5=new Rect(top, left-radius*6, bottom,rigth-radius*6);
		canvas.drawRect(r5, paints);

		//标注杆数
		paint.setColor(Color.GREEN);
		paint.setTextSize(25);
		paint.setTextAlign(Paint.Align.CENTER); 
		FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this is minus half the glyph height; subtracting it from a y
		// value centres the text vertically on that y.
		offsetY = (fm.ascent + fm.descent) / 2; 
		canvas.drawText(" 72", centerX-2, centerY-offsetY, paint);
		// Each label is lifted by k*radius, so it lands on the top of ring k inside its white box.
		canvas.drawText(" 80", centerX-2, centerY-offsetY-(radius*2), paint);
		canvas.drawText(" 90", centerX-2, centerY-offsetY-(radius*3), paint);
		canvas.drawText(" 100", centerX-2, centerY-offsetY-(radius*4), paint);
		canvas.drawText(" 110", centerX-2, centerY-offsetY-(radius*5), paint);
		canvas.drawText(" 120", centerX-2, centerY-offsetY-(radius*6), paint);
		//交给回调继续绘制
		if(circleCourtCallBack!=null){
			// The callback gets the green paint still set to size 25 with centre alignment, plus
			// the integer geometry widened to double.
			circleCourtCallBack.getAddCourtFlag(canvas, paint, centerX, centerY, radius, left, rigth, top, bottom);
		}

	}

	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */  
	public static int dip2px(Context context, float dpValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;  
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
		// 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);  
	}  

	public interface CircleCourtCallBack{
		void getAddCourtFlag(Canvas canvas,Paint paint,double centerX,double centerY,double radius,double left,double rigth,double top,double bottom);
	}
	public CircleCourtCallBack getCircleCourtCallBack() {
		return circleCourtCallBack;
	}
	public void setCircleCourtCallBack(CircleCourtCallBack circleCourtCallBack) {
		this.circleCourtCallBack = circleCourtCallBack;
	}
	
}
