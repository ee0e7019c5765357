/*
 * Registers five implementations with DRouter, each under the type it serves, through the
 * inherited put. Two initializers share InitService, so that one type maps to two implementations,
 * set apart by priority 10 and 0.
 */
package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;

import java.util.Map;

/**
 * DRouter's service table, which its Gradle plugin would write from the @Service classes.
 */
public class ServiceLoader extends MetaLoader {

    @Override
    public void load(Map data) {
        service(data, app.initializer.InitService.class, app.init.AppInitializer.class, 10, 0);
        service(data, app.initializer.InitService.class, app.location.BaiduMapInitializer.class, 0, 0);
        service(data, app.actions.ShareNavigator.class, app.actions.ShareNavigatorImpl.class, 0, 2);
        service(data, app.location.WeatherLocator.class, app.location.LocationExportService.class, 0, 2);
        service(data, ui.callback.FragmentActionCallback.class, contact.ContactServiceImpl.class, 0, 2);
    }

    /**
     * priority and cache are passed unchanged to assembleService. The other arguments are the same
     * for every entry.
     */
    private void service(Map data, Class<?> function, Class<?> impl, int priority, int cache) {
        put(function, RouterMeta.build(RouterMeta.SERVICE).assembleService(impl, null, "", null, priority, cache), data);
    }
}
