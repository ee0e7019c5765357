package location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.location.settings.LocationLevelSettings
import app.location3.WeatherLocator
import app.service.ServiceCreator
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationFeedTest {

    /** The feed's latest fix outlives the test; later tests start without one. */
    @After
    fun clearFix() {
        ServiceCreator(WeatherLocator::class.java).create().destroy()
        LocationFlowProvider.locationFlow.value = null
    }

    @Test
    fun aDeviceFixGivesThePlacesAddressAndItsCitysWeather() {
        val app = RuntimeEnvironment.getApplication()
        LocationLevelSettings.locationLevelType = 0
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // WGS84, a few metres from 天安门 once turned into the SDK's bd09ll.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.9090
            longitude = 116.3977
            altitude = 44.0
            time = System.currentTimeMillis()
        })

        var info: WatermarkLocationInfo? = null
        var weather: WeatherInfo? = null
        ServiceCreator(WeatherLocator::class.java).create().startLocating({ info = it }, { weather = it }, {})
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("北京市", info?.province)
        assertEquals("东城区", info?.district)
        // Address level 0: the city before the nearest place.
        assertEquals("北京市天安门", info?.displayAddr)
        assertEquals("44.0", info?.altitude)
        assertEquals(WeatherInfo("晴", 22), weather)
        assertEquals(info, LocationFlowProvider.locationFlow.value)
    }
}
