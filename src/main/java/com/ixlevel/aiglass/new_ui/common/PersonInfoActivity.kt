/*
 * Shows the signed-in user's avatar, username, gender, birthday and region as rows of a menu, and
 * opens an edit dialog when a row is tapped. The rows are built from AppInfoManager's current
 * user. Each confirmed edit is handed to PersonInfoVM. The activity observes
 * AppInfoManager.userInfo and copies fresh values into the same row objects when it changes. Both
 * click handling and refreshing depend on the rows staying in the order avatar, username, gender,
 * birthday, region (indexes 0 to 4). A new avatar comes from the camera or the gallery as a Uri,
 * is decoded into a downsampled bitmap and is passed to the view model.
 */
package com.ixlevel.aiglass.new_ui.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ImageUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityPersonInfoBinding
import com.ixlevel.aiglass.dialog.DynamicBottomDialog
import com.ixlevel.aiglass.dialog.EditDialog
import com.ixlevel.aiglass.dialog.PhotoSelectDialog
import com.ixlevel.aiglass.new_ui.common.vm.PersonInfoVM
import com.ixlevel.aiglass.plugins.menuItem.MenuItem
import com.ixlevel.aiglass.plugins.menuItem.MenuItemType
import com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.XCFilePicker
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.manager.AppInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class PersonInfoActivity : BaseViewBindingActivity<ActivityPersonInfoBinding, PersonInfoVM>() {

    //文件选择器工具
    lateinit var xcFilePicker: XCFilePicker


    /**
     * Built on first access, which happens in initView, and never replaced afterwards. The refresh
     * code updates these same objects in place, so the position lookup in the click listener keeps
     * working. Every field is null when there is no current user.
     */
    val menuItems by lazy {
        mutableListOf(
            MenuItem(
                MenuItemType.MESSAGE,
                title = getString(R.string.profile_picture),
                messageIconResId = R.drawable.icon_header,
                imagePath = AppInfoManager.currentUserInfo()?.avatar,
            ),
            MenuItem(
                MenuItemType.MESSAGE,
                title = getString(R.string.username),
                message = AppInfoManager.currentUserInfo()?.username,
            ),
            MenuItem(
                MenuItemType.MESSAGE,
                title = getString(R.string.gender),
                message = AppInfoManager.currentUserInfo()?.gender,
            ),
            MenuItem(
                MenuItemType.MESSAGE,
                title = getString(R.string.birthday),
                message = AppInfoManager.currentUserInfo()?.birthday,
            ),
            MenuItem(
                MenuItemType.MESSAGE,
                title = getString(R.string.region),
                message = AppInfoManager.currentUserInfo()?.country,
            )
        )
    }


    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_person_info
    }

    override fun initView() {
        super.initView()
        // Created before any dialog can be shown, because the avatar callbacks read this lateinit
        // field and would throw if it were still unset.
        xcFilePicker = XCFilePicker(this)
        binding?.run {

            titleView.setTitle(getString(R.string.personal_information))

            menuPlugin.setMenuItems(menuItems)

            menuPlugin.setOnMenuItemClickListener(object : MenuViewPlugin.OnMenuItemClickListener {
                override fun onMenuItemClicked(view: MenuViewPlugin?, item: MenuItem) {

                    // The dialog is chosen by the tapped item's position in menuItems, not by its
                    // title.
                    when (menuItems.indexOf(item)) {
                        0 -> {
                            //头像
                            (PhotoSelectDialog(
                                mActivity,
                                onTakePhoto = { requestCameraPermission(this@PersonInfoActivity) },
                                onSelectPhoto = { pickPhotoFromGallery(this@PersonInfoActivity) }
                            )).show()
                        }

                        // The editor opens prefilled with the stored username; onUsernameEdited
                        // ignores a confirmed name that has not changed.
                        1 -> {
                            //用户名
                            LogUtils.info("clicked: 用户名, message: ${item.message}")
                            (EditDialog(mActivity))
                                .setInitialText(AppInfoManager.currentUserInfo()?.username)
                                .setOnConfirmListener { onUsernameEdited(this@PersonInfoActivity, it) }.show()
                        }

                        // When no gender is stored, the picker opens on the keep_secret string.
                        2 -> {
                            //性别
                            (DynamicBottomDialog(mActivity))
                                .setPickerTitle(getString(R.string.select_gender))
                                .setPickerType(DynamicBottomDialog.PickerType.GENDER)
                                .setDefaultMessage(
                                    AppInfoManager.currentUserInfo()?.gender
                                        ?: getString(R.string.keep_secret)
                                )
                                .setOnConfirmListener { onGenderSelected(this@PersonInfoActivity, it) }.show()
                        }

                        3 -> {
                            //生日
                            // The stored birthday is used as the default date only when it is
                            // "year-month-day" with three numeric parts; otherwise the picker
                            // opens without a default date.
                            val split = AppInfoManager.currentUserInfo()?.birthday?.split("-")
                            // For example, "1990-05-07" gives 1990, 5 and 7, while "1990-05"
                            // leaves day null and so sets no default.
                            val year = split?.getOrNull(0)?.toIntOrNull()
                            val month = split?.getOrNull(1)?.toIntOrNull()
                            val day = split?.getOrNull(2)?.toIntOrNull()
                            DynamicBottomDialog(mActivity)
                                .setPickerTitle(getString(R.string.select_birthday))
                                .setPickerType(DynamicBottomDialog.PickerType.BIRTHDAY)
                                .apply { if (year != null && month != null && day != null) setDefaultDate(year, month, day) }
                                .setOnConfirmListener { onBirthdaySelected(this@PersonInfoActivity, it) }.show()
                        }

                        // When no country is stored, the default is an empty string.
                        4 -> {
                            //地区
                            (DynamicBottomDialog(mActivity))
                                .setPickerTitle(getString(R.string.select_region))
                                .setPickerType(DynamicBottomDialog.PickerType.COUNTRY)
                                .setDefaultMessage(
                                    AppInfoManager.currentUserInfo()?.country
                                        ?: ""
                                )

                                .setOnConfirmListener { onCountrySelected(this@PersonInfoActivity, it) }.show()
                        }
                    }
                }

            })


        }
    }

    override fun initViewObservable() {
        super.initViewObservable()

        val lifecycle = lifecycle
        val userInfo = AppInfoManager.userInfo
        // flowWithLifecycle collects only while the activity is at least STARTED and restarts
        // collection when it returns to that state. distinctUntilChanged drops an emission equal
        // to the previous one. The emitted value is not used; each row reads
        // AppInfoManager.currentUserInfo() instead.
        mViewModel.viewModelScope.launch(Dispatchers.Main) {
            userInfo
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect {
                    binding?.run {
                        // Fields are assigned on the existing MenuItem objects rather than new
                        // ones, so the indexes here must match the click dispatch in initView.
                        menuItems.forEachIndexed { index, menuItem ->
                            val currentUser = AppInfoManager.currentUserInfo()
                            when (index) {
                                0 -> {
                                    //头像
                                    menuItem.imagePath = currentUser?.avatar
                                }

                                1 -> {
                                    //用户名
                                    menuItem.message = currentUser?.username
                                }

                                2 -> {
                                    //性别
                                    menuItem.message = currentUser?.gender
                                }

                                3 -> {
                                    //生日
                                    menuItem.message = currentUser?.birthday
                                }

                                4 -> {
                                    //国家
                                    menuItem.message = currentUser?.country
                                }

                            }

                        }
                        // Passing the list again is what lets the plugin show the changed fields.
                        menuPlugin.setMenuItems(menuItems)

                    }
                }

        }
    }

    private fun onUsernameEdited(
        activity: PersonInfoActivity,
        newName: String
    ) {
        LogUtils.info("新的用户名: $newName")
        val oldName = AppInfoManager.currentUserInfo()?.username
        // A name equal to the stored one, including an unchanged confirm, sends nothing to the
        // view model.
        if (newName != oldName) {
            activity.mViewModel.changeUserName(username = newName)
        }
    }

    private fun onGenderSelected(
        activity: PersonInfoActivity,
        result: Any
    ) {
        // The gender picker's result is expected to be a String, and this cast throws if it is
        // not.
        val sex = result as String
        LogUtils.info("性别: $sex")
        activity.mViewModel.changeSex(sex = sex)
    }

    private fun onBirthdaySelected(
        activity: PersonInfoActivity,
        result: Any
    ) {
        // The birthday picker's result is expected to be a Triple of year, month and day; any
        // other type is silently ignored. The month and day are cast to Int, and values below 10
        // get a leading zero while the year is not padded. For example, (2001, 3, 15) becomes
        // "2001-03-15", which matches the year-month-day form that the birthday row parses.
        if (result is Triple<*, *, *>) {
            val year = result.first
            val month = if ((result.second as Int) < 10) {
                "0${result.second}"
            } else {
                result.second
            }
            val day = if ((result.third as Int) < 10) {
                "0${result.third}"
            } else {
                result.third
            }
            val sb = StringBuilder()
            sb.append("$year")
                .append("-")
                .append("$month")
                .append("-")
                .append("$day")
            activity.mViewModel.changeBirthday(birthday = sb.toString())
        }
    }

    private fun onCountrySelected(
        activity: PersonInfoActivity,
        result: Any
    ) {
        // As with gender, a result that is not a String throws at this cast.
        val country = result as String
        LogUtils.info("国家: $country")
        activity.mViewModel.changeCountry(country = country)
    }


    /**
     * The camera is opened only from the trailing callback passed to the permission request.
     */
    private fun requestCameraPermission(activity: PersonInfoActivity) {
        PermissionUtils.requestPermission(
            permissions = PermissionUtils.PERMISSION_CAMERA,
            requestTitle = activity.getString(R.string.take_photo_for_upload_avatar_need_permission)
        ) { pickPhotoFromCamera(activity) }
    }

    private fun pickPhotoFromCamera(activity: PersonInfoActivity) {
        // The camera and gallery paths both end in loadHeaderImage, so the decoding and upload
        // steps are the same for either source.
        activity.xcFilePicker.pickFromCamera(callback = { handleCameraUri(activity, it) })
    }

    private fun handleCameraUri(activity: PersonInfoActivity, uri: Uri) {
        activity.loadHeaderImage(uri)
    }

    private fun pickPhotoFromGallery(activity: PersonInfoActivity) {
        activity.xcFilePicker.pickImage(callback = { handleGalleryUri(activity, it) })
    }

    private fun handleGalleryUri(activity: PersonInfoActivity, uri: Uri) {
        activity.loadHeaderImage(uri)
    }

    /**
     * runCatching hides every failure, such as an unreadable Uri or image data that cannot be
     * decoded, and in that case the avatar is simply not changed. A null stream also skips the
     * update. The whole stream is read into memory once so the same bytes can be decoded twice.
     */
    fun loadHeaderImage(uri: Uri) {
        runCatching {
            contentResolver.openInputStream(uri)?.use { input ->

                val bytes = input.readBytes()
                // With inJustDecodeBounds set, the first decode only fills in outWidth and
                // outHeight and allocates no pixels.
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)

                // The sample size is worked out from the measured bounds against a 1000 by 1000
                // target. With a sample size of 4, for example, a 4000 by 3000 image is decoded at
                // 1000 by 750.
                options.inSampleSize = ImageUtils.calculateInSampleSize(options, 1000, 1000)


                options.inJustDecodeBounds = false
                // RGB_565 uses two bytes per pixel and has no alpha channel, so a 1000 by 750
                // bitmap takes about 1.5 MB instead of about 3 MB in ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                // The second decode produces the real, subsampled bitmap. The !! throws on data
                // that cannot be decoded, and runCatching catches it, so changeHeader is called
                // only with a decoded bitmap.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)!!
                    .also(mViewModel::changeHeader)
            }
        }
    }

}
