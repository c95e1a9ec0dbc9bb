/*
 * Shows a fixed grid of home-screen feature tiles and sends a tap on each tile to its screen, with
 * permission or network checks where a feature needs them. The six tiles are built once in init
 * from string and icon resources. Every bind applies the shared enabled flag, combined with the
 * cached isWhiteUser result, to the tile's root view, so setEnable must rebind all rows for a
 * change to show. setupRecyclerViewHeight is a separate helper that makes the host list as tall as
 * its content whenever the whole data set is reported changed.
 */
package com.ixlevel.aiglass.new_ui.home.adapter

import android.content.Intent
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.hjq.permissions.permission.PermissionLists
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.databinding.AdapterFragHomeFuncationBinding
import com.ixlevel.aiglass.new_ui.compose.ComposeEntryActivity
import com.ixlevel.aiglass.new_ui.compose.navigation.Screen
import com.ixlevel.aiglass.new_ui.home.entity.FunctionType
import com.ixlevel.aiglass.new_ui.home.entity.HomeFunctionItem
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.MyNotificationListenerService
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.aiglass.utils.ext.md5
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class FragHomeFuncationAdapter : BaseDBAdapter<HomeFunctionItem, AdapterFragHomeFuncationBinding>() {
    /**
     * This flag is shared by all tiles; change it through setEnable so that the rows get rebound.
     */
    var enabled = false

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterFragHomeFuncationBinding>,
        position: Int,
        item: HomeFunctionItem?
    ) {
        super.onBindViewHolder(holder, position, item)
        holder.binding.run {
            // A disabled view does not deliver clicks, so tiles stay inert unless setEnable(true)
            // was called or the user passes the isWhiteUser check.
            root.isEnabled = enabled || isWhiteUser
            val params = root.layoutParams as? RecyclerView.LayoutParams
            // Even positions get a 5dp end margin and odd ones a 5dp start margin, so the pair at
            // positions 0 and 1 ends up 10dp apart with no outer margin; the margins therefore
            // follow list order, not the tile type.
            if (position % 2 == 0) {
                params?.marginEnd = ConvertUtils.dp2px(5f)
                params?.marginStart = 0
            } else {
                params?.marginEnd = 0
                params?.marginStart = ConvertUtils.dp2px(5f)
            }
            item?.let {
                tvFunction.text = it.funcationTitle
                tvDescription.text = it.funcationTip
                ivIcon.setImageResource(it.funcationIcon)
            }
            root.setOnClickListener {
                // A null item, or a type without its own branch, falls into the empty else, so the
                // tap does nothing.
                when (item?.funcationType) {
                    FunctionType.TRANSLATE -> {
                        ComposeEntryActivity.startScreen(context, Screen.Translate)
                    }

                    FunctionType.PROMPTU -> {
                        RouterManager.navigation("http://therouter.com/activity_promptu")

                    }

                    FunctionType.MEETING_ASSISTANT -> {
                        RouterManager.navigation("http://therouter.com/activity_meeting_assistant")
                    }

                    FunctionType.SMART_NOTIFY -> {
                        // Without notification-listener access the tap only explains why and, on
                        // confirm, opens the system listener settings from the top activity with
                        // request code 1; the feature screen opens only once access exists.
                        if (!PermissionUtils.hasPermission(
                                PermissionLists.getBindNotificationListenerServicePermission(
                                    MyNotificationListenerService::class.java
                                )
                            )
                        ) {
                            DialogUtils.showCommon(
                                XCResourceUtil.getString(R.string.grad_perm_reminder),
                                XCResourceUtil.getString(R.string.notify_perm_grad_tip_content),
                                onConfirmListener = {
                                    val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                                    ActivityUtils.getTopActivity()?.startActivityForResult(intent, 1)
                                }
                            )
                        } else {
                            RouterManager.navigation("http://therouter.com/activity_smart_notify")
                        }
                    }

                    // Privacy display and consent are recorded with the AMap SDK first, before the
                    // location permission request that leads to the map screen.
                    FunctionType.NAVIGATION -> {

                        //AMap privacy consent
                        AMapLocationClient.updatePrivacyShow(Utils.getApp(), true, true)
                        AMapLocationClient.updatePrivacyAgree(Utils.getApp(), true)

                        //request location permission for map
                        PermissionUtils.requestPermission(
                            PermissionUtils.PERMISSION_LOCATION,
                            XCResourceUtil.getString(R.string.permission_grant_navigation_tip)
                        ) {
                            // This runs only after location permission is granted; without a
                            // network connection it shows a toast and stays on the current screen.
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showShort(XCResourceUtil.getString(R.string.network_error))
                                return@requestPermission
                            } else {
                                RouterManager.navigation("http://therouter.com/activity_navigation_main")
                            }
                        }
                    }

                    FunctionType.NEW_GUIDE -> {
                        RouterManager.navigation("http://therouter.com/activity_new_guide")
                    }

                    else -> {}
                }
            }
        }
    }

    init {
        // This runs before whiteUserLazy below is initialised, so nothing called from here may
        // read isWhiteUser.
        submitList(p())
    }

    /**
     * The email is MD5-hashed and lowercased before the check, and a missing user or email yields
     * false. The result is computed on first read and then kept for the adapter's lifetime.
     */
    private val whiteUserLazy = lazy {
        val email = AppInfoManager.currentUserInfo()?.email
        email?.let {
            XCKeyManager.isWhiteUser(it.md5().lowercase())
        } ?: false
    }

    val isWhiteUser: Boolean by whiteUserLazy

    /**
     * Builds the six tiles in display order, which also fixes their column margins; the
     * notification tile's tip starts as the unread count formatted with 0.
     */
    private fun p(): MutableList<HomeFunctionItem> {
        return mutableListOf(
            HomeFunctionItem(
                FunctionType.TRANSLATE,
                XCResourceUtil.getString(R.string.translate_tube),
                XCResourceUtil.getString(R.string.real_time_trans),
                R.drawable.ic_translate
            ),
            HomeFunctionItem(
                FunctionType.PROMPTU,
                XCResourceUtil.getString(R.string.teleprompter),
                XCResourceUtil.getString(R.string.intelligent_reminder),
                R.mipmap.ic_teleprompt
            ),
            HomeFunctionItem(
                FunctionType.NAVIGATION,
                XCResourceUtil.getString(R.string.string_home_funcation_navigation),
                XCResourceUtil.getString(R.string.string_home_tip_navigation),
                com.ixlevel.res_lib.R.drawable.icon_home_navigation
            ),

            HomeFunctionItem(
                FunctionType.MEETING_ASSISTANT,
                XCResourceUtil.getString(R.string.meeting_assistant),
                XCResourceUtil.getString(R.string.remote_collaboration),
                R.drawable.ic_meeting_assistant
            ),
            HomeFunctionItem(
                FunctionType.SMART_NOTIFY,
                XCResourceUtil.getString(R.string.smart_reminder),
                XCResourceUtil.getString(R.string.n_unread, 0),
                R.drawable.ic_notification
            ),
            HomeFunctionItem(
                FunctionType.NEW_GUIDE,
                XCResourceUtil.getString(R.string.string_home_funcation_new_guide),
                XCResourceUtil.getString(R.string.string_home_tip_new_guide),
                com.ixlevel.res_lib.R.drawable.icon_home_new_guide
            ),
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_frag_home_funcation
    }

    fun setEnable(enable: Boolean) {
        LogUtils.info("FragHomeFuncationAdapter", "setEnable  ")
        this.enabled = enable
        // Rebinding every row is what applies the new flag, since the flag is read only in
        // onBindViewHolder.
        notifyItemRangeChanged(0, items.size)
    }

    fun setupRecyclerViewHeight(recyclerView: RecyclerView) {
        // Only onChanged, the whole-data-set notification, triggers a resize. Posting waits until
        // the pending layout has run so that computeVerticalScrollRange covers the new rows, and
        // setting that value as the height makes the list show every row without scrolling inside
        // itself.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                recyclerView.post {
                    // Resize the list to its full content height
                    val contentHeight = recyclerView.computeVerticalScrollRange()
                    recyclerView.layoutParams.height = contentHeight
                    recyclerView.requestLayout()
                }
            }
        })
    }
}
