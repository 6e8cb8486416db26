/*
 * Draws a yardage fan of six green ring outlines centred on the bottom-middle of the view, so only
 * their upper halves are visible. Each ring has a white box on its top, labelled 50码 up to 300码.
 * Geometry comes from the current size on each onDraw. The canvas, the white fill paint and the
 * geometry are then passed to an optional PracticeViewCallback.
 */
package com.dorrerix.golf.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("DrawAllocation") public class CirclePracticeView extends View{
	private final Paint paint;
	private final Paint paints;
	private final Context context;
	public PracticeViewCallback practiceViewCallback;
	
	public CirclePracticeView(Context context){
		this(context,null);
	}
	public CirclePracticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paints=new Paint();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width=getWidth();
		int height=getHeight();
		int centerX=width/2;
		// The centre sits on the bottom edge, which turns the circles into semicircular arcs.
		int centerY=height;
		// For example, a height of 320 gives radius (320-20)/6 = 50, so the largest ring reaches y
		// 20, just inside the top.
		int radius=(centerY-20)/6;
		paint.setColor(Color.GREEN);
		canvas.drawCircle(centerX, centerY, radius*1, paint);
		canvas.drawCircle(centerX, centerY, radius*2, paint);
		canvas.drawCircle(centerX, centerY, radius*3, paint);
		canvas.drawCircle(centerX, centerY, radius*4, paint);
		canvas.drawCircle(centerX, centerY, radius*5, paint);
		canvas.drawCircle(centerX, centerY, radius*6, paint);
		paints.setColor(Color.WHITE);
		paints.setStyle(Style.FILL);
		// left and rigth are vertical (centerY ± 10), while top and bottom are horizontal (centerX
		// ± 30), as the Rect arguments below show.
		int left=centerY-10;
		int rigth=centerY+10;
		int top=centerX-30;
		int bottom=centerX+30;
		//各圆环上文字的白色背景
		Rect r1=new Rect(top, left-radius*1, bottom,rigth-radius*1);
		canvas.drawRect(r1, paints);
		Rect r2=new Rect(top, left-radius*2, bottom,rigth-radius*2);
		canvas.drawRect(r2, paints);
		Rect r3=new Rect(top, left-radius*3, bottom,rigth-radius*3);
		canvas.drawRect(r3, paints);
		Rect r4=new Rect(top, left-radius*4,bottom,rigth-radius*4);
		canvas.drawRect(r4, paints);
		Rect r5=new Rect(top, left-radius*5, bottom,rigth-radius*5);
		canvas.drawRect(r5, paints);
		Rect r6=new Rect(top, left-radius*6, bottom,rigth-radius*6);
		canvas.drawRect(r6, paints);
		
		//标注码数
		paint.setColor(Color.GREEN);
		paint.setTextSize(18);
		// Left-aligned text starts at the box's left edge (top). Its baseline sits 2 px above the
		// box's bottom, at rigth-k*radius-2.
		canvas.drawText("  50码", top,rigth-radius*1-2, paint);
		canvas.drawText(" 100码",top,rigth-radius*2-2, paint);
		canvas.drawText(" 150码", top,rigth-radius*3-2, paint);
		canvas.drawText(" 200码", top,rigth-radius*4-2, paint);
		canvas.drawText(" 250码", top,rigth-radius*5-2, paint);
		canvas.drawText(" 300码", top,rigth-radius*6-2, paint);
		
		//交给回调继续绘制
		if(practiceViewCallback!=null){
			// Unlike the court view, the callback receives the white fill paint rather than the
			// green one.
			practiceViewCallback.getAddView(canvas, paints, centerX, centerY, radius, left, rigth, top, bottom);
		}
		
	}
	
	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */  
	public static int dip2px(Context context, float dpValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;  
		return (int) (dpValue * scale + 0.5f);  
	}  

	
	public interface PracticeViewCallback{
		void getAddView(Canvas canvas,Paint paints,double centerX,double centerY,double radius,double left,double rigth,double top,double bottom);
	}
	public PracticeViewCallback getPracticeViewCallback() {
		return practiceViewCallback;
	}
	public void setPracticeViewCallback(PracticeViewCallback practiceViewCallback) {
		this.practiceViewCallback = practiceViewCallback;
	}
	
}
