// Stand-in for the AMap map SDK's LatLngBounds: the box around some points (the stand-in map draws nothing, so
// it keeps none).
package com.amap.api.maps.model;

public class LatLngBounds {
	LatLngBounds() {
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		public Builder include(LatLng point) {
			return this;
		}

		public LatLngBounds build() {
			return new LatLngBounds();
		}
	}
}
