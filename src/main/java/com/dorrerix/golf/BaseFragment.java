package com.dorrerix.golf;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Fragment for ViewPager pages that load lazily: lazyLoad() is called each time the page becomes
 * visible; subclasses check their own isPrepared flag and isVisible.
 */
public abstract class BaseFragment extends Fragment {
	protected Activity mActivity;
	protected boolean isVisible;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
