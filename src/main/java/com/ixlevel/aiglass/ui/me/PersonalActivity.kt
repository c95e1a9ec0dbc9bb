/*
 * Lets the user edit profile fields (avatar, username, gender, birthday and region) from a menu
 * list, and sends changes to the server on leaving. A menu click is routed by comparing the item's
 * title with string resources. Each dialog's confirm callback goes to an on...Changed handler.
 * That handler acts only when the value differs from the stored one: it sets hasDataChanged, saves
 * through the view model and refreshes the row. Avatar changes run through the bottom button
 * layout and ClickProxy to a camera or gallery activity; onActivityResult writes the image to a
 * JPEG file and sets hasAvatarChanged, and onBackClicked reads both flags to choose between avatar
 * upload, user info update or a plain finish.
 */
package com.ixlevel.aiglass.ui.me

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.dialog.DynamicBottomDialog
import com.ixlevel.aiglass.dialog.EditDialog
import com.ixlevel.aiglass.plugins.menuItem.MenuItem
import com.ixlevel.aiglass.plugins.menuItem.MenuItemType
import com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.me.state.PersonalUIState
import com.ixlevel.aiglass.ui.me.vm.PersonalVM
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch

class PersonalActivity : BaseActivity<PersonalUIState, PersonalVM>() {
    override fun getDataBindingConfig(): DataBindingConfig {
        // 18、3 为数据绑定变量 ID：视图模型与点击代理
        return DataBindingConfig(R.layout.activity_personal, 18, mViewMode).addBindingParam(
            3,
            ClickProxy()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Captured once because, inside the anonymous listener object below, `this` would refer to
        // the listener instead of the activity.
        val activity = this@PersonalActivity

        // 添加返回按钮的点击事件
        findViewById<ImageView>(R.id.iv_top_bar_back)!!.setOnClickListener {
            onBackClicked(activity, it)
        }

        val menuViewPlugin = findViewById<MenuViewPlugin>(R.id.menuPlugin)!!
        menuViewPlugin.setOnMenuItemClickListener(object : MenuViewPlugin.OnMenuItemClickListener {
            override fun onMenuItemClicked(view: MenuViewPlugin?, item: MenuItem) {
                // Only MESSAGE items are handled. The checks are separate ifs on the displayed
                // title, so a row acts only when its title equals one of these localized strings
                // exactly, and a title matching none of them does nothing.
                if (item.type == MenuItemType.MESSAGE) {
                    if (item.title == getString(R.string.profile_picture)) {
                        // The lambda given to requestPermission shows the bottom button layout;
                        // ClickProxy.onCancel and each handled image result hide it again.
                        PermissionUtils.requestPermission(PermissionUtils.PERMISSION_CAMERA) {
                            setVisible(true)
                        }
                    }

                    // The edit dialog starts from the stored value, and onUsernameChanged compares
                    // against that same value, so confirming without edits marks nothing as
                    // changed.
                    if (item.title == getString(R.string.username)) {
                        LogUtils.info("clicked: 用户名, message: ${item.message}")

                        // 使用 EditDialog
                        EditDialog(this@PersonalActivity)
                            .setInitialText(mViewMode.getConfig(item.title))
                            .setOnConfirmListener {
                                onUsernameChanged(activity, item, it)
                            }.show()
                    }

                    // The picker preselects the stored gender; its result reaches onGenderChanged
                    // as Any and is cast to String there.
                    if (item.title == getString(R.string.gender)) {
                        // 使用 DynamicBottomDialog
                        DynamicBottomDialog(this@PersonalActivity)
                            .setPickerTitle(getString(R.string.select_gender))
                            .setPickerType(DynamicBottomDialog.PickerType.GENDER)
                            .setDefaultMessage(mViewMode.getConfig(item.title))
                            .setOnConfirmListener { result ->
                                onGenderChanged(activity,item, result)
                            }.show()
                    }

                    if (item.title == getString(R.string.birthday)) {
                        val mConfig = mViewMode.getConfig(item.title)
                        // The stored birthday is the default date only when it is "year-month-day"
                        // with three numeric parts, for example "1990-05-07", which gives 1990, 5
                        // and 7; otherwise the picker opens without a default date.
                        val datePart = mConfig.split("-")

                        // getOrNull plus toIntOrNull turn a missing or non-numeric part into null
                        // instead of throwing; for example "1990-05" leaves day null.
                        val year = datePart.getOrNull(0)?.toIntOrNull()
                        val month = datePart.getOrNull(1)?.toIntOrNull()
                        val day = datePart.getOrNull(2)?.toIntOrNull()

                        // The default date is applied only when all three parts parsed; the
                        // confirmed result is handled as a Triple in onBirthdayChanged.
                        DynamicBottomDialog(this@PersonalActivity)
                            .setPickerTitle(getString(R.string.select_birthday))
                            .setPickerType(DynamicBottomDialog.PickerType.BIRTHDAY)
                            .apply { if (year != null && month != null && day != null) setDefaultDate(year, month, day) }
                            .setOnConfirmListener { result ->
                                onBirthdayChanged(activity,item, result)
                            }.show()
                    }

                    // Region uses the COUNTRY picker type, preselecting the stored region.
                    if (item.title == getString(R.string.region)) {
                        DynamicBottomDialog(this@PersonalActivity)
                            .setPickerTitle(getString(R.string.select_region))
                            .setPickerType(DynamicBottomDialog.PickerType.COUNTRY)
                            .setDefaultMessage(mViewMode.getConfig(item.title))
                            .setOnConfirmListener { result ->
                                onRegionChanged(activity, item, result)
                            }.show()
                    }
                }
            }
        })
    }

    /**
     * GONE rather than INVISIBLE, so the hidden layout also gives up its space in the screen
     * layout.
     */
    override fun setVisible(isVisible: Boolean) {
        val bottomLayout = findViewById<LinearLayout>(R.id.bottomButtonLayout)!!
        bottomLayout.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Runs as a coroutine in lifecycleScope. The activity is finished either inside the upload
     * callback or straight away when the avatar is unchanged, so it stays open until the upload
     * reports back.
     */
    private fun onBackClicked(activity: PersonalActivity, view: View?) {
        // 检查头像是否发生过更改：如果有更改，则上传保存的头像到服务器
        lifecycleScope.launch {
            // Both flags must already hold a value, as `!!` throws on null.
            if (mUIState.hasAvatarChanged.get()!!) {
                // 如果头像更改则上传新头像给服务器
                ToastUtils.show(getString(R.string.uploading_image))
                // In this branch updateUserInfo is called only when the upload fails and data has
                // changed.
                mViewMode.uploadAvatar(activity) { isSuccess, errorMessage ->
                    if (isSuccess) {
                        ToastUtils.show(getString(R.string.upload_avatar_success))
                    } else {
                        ToastUtils.showShort(getString(R.string.upload_avatar_failed))
                        LogUtils.error("头像上传失败：$errorMessage ")

                        // 如果头像上传出错则上传更改过的数据给服务器
                        if (mUIState.hasDataChanged.get()!!) {
                            mViewMode.updateUserInfo()
                        }
                    }

                    // RESULT_OK is set on every path, whether or not anything was changed or
                    // uploaded.
                    setResult(RESULT_OK)
                    activity.finish()
                }
            } else {
                // 如果昵称、性别、生日、国家地区信息更改则上传给服务器
                if (mUIState.hasDataChanged.get()!!) {
                    mViewMode.updateUserInfo()
                }

                setResult(RESULT_OK)
                activity.finish()
            }
        }
    }

    /**
     * Marks data as changed only when the new name differs from the stored config for this title.
     * The view model then saves it and updates the row's message so the list shows it at once.
     */
    private fun onUsernameChanged(
        activity: PersonalActivity,
        item: MenuItem,
        newName: String
    ) {
        LogUtils.info("新的用户名: $newName")
        if (newName != mViewMode.getConfig(item.title)) {
            mUIState.hasDataChanged.set(true)
            mViewMode.saveConfig(item.title, newName)
            mViewMode.updateMenuItemMessage(item, newName)
        }
    }

    private fun onGenderChanged(
        activity: PersonalActivity,
        item: MenuItem,
        result: Any
    ) {
        // The cast throws ClassCastException if the picker returns anything but a String.
        val gender = result as String
        LogUtils.info("性别: $gender")
        if (gender != mViewMode.getConfig(item.title)) {
            mUIState.hasDataChanged.set(true)
            mViewMode.saveConfig(item.title, gender)
            mViewMode.updateMenuItemMessage(item, gender)
        }
    }

    private fun onBirthdayChanged(
        activity: PersonalActivity,
        item: MenuItem,
        result: Any
    ) {
        // A result that is not a Triple is ignored. A Triple is joined with "/" before formatting,
        // so (1990, 5, 7) becomes "1990/5/7"; the formatted value is then compared with the stored
        // one like the other fields.
        if (result is Triple<*, *, *>) {
            val datePart =
                "${result.first}/${result.second}/${result.third}"
            val birthday = mViewMode.formatBirthday(datePart)
            LogUtils.info("生日: $birthday")
            if (birthday != mViewMode.getConfig(item.title)) {
                mUIState.hasDataChanged.set(true)
                mViewMode.saveConfig(item.title, birthday)
                mViewMode.updateMenuItemMessage(item, birthday)
            }
        }
    }

    private fun onRegionChanged(
        activity: PersonalActivity,
        item: MenuItem,
        result: Any
    ) {
        // Same compare, save and refresh steps as gender; a non-String result throws on the cast.
        val region = result as String
        LogUtils.info("地区: $region")
        if (region != mViewMode.getConfig(item.title)) {
            mUIState.hasDataChanged.set(true)
            mViewMode.saveConfig(item.title, region)
            mViewMode.updateMenuItemMessage(item, region)
        }
    }

    /**
     * Passed to the layout as binding variable 3, so these methods are invoked from views in
     * activity_personal.
     */
    inner class ClickProxy() {
        fun onCancel() {
            this@PersonalActivity.setVisible(false)
        }

        fun onPickFromAlbum() {
            LogUtils.info("从相册选择")
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // This request code must match the 101 branch in onActivityResult.
            startActivityForResult(intent, 101) // 101 为选择图片的请求码
        }

        fun onTakePhoto() {
            LogUtils.info("拍摄")
            // No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap under the
            // "data" extra, which the 100 branch reads.
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            startActivityForResult(intent, 100) // 100 为拍照的请求码
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and the bottom layout stays visible.
        if (resultCode == RESULT_OK) {
            // Both sources write the same fixed file in the app's external files directory, so
            // each new avatar overwrites the last and the saved path never changes.
            val outputFile =
                File(getExternalFilesDir(null), "avatar.jpg") // 自定义文件名

            when (requestCode) {
                100 -> { // 拍摄
                    // A missing or non-Bitmap extra gives null, and then nothing happens, not even
                    // hiding the layout.
                    val imageBitmap = data?.extras?.get("data") as? Bitmap
                    if (imageBitmap != null) {
                        // 保存拍摄的照片到文件
                        try {
                            // use closes the stream even if compress throws; the bitmap is written
                            // as JPEG at quality 100.
                            FileOutputStream(outputFile).use { fos ->
                                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            }
                            LogUtils.info("拍摄的照片已保存到: ${outputFile.absolutePath}")
                            // The flag, config and menu row are updated only after the file write
                            // succeeded; on an exception only the log runs, though the layout is
                            // still hidden below.
                            mUIState.hasAvatarChanged.set(true)
                            mViewMode.saveConfig(getString(R.string.profile_picture), outputFile.absolutePath)
                            mViewMode.updateAvatarMenuItem(outputFile.absolutePath)
                        } catch (e: Exception) {
                            LogUtils.error("保存拍摄照片失败: ${e.message}")
                        }
                        setVisible(false)
                    }
                }

                101 -> { // 从相册选择
                    val selectedImageUri = data?.data
                    if (selectedImageUri != null) {
                        // 从 URI 中读取图像并保存到文件
                        try {
                            // If openInputStream returns null, the ?.use block is skipped entirely
                            // and no flag is set, but the layout is still hidden afterwards.
                            contentResolver.openInputStream(selectedImageUri)?.use { inputStream ->
                                val selectedBitmap = BitmapFactory.decodeStream(inputStream)
                                // 将选择的照片保存到文件
                                FileOutputStream(outputFile).use { fos ->
                                    selectedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                }
                                LogUtils.info("选择的照片已保存到: ${outputFile.absolutePath}")
                                // Same three steps as the camera branch, so onBackClicked uploads
                                // whichever image was saved last.
                                mUIState.hasAvatarChanged.set(true)
                                mViewMode.saveConfig(getString(R.string.profile_picture), outputFile.absolutePath)
                                mViewMode.updateAvatarMenuItem(outputFile.absolutePath)
                            }
                        } catch (e: Exception) {
                            LogUtils.error("保存相册照片失败: ${e.message}")
                        }
                        setVisible(false)
                    }
                }
            }
        }
    }

    companion object
}
