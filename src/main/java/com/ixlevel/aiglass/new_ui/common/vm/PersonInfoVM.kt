/*
 * Edits the signed-in user's profile, one field per call. Each text change builds a parameter map,
 * sends it through updateUserInfoItem, and on success replaces the user stored in AppInfoManager
 * with the server's returned copy. changeHeader instead writes the bitmap to a JPEG file, uploads
 * it as multipart form data and patches only the avatar of a copy of the stored user. Nothing is
 * exposed as LiveData, so results reach the UI through AppInfoManager and toasts alone.
 */
package com.ixlevel.aiglass.new_ui.common.vm

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.network.login.LoginService
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import com.ixlevel.base_lib.net.utils.ext.createParams
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PersonInfoVM : BaseViewModel() {
    /**
     * Built lazily on first use, so no API object exists until a change method runs.
     */
    private val remoteApi: AppRemoteAPi by lazy {
        createRemoteApi();
    }

    private fun createRemoteApi(): AppRemoteAPi {
        return AppRemoteAPi();
    }

    /**
     * Unlike the other text updates, only the new username is sent here.
     */
    fun changeUserName(username: String) {
        requsetData {
            val param = createParams();
            param.apply {
                this["username"] = username
            }
            val result = remoteApi.updateUserInfoItem(param);
            if (result.isSuccess()) {
                ToastUtils.showShort(XCResourceUtil.getString(R.string.change_success));
                val userInfoBean = result.data;
                // Replaces the stored user with the server's copy, so local state reflects
                // whatever the server now holds.
                AppInfoManager.setUserInfo(userInfoBean);
            } else {
                result.message?.also {
                    ToastUtils.showShort(it);
                }
            }
        }
    }

    fun changeSex(sex: String) {
        requsetData {
            val param = createParams();
            param.apply {
                this["gender"] = sex
                // The other text updates also send the current username, or an empty string when
                // no user is stored.
                this["username"] = AppInfoManager.currentUserInfo()?.username ?: ""
            }
            val result = remoteApi.updateUserInfoItem(param);
            if (result.isSuccess()) {
                ToastUtils.showShort(XCResourceUtil.getString(R.string.change_success));
                val userInfoBean = result.data;
                AppInfoManager.setUserInfo(userInfoBean);
            } else {
                result.message?.also {
                    ToastUtils.showShort(it);
                }
            }
        }
    }

    fun changeBirthday(birthday: String) {
        requsetData {
            val param = createParams();
            param.apply {
                this["birthday"] = birthday
                this["username"] = AppInfoManager.currentUserInfo()?.username ?: ""
            }
            val result = remoteApi.updateUserInfoItem(param);
            if (result.isSuccess()) {
                ToastUtils.showShort(XCResourceUtil.getString(R.string.change_success));
                val userInfoBean = result.data;
                AppInfoManager.setUserInfo(userInfoBean);
            } else {
                result.message?.also {
                    ToastUtils.showShort(it);
                }
            }
        }
    }

    fun changeCountry(country: String) {
        requsetData {
            val param = createParams();
            param.apply {
                this["country"] = country
                this["username"] = AppInfoManager.currentUserInfo()?.username ?: ""
            }
            val result = remoteApi.updateUserInfoItem(param);
            if (result.isSuccess()) {
                ToastUtils.showShort(XCResourceUtil.getString(R.string.change_success));
                val userInfoBean = result.data;
                AppInfoManager.setUserInfo(userInfoBean);
            } else {
                result.message?.also {
                    ToastUtils.showShort(it);
                }
            }
        }
    }

    /**
     * The request runs in four steps: save, wrap the file, upload, then check the response.
     */
    fun changeHeader(bitmap: Bitmap) {
        requsetData {
            val path = FileCreateUtils.createImagePath()
            // The final true asks the library to recycle the bitmap after saving, so the caller
            // must not draw it again.
            ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)
            val file = File(path)
            val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            // The server receives the image under the form field name "file", with the generated
            // file name.
            val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
            val call = LoginService.postAvatar(part)
            // execute() sends the request synchronously, blocking the current thread until the
            // response arrives.
            val response = call.execute()
            // An HTTP error, a null body and blank data all end in the same upload-failed toast.
            if (response.isSuccessful) {
                val result = response.body()
                if (result !== null) {
                    // The comparison with true also treats null data as a failure.
                    if (result.data?.isNotBlank() == true) {
                        // The avatar is set on a copy, not the stored object; with no stored user,
                        // null is passed to setUserInfo.
                        val newUserInfo = AppInfoManager.currentUserInfo()?.copy()
                        newUserInfo?.avatar = result.data
                        AppInfoManager.setUserInfo(newUserInfo)
                        ToastUtils.showShort(XCResourceUtil.getString(R.string.change_success))
                    } else {
                        ToastUtils.showShort(XCResourceUtil.getString(R.string.upload_avatar_failed))
                    }
                } else {
                    ToastUtils.showShort(XCResourceUtil.getString(R.string.upload_avatar_failed))
                }
            } else {
                ToastUtils.showShort(XCResourceUtil.getString(R.string.upload_avatar_failed))
            }
        }
    }
}
