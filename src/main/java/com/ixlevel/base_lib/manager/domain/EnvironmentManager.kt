/*
 * Holds the selected environment in a StateFlow and routes domain and LLM lookups to it. init must
 * run first: it stores the key provider the environments need to decrypt their assets and restores
 * the saved line from MMKV, defaulting to PRODUCT. changeEnv switches the line, and registered
 * listeners collect the changes on the main dispatcher.
 */
package com.ixlevel.base_lib.manager.domain

import com.tencent.mmkv.MMKV
import com.ixlevel.base_lib.manager.domain.entity.LLMConfigItem
import com.ixlevel.base_lib.manager.domain.impl.DevEnvironment
import com.ixlevel.base_lib.manager.domain.impl.ProductEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object EnvironmentManager {

    /**
     * These are lazy, so each environment decrypts its asset only when first selected, after init
     * has set encryptKey.
     */
    private val devEnv: DevEnvironment by lazy { DevEnvironment() }
    private val productEnv: ProductEnvironment by lazy { ProductEnvironment() }

    lateinit var encryptKey: (() -> String)

    private lateinit var innerEnvStatus: MutableStateFlow<IEnvironment>

    private lateinit var envStatus: StateFlow<IEnvironment>

    private fun getEnv(line: String): IEnvironment {
        return when (line) {
            "DEV" -> devEnv
            "PRODUCT" -> productEnv
            else -> throw IllegalArgumentException("Unknown line：${line}")
        }
    }

    fun changeEnv(line: IEnvironment.Line) {
        // StateFlow skips a value equal to the current one, so selecting the active line again
        // notifies no listener.
        innerEnvStatus.value = getEnv(line.name)
    }

    fun getCurEnv(): IEnvironment {
        return envStatus.value
    }

    fun getDomain(key: String): String {
        return envStatus.value.getDomain(key)
    }

    fun getLLMConfig(key: String): LLMConfigItem {
        return envStatus.value.getLLMConfig(key)
    }

    fun init(key: (() -> String)) {
        encryptKey = key
        val mmkv = MMKV.defaultMMKV()
        // getEnv throws for any stored value other than DEV or PRODUCT.
        val lastEnv = mmkv.getString("app_environment", "PRODUCT")!!

        innerEnvStatus = MutableStateFlow(getEnv(lastEnv))
        envStatus = innerEnvStatus.asStateFlow()
    }


    fun registerEnvChangeListener(
        scope: CoroutineScope,
        listener: (IEnvironment) -> Unit
    ): Job {
        // A StateFlow gives collectors its current value first, so the listener runs at once with
        // the active environment and then on each change until the returned Job is cancelled.
        return scope.launch(Dispatchers.Main) {
            envStatus.collect { newEnv ->
                listener(newEnv)
            }
        }
    }
}
