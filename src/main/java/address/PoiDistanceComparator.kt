/*
 * Orders POIs by ascending distance, used to sort reverse-geocode places nearest first.
 */
package address

import com.baidu.mapapi.search.core.PoiInfo
import java.util.Comparator

class PoiDistanceComparator : Comparator<PoiInfo> {
    override fun compare(poi1: PoiInfo, poi2: PoiInfo): Int {
        return compareValues(poi1.distance, poi2.distance)
    }
}
