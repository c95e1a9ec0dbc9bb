/*
 * Picks the provider set from the current server region each time serviceFactory is read.
 */
package com.ixlevel.aiglass.core.service

import com.ixlevel.base_lib.manager.domain.ServerRegionHelper

/**
 * 根据区域选择服务创建工厂
 * ZH区域使用中国国内的服务，其他区域使用海外服务
 */
object ServiceModule {
    val serviceFactory: IServiceFactory
        get() {
            val currentRegion = ServerRegionHelper.curServerRegion
            // This compares against "zh" exactly, so a region such as "ZH" or null gets the
            // overseas factory.
            return if (currentRegion == "ZH".lowercase()) {
                MainLandServiceFactory()
            } else {
                OverseaServiceFactory()
            }
        }
}
