/*
 * Draws adapter strings in rows around the current index and turns vertical drags into index
 * steps. Touch moves add up in offset, which shifts the drawn rows. Each half row of drag calls
 * setCurrentItem, which notifies every changing listener and redraws. Release snaps offset back to
 * zero. Without an adapter, setCurrentItem is ignored and drawing and dragging do nothing, so
 * setAdapter must come first.
 */
package com.dorrerix.golf.time.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the selected item sits in the middle between two lines, the others above
 * and below it. Dragging moves the selection one row at a time; listeners hear every change.
 */
public class WheelView extends View {
	private int viewHeight;
	private int itemHeight;
	private int visibleItems = 5;
	private boolean cyclic;
	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * Pixel shift of the drawn rows during a drag, kept within half a row either way.
	 */
	private float offset;
	private float lastY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** Sizes in px: the wheel's height, the height of one row and the text size. */
	public WheelView(Context context, int height, int itemHeight, int textSize) {
		super(context);
		this.viewHeight = height;
		this.itemHeight = itemHeight;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	/** A new adapter keeps the current index, moved back into its range if needed. */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A smaller non-empty list clamps to its last index; an empty list sets 0.
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Cyclic wheels wrap out-of-range indexes: -1 with 12 items gives (-1 % 12 + 12) % 12
			// = 11. Non-cyclic wheels ignore them.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int rowHeight() {
		// The larger of the given row height and the view height shared over the visible rows: 400
		// px over 5 rows with 80 px items gives 80.
		return Math.max(itemHeight, viewHeight / visibleItems);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int row = rowHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// One extra row beyond each half of the visible count is drawn, so rows sliding in during
		// a drag are already painted; with 5 visible, i runs from -3 to 3.
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			float y = centerY + i * row + offset;
			// Subtracting half of ascent plus descent centres the text vertically on y.
			canvas.drawText(adapter.getItem(index), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - row / 2f, getWidth(), centerY - row / 2f, paint);
		canvas.drawLine(0, centerY + row / 2f, getWidth(), centerY + row / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		int row = rowHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps parent views from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down by half a row shows the previous item, up by half a row the next.
			while (offset > row / 2f && (cyclic || currentItem > 0)) {
				// With 80 px rows, a drag of +50 passes 40, steps to the previous item and leaves
				// offset at -30.
				setCurrentItem(currentItem - 1);
				offset -= row;
			}
			while (offset < -row / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
				setCurrentItem(currentItem + 1);
				offset += row;
			}
			// At a non-cyclic end the loops stop stepping, so this clamp holds offset within half
			// a row.
			offset = Math.max(-row / 2f, Math.min(row / 2f, offset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
