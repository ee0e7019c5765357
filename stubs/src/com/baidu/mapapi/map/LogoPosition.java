// Stand-in for the Baidu map SDK's LogoPosition: where MapView puts the map logo (kept; the stand-in draws none).
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom
}
