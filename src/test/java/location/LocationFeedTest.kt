/*
 * Starts locating through the WeatherLocator service after WatermarkTestKit.deviceFix. It checks
 * the address and weather callbacks and the fix left on LocationFlowProvider. After each test the
 * locator is destroyed and the fix cleared, so no locating carries into the next test.
 */
package location

import android.os.Looper
import app.location.WeatherLocator
import app.service.ServiceCreator
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import watermark.widget.base.WatermarkTestKit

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
        WatermarkTestKit.deviceFix()

        var info: WatermarkLocationInfo? = null
        var weather: WeatherInfo? = null
        // The three callbacks get the address, the weather and a third value the test ignores. One
        // main-looper idle is enough for both checked values to arrive.
        ServiceCreator(WeatherLocator::class.java).create().startLocating({ info = it }, { weather = it }, {})
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("北京市", info?.province)
        assertEquals("东城区", info?.district)
        // Address level 0: the city before the nearest place.
        assertEquals("北京市天安门", info?.displayAddr)
        // Altitude is a string here, so it is compared as "44.0".
        assertEquals("44.0", info?.altitude)
        assertEquals(WeatherInfo("晴", 22), weather)
        // The value passed to the address callback is also the flow's latest value.
        assertEquals(info, LocationFlowProvider.locationFlow.value)
    }
}
