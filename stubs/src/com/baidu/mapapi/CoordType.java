// Stand-in for the Baidu map SDK's CoordType: the coordinate type of the map and search results (bd09ll).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
