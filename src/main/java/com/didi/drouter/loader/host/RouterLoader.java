/*
 * Fills DRouter's route map with the app's pages and one handler. load registers each path through
 * activity or handler, which key the entry as "@@$$" plus the path and build a RouterMeta of the
 * matching kind. Handler entries also carry a NewInstance proxy that builds the handler class
 * through its no-argument constructor. load only puts entries into the map it is given, so a path
 * listed twice keeps the last class.
 */
package com.didi.drouter.loader.host;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;

import java.util.Map;

/**
 * DRouter's route table, which its Gradle plugin would write from the @Router classes: one line per route.
 */
public class RouterLoader extends MetaLoader {

    @Override
    public void load(Map data) {
        // Each entry is keyed by its own path, so the order of these lines has no effect on
        // lookups.
        activity(data, "/activity/video/preview", com.syderia.cam.ui.video.VideoPreviewActivity.class);
        activity(data, "/activity/puzzle/preview", com.syderia.cam.ui.puzzle.PuzzlePreviewActivity.class);
        activity(data, "/activity/puzzle/edit", com.syderia.cam.ui.puzzle.PuzzleEditActivity.class);
        activity(data, "/activity/video/wm/edit", com.syderia.cam.ui.video.edit.VideoWatermarkEditActivity.class);
        activity(data, "/activity/picture/result", com.syderia.cam.ui.picture.PictureResultActivity.class);
        handler(data, "/task/app/init", app.init.AppInitHandler.class);
        activity(data, "/activity/member", com.syderia.member.page.MemberActivity.class);
        activity(data, "/activity/guide", com.syderia.cam.ui.guide.GuideActivity.class);
        activity(data, "/activity/camera/setting", com.syderia.cam.ui.setting.CameraSettingActivity.class);
        activity(data, "/activity/photo/ratio/setting", com.syderia.cam.ui.setting.PhotoRatioSettingActivity.class);
        activity(data, "/activity/delay/take/photo/setting", com.syderia.cam.ui.setting.DelayTakePhotoSettingActivity.class);
        activity(data, "/activity/bottom/watermark/setting", com.syderia.cam.ui.setting.BottomWatermarkSettingActivity.class);
        activity(data, "/activity/about/us", com.syderia.setting.ui.about.AboutUsActivity.class);
        activity(data, "/activity/user/feedback", com.syderia.setting.ui.feedback.UserFeedbackActivity.class);
        activity(data, "/activity/crop/image", com.syderia.common.ui.crop.ImageCropActivity.class);
        activity(data, "/activity/address/change", com.syderia.location.ui.change.AddressChangeActivity.class);
        activity(data, "/activity/address/level", com.syderia.location.ui.level.AddressLevelActivity.class);
        activity(data, "/activity/location", com.syderia.location.ui.location.LocationActivity.class);
    }

    static void activity(Map data, String path, Class<?> cls) {
        // Activity entries pass null where handler passes a proxy, so they carry only the class.
        data.put("@@$$" + path, RouterMeta.build(RouterMeta.ACTIVITY)
                .assembleRouter("", "", path, cls, null, null, null, 0, 0, false));
    }

    static void handler(Map data, String path, Class<?> cls) {
        // Each handler entry gets its own NewInstance, which holds that entry's class.
        data.put("@@$$" + path, RouterMeta.build(RouterMeta.HANDLER)
                .assembleRouter("", "", path, cls, new NewInstance(cls), null, null, 0, 0, false));
    }

    /**
     * DRouter creates handlers only through a proxy.
     */
    static final class NewInstance implements IRouterProxy {
        private final Class<?> cls;

        NewInstance(Class<?> cls) {
            this.cls = cls;
        }

        @Override
        public Object newInstance(Context context) {
            try {
                return cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Object callMethod(Object instance, String methodName, Object[] args) throws IRouterProxy.RemoteMethodMatchException {
            throw new IRouterProxy.RemoteMethodMatchException();
        }
    }
}
