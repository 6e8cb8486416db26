// Stand-in for the AMap map SDK's BitmapDescriptor: a marker icon (here only the default pin's hue).
package com.amap.api.maps.model;

public class BitmapDescriptor {
	public final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
