/*
 * Exposes the app's backend endpoints as suspend functions over one Retrofit `AppService`. Most
 * wrappers run the service call inside `processCall` and pass what it returns to `convertWrapper`,
 * so callers receive a `Resource`. The service is built on the first `getService2()` call and
 * reused for the life of this object. `getUserInfo` also stores a successful result in
 * `AppInfoManager`, and `updateUserInfoItem` reads the current user's id from it to build its
 * path. Uploads go from `uploadFile` (content `Uri`) to `upload` (raw stream), which streams the
 * bytes as one multipart form part.
 */
package com.ixlevel.aiglass.net

import android.content.Context
import android.net.Uri
import com.evralin.lib.net.dto.Resource
import com.evralin.lib.net.remote.network.RetrofitManager
import com.evralin.lib.net.remote.remotedata.BaseRemoteData
import com.ixlevel.aiglass.net.entity.AITextTranslateBean
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean
import com.ixlevel.aiglass.net.entity.RemoteAppConfig
import com.ixlevel.aiglass.net.entity.TextTranslateBean
import com.ixlevel.aiglass.utils.FileUtils
import com.ixlevel.base_lib.entity.LoginDataBean
import com.ixlevel.base_lib.entity.PasswordDefaluBean
import com.ixlevel.base_lib.entity.UserInfoBean
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.config.AppNetConstant
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import com.ixlevel.base_lib.net.utils.ext.createParams
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.source

class AppRemoteAPi: BaseRemoteData() {

    suspend fun getDataForMap(): Resource<*> {
        return convertWrapper(processCall {
            val m = createParams()
            getService2().getDataForMap(m)
        })
    }

    suspend fun updateUserInfoItem(hashMap: HashMap<String, Any>): Resource<UserInfoBean> {
        return convertWrapper(processCall {
            // The id is put straight into the relative path, so with no current user Kotlin's
            // string template yields "api/profile/null".
            getService2().updateUserInfoItem("api/profile/${AppInfoManager.currentUserInfo()?.id}", hashMap)
        })
    }

    suspend fun textTranslate(hashMap: HashMap<String, Any>): Resource<TextTranslateBean> {
        return convertWrapper(processCall {
            getService2().textTranslate(hashMap)
        })
    }
    //翻译
    suspend fun textAITranslate(hashMap: HashMap<String, Any>): Resource<AITextTranslateBean> {
        return convertWrapper(processCall {
            getService2().textAITranslate(hashMap)
        })
    }
    suspend fun checkUpdate(hashMap: HashMap<String, Any>): Resource<AppUpdateInfoBean> {
        return convertWrapper(processCall {
            getService2().checkUpdate(hashMap)
        })
    }


    suspend fun getAppConfig(): Resource<RemoteAppConfig> {
        return convertWrapper(processCall {
            // Only these two fixed pairs are sent, so this method takes no arguments from callers.
            val map = mapOf("platform" to "Android", "configKey" to "elleno")
            getService2().getAppConfig(map)
        })
    }

