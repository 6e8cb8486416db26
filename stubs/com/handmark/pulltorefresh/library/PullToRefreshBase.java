// Stand-in for PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase): a layout around a refreshable
// view. A drag released at the top (or bottom) of it calls pull(), which shows the loading header and tells the
// OnRefreshListener2; onRefreshComplete() hides the header. Reads the XML attribute ptrMode (0 disabled,
// 1 pullFromStart, 2 pullFromEnd, 3 both); the default is PULL_FROM_START.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	/** The loading header's text; the subclass places it. */
	protected final TextView mLoadingView;
	private CharSequence mLastUpdatedLabel = "";
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener;
	private boolean mRefreshing;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
			if ("ptrMode".equals(attrs.getAttributeName(i))) {
				mMode = Mode.values()[attrs.getAttributeIntValue(i, 1)];
			}
		}
		mLoadingView = new TextView(context);
		mLoadingView.setGravity(android.view.Gravity.CENTER);
		mLoadingView.setVisibility(View.GONE);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mLastUpdatedLabel = label;
				mLoadingView.setText("正在加载...\n" + label);
			}
		};
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/**
	 * A released pull from the start (top) or the end (bottom): if the mode allows it and no refresh is running,
	 * shows the loading header and calls the listener. Returns whether a refresh started.
	 */
	public final boolean pull(Mode from) {
		if (mRefreshing || mOnRefreshListener == null || (mMode != from && mMode != Mode.BOTH)) {
			return false;
		}
		mRefreshing = true;
		mLoadingView.setText("正在加载...\n" + mLastUpdatedLabel);
		mLoadingView.setVisibility(View.VISIBLE);
		if (from == Mode.PULL_FROM_START) {
			mOnRefreshListener.onPullDownToRefresh(this);
		} else {
			mOnRefreshListener.onPullUpToRefresh(this);
		}
		return true;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mLoadingView.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - mDownY;
			float threshold = 48 * getResources().getDisplayMetrics().density;
			if (dy > threshold && isReadyForPullStart()) {
				pull(Mode.PULL_FROM_START);
			} else if (dy < -threshold && isReadyForPullEnd()) {
				pull(Mode.PULL_FROM_END);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
