// Stand-in for the AMap map SDK's CameraUpdate: a camera move (the stand-in map draws nothing, so it holds none).
package com.amap.api.maps;

public class CameraUpdate {
	CameraUpdate() {
	}
}
