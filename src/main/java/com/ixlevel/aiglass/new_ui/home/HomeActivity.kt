/*
 * Hosts three tab fragments in one container and switches between them. Tapping a tab hides every
 * visible fragment, shows or adds the chosen one and leaves only that tab selected. On first data
 * setup, outside oversea builds, one coroutine collects update info from XCUpdater on the IO
 * dispatcher and passes APK or glass updates back to XCUpdater on the main thread. A second
 * coroutine starts the update check.
 */
package com.ixlevel.aiglass.new_ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutHomeBinding
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean
import com.ixlevel.aiglass.new_ui.home.ui.AIFragment
import com.ixlevel.aiglass.new_ui.home.ui.HomeFragment
import com.ixlevel.aiglass.new_ui.home.ui.MineFragment
import com.ixlevel.aiglass.new_ui.update.XCUpdater
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.utils.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivity : BaseViewBindingActivity<ActivityLayoutHomeBinding, BaseViewModel>(){

    private var currentFragment: Fragment? = null
    /**
     * Each tab fragment is created once per activity, and the same instance is hidden and shown
     * again, so its state lasts across tab switches.
     */
    private val  homeFragment = HomeFragment()
    private val  aiFragment = AIFragment()
    private val  mineFragment = MineFragment()
    
    override fun contentLayoutId() = R.layout.activity_layout_home
    override fun initData(isFirst: Boolean) {
        super.initData(isFirst)
        // The update check runs only on the first setup, so later setups don't start a second
        // collector on the update flow.
        if(isFirst){
            checkAppUpdate()
        }
        PermissionUtils.hasPermission(PermissionUtils.PERMISSION_LOCATION)
    }

    override fun initView() {
        super.initView()

        binding?.run {
            llHome.setOnClickListener {
                switchFragment(homeFragment)
                // Clearing all three tabs first means only the tapped view, `it`, ends up
                // selected.
                resetTabSelection()
                it.isSelected = true
            }
            
            llAi.setOnClickListener {
                switchFragment(aiFragment)
                resetTabSelection()
                it.isSelected = true
            }
            
            llMine.setOnClickListener {
                switchFragment(mineFragment)
                resetTabSelection()
                it.isSelected = true
            }
            
            // 默认显示首页
            switchFragment(homeFragment)
            resetTabSelection()
            llHome.isSelected = true
        }
    }

    override fun isShowStatus(): Boolean {
        return true
    }

    private fun checkAppUpdate() {
        if (AppUtil.isOversea()){
            return
        }

        // `collect` suspends while the flow keeps emitting, so the update check is started in its
        // own coroutine below rather than after this one.
        mViewModel.scope.launch(Dispatchers.IO) {
            XCUpdater.updateInfoFlow.collect { updateInfo: AppUpdateInfoBean? ->
                LogUtils.info("XCUpdater","receive updateInfo: $updateInfo")
                // Null updates are ignored, and an updateType that matches neither branch does
                // nothing.
                if (updateInfo!=null){
                    when(updateInfo.updateType){
                        "xc_update_work_apk" ->{
                            // For example, an installed "1.2.0" against a latest "1.1.9" still
                            // starts the APK update path.
                            val currentVersion = AppUtils.getAppVersionName()
                            // Any difference from the installed version string triggers the APK
                            // update, not only a higher version.
                            if (currentVersion != updateInfo.latestVersion) {
                                // The handler gets the activity and its lifecycleScope, so the
                                // work moves back to the main thread.
                                withContext(Dispatchers.Main) {
                                    XCUpdater.handleApkUpdate(
                                        lifecycleScope,
                                        this@HomeActivity,
                                        updateInfo
                                    )
                                }
                            }
                        }
                        "xc_update_work_glass" -> {
                            // Glass updates are passed on whenever they arrive, with no version
                            // comparison here.
                            withContext(Dispatchers.Main) {
                                XCUpdater.handleGlassUpdate(
                                    lifecycleScope,
                                    this@HomeActivity,
                                    updateInfo
                                )
                            }
                        }
                    }
                }
            }
        }

        mViewModel.scope.launch {
            XCUpdater.checkUpdate(applicationContext)
        }
    }


    /**
     * This only clears the flags, and each caller then marks the one tab it wants.
     */
    private fun resetTabSelection() {
        binding?.run {
            llHome.isSelected = false
            llAi.isSelected = false
            llMine.isSelected = false
        }
    }

    private fun switchFragment(showFragment: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            // This hides every visible fragment the manager holds, not just the current one.
            if (fragment.isHidden == false) {
                transaction.hide(fragment)
            }
        }
        if (showFragment != null) {
            // On a fragment's first use it is added to fl_contain, and after that it is only shown
            // again. For example, the first AI tap adds aiFragment and the next one shows it.
            if (showFragment.isAdded) {
                transaction.show(showFragment).commit()
            } else {
                transaction.add(R.id.fl_contain, showFragment).commit()
            }
        }
        currentFragment = showFragment
    }
}
