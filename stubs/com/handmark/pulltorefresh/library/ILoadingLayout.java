// Stand-in for PullToRefresh (com.handmark.pulltorefresh.library.ILoadingLayout): the loading header's labels.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);
}
