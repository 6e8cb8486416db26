// Stand-in for the AMap navigation SDK's AMapNaviLocation (turn-by-turn guidance, which does not run here).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
