/*
 * Turns a list of cloud search results into map markers and removes them again. addToMap creates
 * one marker per item and keeps each marker, so removeFromMap can take back exactly those.
 * zoomToSpan fits the camera to the items' points.
 */
package com.dorrerix.golf.map;

import com.amap.api.cloud.model.CloudItem;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 云图搜索结果的图层：每个场地一个标记(标题为场地名，说明为地址)。
 */
public class PoiOverlay {
	private AMap aMap;
	private List<CloudItem> mPois;
	/**
	 * Only markers made by addToMap are kept here. Each call adds a new set, and removeFromMap
	 * removes all of them.
	 */
	private List<Marker> mPoiMarks = new ArrayList<Marker>();

	public PoiOverlay(AMap aMap, List<CloudItem> pois) {
		this.aMap = aMap;
		this.mPois = pois;
	}

	public void addToMap() {
		for (CloudItem item : mPois) {
			Marker marker = aMap.addMarker(new MarkerOptions()
					.position(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()))
					.title(item.getTitle()).snippet(item.getSnippet())
					.icon(BitmapDescriptorFactory.defaultMarker(210.0f)));
			mPoiMarks.add(marker);
		}
	}

	public void removeFromMap() {
		for (Marker marker : mPoiMarks) {
			marker.remove();
		}
		// Clearing the list makes a second removeFromMap do nothing.
		mPoiMarks.clear();
	}

	/**
	 * 移动镜头，使所有场地都在视野内
	 */
	public void zoomToSpan() {
		// With no items there are no points to build bounds from, so the camera stays put.
		if (mPois.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (CloudItem item : mPois) {
			builder.include(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
		}
		// Padding of 5 px. A single item gives bounds around one point.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5));
	}
}
