// Stand-in for the AMap map SDK's CameraPosition: where the map looks.
package com.amap.api.maps.model;

public class CameraPosition {
	public final LatLng target;

	public CameraPosition(LatLng target) {
		this.target = target;
	}
}
