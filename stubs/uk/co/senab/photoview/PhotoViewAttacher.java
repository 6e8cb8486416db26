// Stand-in for PhotoView (uk.co.senab.photoview.PhotoViewAttacher): only the tap listener interface callers name.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
