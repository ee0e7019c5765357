/*
 * Runs app start-up work when routed to the init task path, splitting it between a background
 * coroutine and the calling thread. On the IO dispatcher it starts an NTP client against one
 * randomly chosen server, clears the photo, puzzle, video, watermark and share-image directories,
 * and then releases a one-count latch. Meanwhile the calling thread installs the member
 * configuration, starts the member helper, blanks the camera title, address and remark, runs each
 * discovered InitService and starts a repeating main-handler task. The handler returns only after
 * both halves have finished, because it waits on the latch last.
 */
package app.init

import android.content.Context
import app.common.util.photoDir
import app.common.util.puzzleDir
import app.common.util.shareImageDir
import app.common.util.videoDir
import app.member.MemberConfigHolder
import app.member.MemberHelperInit
import app.permission.PermissionSentinels
import app.watermark.helper.WatermarkUtils
import appconfig.BuildConfig
import prefs.CameraPrefs
import com.didi.drouter.annotation.Router
import com.didi.drouter.router.IRouterHandler
import com.didi.drouter.router.Request
import com.didi.drouter.router.Result
import com.tjdgyh.camera.pangu.R
import com.syderia.member.MemberConfigBean
import fileutil.FileDeleter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ntp.NtpClient
import ntp.NtpConfig
import app.service.ServiceCreator
import app.initializer.InitService
import logging.LogConfig
import util.log.Logger
import util.timer.MainHandlerTask
import util.timer.TimerRegistry
import java.io.File
import java.util.concurrent.CountDownLatch

@Router(path = "/task/app/init")
class AppInitHandler : IRouterHandler {

    public override fun handle(request: Request, result: Result) {
        // The latch is counted down only at the end of the IO coroutine, so the await at the
        // bottom cannot pass before the client is started and the directories are cleared.
        val countDownLatch = CountDownLatch(1)
        val application: Context? = request.getContext().getApplicationContext()

        /**
         * 初始化需要多线程的工具
         */
        MainScope().launch(Dispatchers.IO) {
            arrayListOf("time.google.com")
            // random() picks one host on each start, and the config gets a single-element list
            // holding that host.
            val poolArray =
                listOf(
                    "ntp.tencent.com",
                    "ntp1.tencent.com",
                    "ntp2.tencent.com",
                    "ntp3.tencent.com",
                    "ntp4.tencent.com",
                    "ntp5.tencent.com",
                    "ntp.aliyun.com",
                    "ntp1.aliyun.com",
                    "ntp2.aliyun.com",
                    "ntp3.aliyun.com",
                    "ntp4.aliyun.com",
                    "ntp5.aliyun.com",
                    "ntp6.aliyun.com",
                    "ntp7.aliyun.com"
                ).random()

            val ntpConfig = NtpConfig(31428, arrayListOf(poolArray), 3, 100.0f, 100.0f, 900, 5000L, false, true, true);
            // The client is stored on a shared holder, replacing any client reference kept there
            // earlier.
            PermissionSentinels.ntpClient = NtpClient(ntpConfig, 6);
            PermissionSentinels.ntpClient?.start();
            FileDeleter.deleteRecursively(application!!.photoDir)
            FileDeleter.deleteRecursively(application!!.puzzleDir)
            FileDeleter.deleteRecursively(application!!.videoDir)
            val file = File(application!!.getFilesDir(), "watermark")
            file.mkdirs()
            FileDeleter.deleteRecursively(file)
            FileDeleter.deleteRecursively(application!!.shareImageDir)
            countDownLatch.countDown()
        }

        /**
         * 初始化app会员配置信息
         */
        MemberConfigHolder.config =
            MemberConfigBean(
                "",
                "huawei",
                WatermarkUtils.getAndroidId(application),
                BuildConfig.DEBUG_LOG,
                "1.0.3",
                { key: String, value: Map<String, Any?> ->
                }, { key: String ->
                    val value = mapOf(Pair("value", "success"))
                    // The reported value is always the fixed success map, and the log string is
                    // built only when logging is on.
                    if (LogConfig.enabled) {
                        val logString = "key:" + key + ", value:" + value
                        val rootTree = Logger.rootTree
                        rootTree.logVerbose("[ReportHelper] " + logString);
                    }
                }, { false }, application!!.getString(R.string.app_name)
            )

        MemberHelperInit.startHelperInit();

        CameraPrefs.title = "";
        CameraPrefs.address = "";
        CameraPrefs.remark = "";


        // Each service's init runs synchronously here on the calling thread, in the order
        // getAllServices returns them.
        for (service in ServiceCreator(InitService::class.java).getAllServices()) {
            service.init()
        }

        TimerRegistry.timerLazy.value.schedule(MainHandlerTask(), 1000, 1000)

        // 等待前置任务完成后再返回
        countDownLatch.await()
    }

}