    /**
     * SYNCHRONIZED mode means that if several coroutines call `getService2()` at once, one builds
     * the service while the others wait, and all then share that same instance.
     */
    private val serviceLazy2 = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createService2()
    }

     suspend fun checkGlassUpdate(hashMap: HashMap<String, Any>): Resource<AppUpdateInfoBean> {
        return convertWrapper(processCall {
            getService2().checkGlassUpdate(hashMap)
        })
    }

    suspend fun register(hashMap: HashMap<String, Any>): Resource<*> {
        return convertWrapper(processCall {
            getService2().register(hashMap)
        })
    }

    /**
     * This call is not wrapped in `processCall` or `convertWrapper`, so nothing here catches a
     * failure or maps it to a `Resource`. The caller receives the body as it is and is responsible
     * for reading and closing it.
     */
    suspend fun downloadGlassFir(request: String): ResponseBody? {
        return getService2().downloadGlassFir(request)
    }
    suspend fun changePassword(hashMap: HashMap<String, Any>): Resource<*> {
        return convertWrapper(processCall {
            getService2().changePassword(hashMap)
        })
    }

    suspend fun logoutAccount(hashMap: HashMap<String, Any>): Resource<*> {
        return convertWrapper(processCall {
            getService2().logoutAccount(hashMap)
        })
    }

    suspend fun logoutCancelAccount(id: Int, hashMap: HashMap<String, Any>): Resource<*> {
        return convertWrapper(processCall {
            getService2().logoutCancelAccount(id, hashMap)
        })
    }

    suspend fun getUserInfo(hashMap: HashMap<String, Any>): Resource<UserInfoBean> {
        return convertWrapper(processCall {
            getService2().getUserInfo(hashMap)
        }).apply {
            if (isSuccess()) {
                AppInfoManager.setUserInfo(this.data)
            }
        }
    }

    suspend fun resetPassword(hashMap: HashMap<String, Any>): Resource<*> {
        return convertWrapper(processCall {
            getService2().resetPassword(hashMap)
        })
    }

    /**
     * This overload takes `isPhone` and hands both arguments to `sendRegisterCode`. The
     * two-argument `register` instead calls the service's own `register` endpoint.
     */
    suspend fun register(isPhone: Boolean, hashMap: HashMap<String, Any>): Resource<*> {
        return convertWrapper(processCall {
            sendRegisterCode(isPhone, hashMap)
        })
    }

    suspend fun forgetPasswordVertify(isPhone: Boolean, hashMap: HashMap<String, Any>): Resource<UserInfoBean> {
        return convertWrapper(processCall {
            forgetPasswordVerifyRequest(isPhone, hashMap)
        })
    }

    suspend fun logoutAccountVertify(isPhone: Boolean, hashMap: HashMap<String, Any>): Resource<UserInfoBean> {
        return convertWrapper(processCall {
            logoutAccountVerifyRequest(isPhone, hashMap)
        })
    }


    suspend fun oneKeyLogin(hashMap: HashMap<String, Any>): Resource<LoginDataBean> {
        return convertWrapper(processCall {
            getService2().oneKeyLogin(hashMap)
        })
    }

    suspend fun login(hashMap: HashMap<String, Any>): Resource<LoginDataBean> {
        return convertWrapper(processCall {
            getService2().login(hashMap)
        })
    }

    //发送验证码
    suspend fun sendVertify(
        isPhone: Boolean,
        hashMap: HashMap<String, Any>
    ): Resource<*> {
        return convertWrapper(processCall {
            sendVertifyCodeRequest(isPhone, hashMap)
        })
    }

    //查询当前登录账号已修改的默认密码
    suspend fun hasSetPassword(hashMap: HashMap<String, Any>): Resource<PasswordDefaluBean>{
        return convertWrapper(
            processCall {
                getService2().hasSetPassword(hashMap)
            }
        )
    }


    /**
     * 上传
     */
    suspend fun upload(
        name: String,
        length: Long,
        inputStream: InputStream?,
    ): Resource<String> {
        // When the stream is null, no request is made and the caller gets error 3000 with the file
        // name. `uploadFile` produces a null stream when opening the `Uri` fails.
        if (inputStream == null) {
            return Resource.Error(3000, "open file failed: $name")
        }

        // 以给定长度把输入流写入请求体
        val requestBody = object : RequestBody() {
            // A null content type means OkHttp adds no Content-Type header for this part.
            override fun contentType(): MediaType? = null

            // The declared length comes from the caller. With `uploadFile` it is the length
            // reported by `FileUtils.getFileMetaData`, not a count of the bytes actually written.
            override fun contentLength(): Long = length

            override fun writeTo(sink: BufferedSink) {
                // `writeAll` copies the stream to the sink until the end of the stream.
                sink.writeAll(inputStream.source())
            }
        }

        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", name, requestBody)
            .build()
        return convertWrapper(processCall { getService2().uploadFile(multipartBody) })
    }

    suspend fun uploadFile(context: Context, uri: Uri): Resource<String> {
        // The metadata supplies the name and length that `upload` uses for the multipart part and
        // the request body.
        val fileMetaData = FileUtils.getFileMetaData(context, uri)
        // Any exception from the resolver becomes null here, the same as when `openInputStream`
        // itself returns null. `upload` then reports error 3000 for both cases.
        val inputStream = try {
            context.getContentResolver().openInputStream(uri)
        } catch (e: java.lang.Exception) {
            null
        }
        return upload(fileMetaData.name, fileMetaData.length, inputStream)
    }

    private fun createService2(): AppService {
        val config = RetrofitConfig(AppNetConstant.BASE_URL)
        return RetrofitManager.getInstance(config.baseUrl).getRetrofit(config)
            .create(AppService::class.java)
    }

    /**
     * Every wrapper in this class reaches the network through this method. The first call runs
     * `createService2()` through the lazy holder.
     */
    internal fun getService2(): AppService {
        return serviceLazy2.value
    }
}
