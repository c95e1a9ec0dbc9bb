// Stand-in for com.amap.api.services.core.ServiceSettings of the AMap search SDK: the service language that
// searches ask for (the app sets it from its own language at start).
package com.amap.api.services.core

class ServiceSettings private constructor() {
    var language: String = "zh-CN"

    companion object {
        private val instance = ServiceSettings()

        @JvmStatic
        fun getInstance(): ServiceSettings = instance
    }
}
