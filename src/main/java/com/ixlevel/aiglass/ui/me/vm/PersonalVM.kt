/*
 * Holds the user's profile for the "me" screen and keeps a list of menu items in step with it.
 * init loads the cached user info from AppInfoManager and writes each stored field into the
 * matching menu item's message. getConfig and saveConfig map a localized menu title to one field
 * of userInfo. Edits go through updateMenuItemMessage or updateAvatarMenuItem, which rewrite the
 * menu list and then push the whole profile to the server with updateUserInfo. uploadAvatar sends
 * an avatar file first, stores the returned server path through saveConfig, and then calls
 * updateUserInfo.
 */
package com.ixlevel.aiglass.ui.me.vm

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.network.login.LoginService
import com.ixlevel.aiglass.network.login.UpdateProfileRequest
import com.ixlevel.aiglass.plugins.menuItem.MenuItem
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.me.state.PersonalUIState
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.entity.UserInfoBean
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * init must run before the other methods, since it fills userInfo, which getConfig, saveConfig and
 * updateUserInfo all read.
 */
class PersonalVM : BaseViewModel<PersonalUIState>() {
    val TAG = "[PersonalVM]"
    override fun init(state: PersonalUIState) {
        super.init(state)

        userInfo = AppInfoManager.currentUserInfo()

        // The menu list is read through an unchecked cast. A null list only logs a warning, and
        // items stay as they were.
        val currentMenuItems = mState.menuItem.get() as List<MenuItem>?
        if (currentMenuItems != null) {
            val updatedItems = currentMenuItems.map { item ->
                val config = getConfig(item.title)

                // Items whose stored value is blank keep their existing message.
                if (config.isNotBlank()) {
                    // The avatar item takes the stored value only when it names a file that exists
                    // on this device. Otherwise the item is returned unchanged from the map
                    // lambda.
                    if (
                        item.title == XCResourceUtil.getString(R.string.profile_picture) &&
                        !File(config).exists()
                    )
                        return@map (item)
                    item.copy(message = config)
                } else {
                    item
                }
            }

            mState.menuItem.set(updatedItems)
        } else {
            LogUtils.warn(TAG, "初始化失败")
        }
    }

    /**
     * Set from AppInfoManager in init and changed in place by saveConfig. It stays null until init
     * runs, or when no user is cached.
     */
    var userInfo: UserInfoBean? = null
    
    /**
     * 生成默认头像文件
     * @return 生成的文件，失败时为 null
     */
    @SuppressLint("UseKtx")
    fun createDefaultAvatarFile(context: Context): File? {
        // Copies the bundled ic_logo resource to avatar.jpg in the app's external files directory
        // and replaces any earlier copy. Both streams are closed by use, even when the copy
        // throws.
        return try {
            val inputStream = context.resources.openRawResource(R.drawable.ic_logo)
            val outputFile = File(context.getExternalFilesDir(null), "avatar.jpg")

            inputStream.use { input ->
                FileOutputStream(outputFile).use { outputStream ->
                    input.copyTo(outputStream)
                }
            }

            // 验证文件完整性
            if (!outputFile.exists() || !outputFile.canRead() || outputFile.length() <= 0) {
                LogUtils.error(TAG, "默认头像文件不可用: ${outputFile.absolutePath}")
                return null
            }

            LogUtils.info(TAG, "成功创建默认头像文件: ${outputFile.absolutePath}")
            outputFile
        } catch (e: Exception) {
            LogUtils.error(TAG, "创建默认头像文件失败: ${e.message}")
            null
        }
    }

    /**
     * Turns a date written with "/" or "-" into ISO form. For example, "2001/3/5" splits into
     * ["2001","3","5"] and is padded to "2001-03-05". Empty pieces are dropped, so "2001--3-5"
     * also works. Fewer than three parts throw IndexOutOfBoundsException, and an impossible date
     * such as month 13 makes LocalDate.parse throw.
     */
    fun formatBirthday(birthday: String): String {
        // 分割日期并处理补零
        val parts = birthday.replace("/", "-")
            .split("-")
            .filter { it.isNotEmpty() }

        val year = parts[0].padStart(4, '0')            // 年份补全到4位
        val month = parts[1].padStart(2, '0')           // 月份补全到2位
        val day = parts[2].padStart(2, '0')             // 日期补全到2位

        return LocalDate.parse("$year-$month-$day").toString()
    }

