/*
 * Sets up the whole app process at startup: the map service language, the one-tap login SDK, HTTP
 * interceptors, logging, config, database, Bluetooth and per-activity window styling and page
 * tracking. It also acts as a ViewModelStoreOwner so that ViewModels can live as long as the
 * process. The order inside onCreate matters: logging is set up before the first log line, and
 * listeners are registered last. Those listeners react to logout events, glasses connecting, page
 * changes on the glasses and the location permission being granted, and each one triggers a
 * re-login, a location refresh, an AI reset or the Bluetooth service.
 */
package com.ixlevel.aiglass

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.amap.api.services.core.ServiceSettings
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.CrashUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.dorroza.huangkai.utils.LocationAppManager
import com.netease.nis.quicklogin.QuickLogin
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.bluetooth.BluetoothConnectManager
import com.ixlevel.aiglass.core.CMGClient
import com.ixlevel.aiglass.core.config.AppConfigManager
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.network.interceptor.AppHeaderInterceptor
import com.ixlevel.aiglass.network.interceptor.LoginExpiredInterceptor
import com.ixlevel.aiglass.network.login.SessionManager
import com.ixlevel.aiglass.new_ui.common.OneKeyLoginActivity
import com.ixlevel.aiglass.new_ui.common.PasswordLoginActivity
import com.ixlevel.aiglass.service.BluetoothService
import com.ixlevel.aiglass.utils.DensityAdaptEngine
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.aiglass.utils.GlassLogUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.MyNotificationListenerService
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.base_lib.BaseApplication
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.okhttp.OkhttpClientManager
import com.ixlevel.base_lib.utils.AppUtil
import com.ixlevel.base_lib.utils.BurialPointUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class CMGApplication : BaseApplication(), ViewModelStoreOwner {
    val TAG = "[CMGApplication]"
    /**
     * The store is created lazily once and never cleared here, so any ViewModel obtained through
     * appViewModelProvider lives for the whole process.
     */
    private val appViewModelStore: ViewModelStore by lazy {
        ViewModelStore()
    }


    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    private val factory: ViewModelProvider.Factory by lazy {
        ViewModelProvider.AndroidViewModelFactory.getInstance(this)
    }
    /**
     * A new ViewModelProvider is built on each access, but it always uses the same store and
     * factory, so repeated lookups of one class return the same instance.
     */
    val appViewModelProvider: ViewModelProvider
        get() = ViewModelProvider(this, factory)


    /**
     * 初始化网络的基础配置
     */
    private fun initBaseApiConfig() {
        // Interceptors run in the order they are added, so app headers are attached before the
        // login-expiry check sees the request.
        OkhttpClientManager.init { okHttpClient ->
            okHttpClient.addInterceptor(AppHeaderInterceptor())
            okHttpClient.addInterceptor(LoginExpiredInterceptor())
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun initCrashLog() {
        // Both the crash handler and the cleanup job below use this same directory, so the two
        // paths must stay in step.
        CrashUtils.init("${FileCreateUtils.getLogDir()}/crash_log")

        // 删除超过 5 天的崩溃日志
        MainScope().launch(Dispatchers.IO) {
            val currentTimeMillis = TimeUtils.getNowMills()
            FileUtils.listFilesInDir("${FileCreateUtils.getLogDir()}/crash_log").forEach {
                try {
                    // The prefix is removed and the first 10 characters are read as a yyyy_MM_dd
                    // date. A name shorter than that throws and is skipped by the empty catch, so
                    // that file is kept.
                    val fileTime = it.name.replace("cmg_log_", "").substring(0, 10)
                    // The cutoff is 5 days, which is 432,000,000 ms; any file whose parsed date is
                    // further back than that is deleted.
                    if (currentTimeMillis - TimeUtils.string2Millis(fileTime, "yyyy_MM_dd") > TimeUnit.DAYS.toMillis(
                            5
                        )
                    ) {
                        FileUtils.delete(it)
                    }
                } catch (_: Throwable) {
                }
            }
        }
    }

    private var locationJob: Job? = null
    /**
     * Any earlier job is cancelled first, so only one location job exists at a time; it asks for a
     * single location fix and then suspends for 15 minutes.
     */
    private fun startLocationJob() {
        locationJob?.cancel()
        locationJob = MainScope().launch(Dispatchers.Main) {
            LocationAppManager.startOnceLocation {}
            delay(TimeUnit.MINUTES.toMillis(15))
        }
    }


    override fun onCreate() {
        // 高德服务语言跟随当前应用语言
        ServiceSettings.getInstance().language = LanguageUtil.current().languageTag
        // The map service language is set before super.onCreate so that it is already in place
        // while the base application initialises.
        super.onCreate()
        AppUtil.flavor = "mouwei"

        // The one-tap login SDK is initialised only for non-overseas builds, and this runs on the
        // IO dispatcher so startup is not blocked.
        if (!AppUtil.isOversea()) { // sdk 初始化
            MainScope().launch(Dispatchers.IO) {
                QuickLogin.getInstance()
                    .init(this@CMGApplication, "YOUR_QUICKLOGIN_BUSINESS_ID")
            }
        }

        // Utils
        Utils.init(this)

        // 网络相关
        initBaseApiConfig()


        LogUtils.setLogLevel(LogUtils.Level.INFO)
        // File logging is enabled here, before the first LogUtils.info call below, so the startup
        // banner is written to the log file.
        LogUtils.enableFileLogging(FileCreateUtils.createNormalLogPath())

        LogUtils.info(TAG, "========CMG应用启动========")
        AppConfigManager.init()
        CMGClient.get().init(this)

        AppDatabaseProvider.init(this)

        BluetoothConnectManager.initialize()

        // 生命周期管理
        ActivityUtils.addActivityLifecycleCallbacks(object :
            com.blankj.utilcode.util.Utils.ActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity) {
                LogUtils.info(TAG, "onActivityCreated   $activity")
                // Density adaptation follows the orientation at creation time; landscape passes
                // false as the second argument.
                if (ScreenUtils.isPortrait()) {
                    DensityAdaptEngine.adapt(activity)
                } else {
                    DensityAdaptEngine.adapt(activity, false)
                }
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                // The status bar uses light mode only for the explicit DARK or LIGHT themes; any
                // other theme value leaves it unchanged.
                if (EllenoManager.localData().settingConfig.theme == GlassSettingConst.Theme.DARK) {
                    BarUtils.setStatusBarLightMode(activity, false)
                } else if (EllenoManager.localData().settingConfig.theme == GlassSettingConst.Theme.LIGHT) {
                    BarUtils.setStatusBarLightMode(activity, true)
                }
                super.onActivityCreated(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
                // Page events are paired: start records entry, and pause records exit through the
                // false flag.
                BurialPointUtils.addPageEvent(activity.javaClass.name, false)
            }

            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                BurialPointUtils.addPageEvent(activity.javaClass.name)
            }
        })

        // 前后台状态
        AppUtils.registerAppStatusChangedListener(object :
            com.blankj.utilcode.util.Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity?) {
                // Each time the app returns to the foreground, the notification listener service
                // is toggled again.
                MyNotificationListenerService.toggleNotificationListenerService()
            }

            override fun onBackground(activity: Activity?) {

            }
        })

        // 设置崩溃日志
        initCrashLog()

        //眼镜日志保存
        GlassLogUtils.initLog()
        // 退出登录监听
        SessionManager.getLogoutEvent().observe(ProcessLifecycleOwner.get(), {
            // Overseas builds go to the password login screen and the others go to one-tap login;
            // the observer is tied to the process lifecycle, so it lasts for the whole app.
            ToastUtils.showShort(getString(R.string.Login_expired_login_again))
            if (AppUtil.isOversea()) {
                PasswordLoginActivity.toLogin(this)
            } else {
                OneKeyLoginActivity.toLogin(this)
            }
        })
        startLocationJob()
        // 眼镜连接后重新开始定位
        EllenoManager.bleClient().registerConnectState {
            when (it) {
                // Only the connected state restarts location; every other state is ignored.
                GlassBleClient.ConnectState.STATE_CONNECT -> {
                    startLocationJob()
                }

                else -> {}
            }
        }

        // AI 助手 如果是 Ai助手  页面 切换为其他页面就执行断开语音的操作
        EllenoManager.command().setOnGlassPageChangeListener {
            try {
                // Moving to any page other than the AI page resets the AI client, and errors from
                // the reset are swallowed.
                if (it != GlassSettingConst.PageType.TYPE_POWER_AI) {
                    CMGClient.ai().reset()
                }
            } catch (e: Throwable) {
            }
        }

        // 启动蓝牙服务. 授权定位权限成功后再启动
        PermissionUtils.mLocationPermissionChangeLD.observeForever {
            // The observer is registered forever, so the service is started on every true emission
            // and not just the first one.
            if (it) {
                BluetoothService.startService()
            }
        }
    }

    /**
     * Only logs; Android does not call onTerminate on production devices, so cleanup must not
     * depend on it.
     */
    override fun onTerminate() {
        LogUtils.info(TAG, "onTerminate")
        super.onTerminate()
    }
}
