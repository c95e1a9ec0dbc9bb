/*
 * Declares the Retrofit suspend endpoints for creating orders, verifying purchases, paging wallet
 * records, checking the balance and charging usage. Each call takes the caller's header map and
 * returns the raw Response around a PurchaseResponse envelope. POST bodies are string maps sent as
 * JSON.
 */
package com.ixlevel.base_lib.billing.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface IPurchaseApi {
    /**
     * The pay paths are relative to the base URL's path, but the wallet paths begin with "/", so
     * Retrofit resolves them from the host root.
     */
    @Headers("Content-Type: application/json")
    @POST("api/pay/create")
    suspend fun createOrder(
        @HeaderMap headers: Map<String, String>,
        @Body params: Map<String, String>
    ): Response<PurchaseResponse<String>>

    @Headers("Content-Type: application/json")
    @POST("api/pay/verify")
    suspend fun verify(
        @HeaderMap headers: Map<String, String>,
        @Body params: Map<String, String>
    ): Response<PurchaseResponse<String>>

    /** 消费流水（分页） */
    @GET("/api/wallet/records")
    suspend fun records(
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, String>
    ): Response<PurchaseResponse<Records>>

    /** 查询账户余额 **/
    @GET("/api/wallet/check-access")
    suspend fun checkAccess(
        @HeaderMap headers: Map<String, String>
    ): Response<PurchaseResponse<AccountBalance>>

    /**
     * 扣费
     */
    @Headers("Content-Type: application/json")
    @POST("/api/wallet/consume")
    suspend fun consume(
        @HeaderMap headers: Map<String, String>,
        @Body params: Map<String, String>
    ): Response<PurchaseResponse<AccountBalance>>
}