    /**
     * Matches the title against localized string resources, so it depends on the menu titles using
     * the same strings. An unknown title, or a null userInfo, gives "".
     */
    fun getConfig(title: String): String {

        if (title == XCResourceUtil.getString(R.string.profile_picture)) {
            return userInfo?.avatar ?: ""
        }

        if (title == XCResourceUtil.getString(R.string.username)) {
            return userInfo?.username ?: ""
        }

        if (title == XCResourceUtil.getString(R.string.gender)) {
            return userInfo?.gender ?: ""
        }

        if (title == XCResourceUtil.getString(R.string.birthday)) {
            return userInfo?.birthday ?: ""
        }

        if (title == XCResourceUtil.getString(R.string.region)) {
            return userInfo?.country ?: ""
        }

        return ""
    }

    /**
     * Each check runs on its own, and at most one can match a given title. The userInfo is written
     * back to AppInfoManager even when no title matched. With no user loaded, nothing is changed,
     * and null is passed on.
     */
    fun saveConfig(title: String, value: String) {
        if (title == XCResourceUtil.getString(R.string.profile_picture)) {
            userInfo?.avatar = value
        }

        if (title == XCResourceUtil.getString(R.string.username)) {
            userInfo?.username = value
        }

        if (title == XCResourceUtil.getString(R.string.gender)) {
            userInfo?.gender = value
        }

        if (title == XCResourceUtil.getString(R.string.birthday)) {
            userInfo?.birthday = value
        }

        if (title == XCResourceUtil.getString(R.string.region)) {
            userInfo?.country = value
        }

        AppInfoManager.setUserInfo(userInfo)

    }

    /**
     * Only the avatar item's message changes. The whole profile, including fields not edited here,
     * is then sent to the server.
     */
    fun updateAvatarMenuItem(filePath: String) {
        val currentItems = mState.menuItem.get() as List<MenuItem>? ?: return
        val updatedItems = currentItems.map { item ->
            if (item.title == XCResourceUtil.getString(R.string.profile_picture)) {
                item.copy(message = filePath)
            } else {
                item
            }
        }
        mState.menuItem.set(updatedItems)

        updateUserInfo()
    }

    /**
     * 更新指定菜单项的message
     * @param item 要更新的菜单项
     * @param newMessage 新的消息文本
     */
    fun updateMenuItemMessage(item: MenuItem, newMessage: String) {
        // A blank value is rejected before the menu list or the server is touched.
        if (newMessage.isBlank()){
            LogUtils.warn(TAG, "更新失败")
            return
        }

        val currentItems = mState.menuItem.get() as List<MenuItem>?
        if (currentItems != null) {
            // Matching uses equals, so every item equal to the given one gets the new message. The
            // menu message changes, but userInfo does not, so the profile sent next carries the
            // fields as they already stand.
            val updatedItems = currentItems.map { currentItem ->
                if (currentItem == item) {
                    currentItem.copy(message = newMessage)
                } else {
                    currentItem
                }
            }
            mState.menuItem.set(updatedItems)
        }
        updateUserInfo()
    }

    public fun updateUserInfo() {
        // Runs on viewModelScope, so the request is dropped if the ViewModel is cleared. The
        // blocking execute() call is moved to the IO dispatcher.
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // Taking a local copy gives one consistent reference for building the request.
                    // With no user, the block yields null, and that falls to the failure toast
                    // below.
                    val info = userInfo
                    if (info != null) {
                        LogUtils.info("$TAG  ${info.id}")

                        val updateRequest = UpdateProfileRequest(
                            nickname = info.username,
                            gender = info.gender,
                            birthday = info.birthday,
                            country = info.country,
                            avatarName = info.avatar
                        )

                        LoginService.updateProfile(info.id, updateRequest)
                            .execute()
                    } else {
                        null
                    }
                }

