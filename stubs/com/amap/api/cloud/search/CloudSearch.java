// Stand-in for the AMap cloud search SDK's CloudSearch: answers (on the main thread, rCode 0) from the venue table
// venues.txt next to this class (city, title, address, latitude, longitude; tab-separated), keeping the venues of
// the bound's city ("市" ignored) whose title or address holds the keyword. The table id is not checked.
package com.amap.api.cloud.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.cloud.model.AMapCloudException;
import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.CloudItemDetail;
import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CloudSearch {
	public interface OnCloudSearchListener {
		void onCloudSearched(CloudResult result, int rCode);

		void onCloudItemDetailSearched(CloudItemDetail item, int rCode);
	}

	public static class SearchBound {
		private final String city;

		public SearchBound(String city) {
			this.city = city;
		}
	}

	public static class Query {
		private final String keyword;
		private final SearchBound bound;

		public Query(String tableId, String keyword, SearchBound bound) throws AMapCloudException {
			if (tableId == null || tableId.length() == 0 || bound == null) {
				throw new AMapCloudException("invalid query");
			}
			this.keyword = keyword == null ? "" : keyword;
			this.bound = bound;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnCloudSearchListener listener;

	public CloudSearch(Context context) {
	}

	public void setOnCloudSearchListener(OnCloudSearchListener listener) {
		this.listener = listener;
	}

	public void searchCloudAsyn(final Query query) {
		final ArrayList<CloudItem> found = new ArrayList<CloudItem>();
		String city = cityName(query.bound.city);
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(CloudSearch.class.getResourceAsStream("venues.txt"), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\t");
				if (f.length == 5 && cityName(f[0]).equals(city) && (f[1].contains(query.keyword) || f[2].contains(query.keyword))) {
					found.add(new CloudItem(f[1], f[2], new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
				}
			}
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("venue table unreadable", e);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onCloudSearched(new CloudResult(query, found), 0);
			}
		});
	}

	private static String cityName(String city) {
		return city != null && city.endsWith("市") ? city.substring(0, city.length() - 1) : String.valueOf(city);
	}
}
