/*
 * Lets callers pass plain arguments: each method builds a string parameter map, attaches a bearer
 * header and forwards it to one shared Retrofit service. That service is created on first use, and
 * the header is rebuilt on every call, so a changed AppInfoManager.token applies to the next
 * request.
 */
package com.ixlevel.base_lib.billing.api

import com.evralin.lib.net.remote.network.RetrofitManager
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig

import kotlin.LazyThreadSafetyMode

import retrofit2.Response

object PurchaseApi {

    /**
     * SYNCHRONIZED makes concurrent first calls build the service only once, and the "api" domain
     * is read at that moment, so later environment changes do not reach this instance.
     */
    private val apiService: IPurchaseApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val c = RetrofitConfig(EnvironmentManager.getDomain("api"))
        RetrofitManager.getInstance(c.baseUrl).getRetrofit(c)
            .create(IPurchaseApi::class.java)
    }

    private val headers get() = mapOf("Authorization" to "Bearer ${AppInfoManager.token}")

    suspend fun createOrder(productId: String): Response<PurchaseResponse<String>> {
        return apiService.createOrder(headers, mapOf("skuId" to productId))
    }

    suspend fun verify(
        serverOrderId: String,
        purchaseOrderId: String,
        productId: String,
        purchaseToken: String
    ): Response<PurchaseResponse<String>> {
        val params = mapOf(
            "orderNo" to serverOrderId,
            "purchaseOrderId" to purchaseOrderId,
            "purchaseToken" to purchaseToken,
            "skuId" to productId
        )
        return apiService.verify(headers, params)
    }

    suspend fun records(
        page: Int,
        size: Int
    ): Response<PurchaseResponse<Records>> {
        // Retrofit query maps take strings, so the numbers are converted here.
        val params = mapOf("page" to page.toString(), "size" to size.toString())
        return apiService.records(headers, params)
    }

    suspend fun checkAccess(): Response<PurchaseResponse<AccountBalance>> {
        return apiService.checkAccess(headers)
    }

    /**
     * 扣费
     */
    suspend fun consume(serviceType: String,
                        sessionId: String,
                        durationSeconds: Long
    ): Response<PurchaseResponse<AccountBalance>> {
        // The session id is sent as relatedBusinessId and the duration as a decimal string.
        val params = mapOf("serviceType" to serviceType
            , "relatedBusinessId" to sessionId
            , "durationSeconds" to durationSeconds.toString())
        return apiService.consume(headers, params)
    }
}