                // Success needs both an HTTP 2xx status and a body code of 200. An HTTP success
                // with any other body code shows the server's message, or a fallback text when
                // there is none.
                if (response?.isSuccessful == true) {
                    val body = response.body()
                    LogUtils.info("$TAG onSendCodeClicked response: $body")
                    if (body?.code == 200) {
                        ToastUtils.show(XCResourceUtil.getString(R.string.info_update_success))
                    } else {
                        val errorMessage = body?.message ?: XCResourceUtil.getString(R.string.info_update_failed_retry_later)
                        ToastUtils.showShort(errorMessage)
                        LogUtils.error("$TAG updateUserInfo failed, server message: ${body?.message}")
                    }
                } else {
                    val errorMessage = XCResourceUtil.getString(R.string.info_update_failed_retry_later)
                    ToastUtils.showShort(errorMessage, R.mipmap.icon_toast_warn)
                }
            } catch (e: IOException) {
                LogUtils.error("$TAG sendAvatar network error ${e.message}")
                val errorMessage = XCResourceUtil.getString(R.string.network_error_unable_connect_server)
                ToastUtils.showShort(errorMessage, R.mipmap.icon_toast_warn)
            } catch (e: Exception) {
                LogUtils.error("$TAG sendAvatar unexpected error ${e.message}")
                val errorMessage = XCResourceUtil.getString(R.string.info_update_failed_retry_later)
                ToastUtils.showShort(errorMessage, R.mipmap.icon_toast_warn)
            }
        }
    }

    fun uploadAvatar(context: Context, onComplete: (Boolean, String?) -> Unit) {
        var file = File("")
        if (!file.exists()) {
            // When no default file can be made, the user sees a toast and onComplete is never
            // called.
            file = createDefaultAvatarFile(context) ?: run {
                LogUtils.error(TAG, "无法获取默认头像文件")
                ToastUtils.showShort(
                    context.getString(R.string.avatar_default_load_failed_retry_later),
                    R.mipmap.icon_toast_warn
                )
                return
            }
        }

        viewModelScope.launch {
            try {
                // The file is sent as an untyped binary part under the form field "file", keeping
                // its own name.
                val requestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)

                val response = withContext(Dispatchers.IO) {
                    LoginService.postAvatar(filePart).execute()
                }

                if (response.isSuccessful) {
                    val body = response.body()
                    LogUtils.info("$TAG onSendCodeClicked response: $body")
                    // Only a body code of 200 counts as success. A null data path skips
                    // saveConfig, but the profile update is still sent.
                    if (body?.code == 200) {

                        LogUtils.info("$TAG body: ${body.data}")
                        val uploadedAvatarPath = body.data
                        if (uploadedAvatarPath != null) {
                            // Stores the server path as userInfo.avatar and writes userInfo back
                            // through AppInfoManager.
                            saveConfig(XCResourceUtil.getString(R.string.profile_picture), uploadedAvatarPath)
                        }
                        // Runs after saveConfig, so the profile sent to the server already holds
                        // the new avatar path. It launches its own coroutine and is not awaited
                        // before onComplete.
                        updateUserInfo()

                        // onComplete runs inside the launched coroutine on viewModelScope, after
                        // the upload response has been handled.
                        onComplete(true, null)
                    } else {
                        val errorMsg = body?.message ?: context.getString(R.string.upload_avatar_failed)
                        ToastUtils.showShort(errorMsg)
                        LogUtils.error("$TAG sendAvatar failed, server message: ${body?.message}")
                        onComplete(false, errorMsg)
                    }
                } else {
                    val errorMsg = context.getString(R.string.upload_avatar_failed_retry_later)
                    ToastUtils.showShort(errorMsg, R.mipmap.icon_toast_warn)
                    onComplete(false, errorMsg)
                }
            } catch (e: IOException) {
                LogUtils.error("$TAG sendAvatar network error ${e.message}")
                val errorMsg = context.getString(R.string.network_error_unable_connect_server)
                ToastUtils.showShort(errorMsg, R.mipmap.icon_toast_warn)
                onComplete(false, errorMsg)
            } catch (e: Exception) {
                LogUtils.error("$TAG sendAvatar unexpected error ${e.message}")
                val errorMsg = context.getString(R.string.upload_avatar_failed_retry_later)
                ToastUtils.showShort(errorMsg, R.mipmap.icon_toast_warn)
                onComplete(false, errorMsg)
            }
        }
    }


}
