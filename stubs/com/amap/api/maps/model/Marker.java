// Stand-in for the AMap map SDK's Marker: a pin on an AMap; at most one marker's info window is shown.
package com.amap.api.maps.model;

public class Marker {
	/** Called back by the map that holds the marker. */
	public interface Owner {
		void showInfoWindow(Marker marker);

		void remove(Marker marker);
	}

	private final Owner owner;
	private final MarkerOptions options;

	public Marker(Owner owner, MarkerOptions options) {
		this.owner = owner;
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public void showInfoWindow() {
		owner.showInfoWindow(this);
	}

	public void remove() {
		owner.remove(this);
	}
}
