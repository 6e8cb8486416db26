// Stand-in for PhotoView (uk.co.senab.photoview.PhotoView): an ImageView (no zoom) whose tap (a click) calls the
// OnViewTapListener with the touch point.
package uk.co.senab.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private float mLastX, mLastY;

	public PhotoView(Context context) {
		super(context);
	}

	public void setOnViewTapListener(final PhotoViewAttacher.OnViewTapListener listener) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onViewTap(v, mLastX, mLastY);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mLastX = event.getX();
		mLastY = event.getY();
		return super.onTouchEvent(event);
	}
}
