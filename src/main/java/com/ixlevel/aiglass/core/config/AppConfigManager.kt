/*
 * Sets up the environment configuration at start-up and replaces it with a config fetched from the
 * server, at most once an hour and only for a logged-in user. init first gives EnvironmentManager
 * a function that returns the AES key, then compares the stored last-update time with the clock.
 * The fetch runs in the process lifecycle scope. The timestamp is saved only after a successful
 * response, so after a failed response the next init tries again.
 */
package com.ixlevel.aiglass.core.config

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.elleno.ble_lib.utils.LogUtils
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import com.ixlevel.base_lib.manager.domain.entity.EnvironmentConfig
import com.ixlevel.base_lib.utils.SPDelegate
import kotlinx.coroutines.launch

/**
 * App配置模块
 */
object AppConfigManager {

    private val remoteApiLazy = lazy { createAppRemoteApi() }
    private val spDelegate = SPDelegate.getInstance(Utils.getApp())

    private fun createAppRemoteApi(): AppRemoteAPi {
        return AppRemoteAPi()
    }

    private fun getAesKey(): String {
        return XCKeyManager.getAESKey()
    }

    private fun getAppRemoteApi(): AppRemoteAPi {
        return remoteApiLazy.value
    }

    fun init() {
        //初始化环境配置
        EnvironmentManager.init {
            // EnvironmentManager receives a function that returns the key, not the key itself.
            return@init getAesKey()
        }
        //更新远程配置
        val lastUpdateTime = spDelegate.get("app_config_last_update_time", -1L)

        // For example, an update saved 30 minutes ago gives 1,800,000 ms, which is not above
        // 3,600,000, so no fetch is made.
        val isGreatThan1Hour = System.currentTimeMillis() - lastUpdateTime > 60 * 60 * 1000L

        if (isGreatThan1Hour && AppInfoManager.isLogin()) {
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                try {
                    val response = getAppRemoteApi().getAppConfig()
                    if (response.isSuccess()) {
                        LogUtils.info("AppConfigManager", "response: $response")
                        val remoteEnvConfigStr = response.data?.configValue
                        remoteEnvConfigStr?.let {
                            val remoteEnvConfig =
                                GsonUtils.fromJson(it, EnvironmentConfig::class.java)
                            LogUtils.info(
                                "AppConfigManager",
                                "remoteEnvConfig: ${GsonUtils.toJson(remoteEnvConfig)}"
                            )
                            //更新
                            remoteEnvConfig?.let {
                                // The remote config is applied only when it has both LLM config
                                // and domains; a config with either one empty is ignored.
                                if (remoteEnvConfig.LLMConfig.isNotEmpty() && remoteEnvConfig.domains.isNotEmpty()) {
                                    EnvironmentManager.getCurEnv().updateEnvironment(remoteEnvConfig)
                                }
                            }
                        }

                        // The timestamp is saved after any successful response, even when
                        // configValue was null or the config was rejected.
                        spDelegate.put(
                            "app_config_last_update_time",
                            System.currentTimeMillis()
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
