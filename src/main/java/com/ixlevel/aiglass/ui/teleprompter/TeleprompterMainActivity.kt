/*
 * Hosts two teleprompter pages, the script and its summary, in a ViewPager2 with tabs, and sends
 * the bottom controls (voice scroll, uniform scroll, text size) to whichever page is showing. The
 * pages report when scrolling starts or stops through the ControlUiCallback methods. Those methods
 * swap button visuals, set which scroll button is clickable, and lock or unlock the tabs, paging
 * and text-size bar. Whether scrolling is idle is worked out only from both scroll buttons being
 * clickable, and the back, settings and voice-start checks read it. Font size is stored in local
 * config, sent to the glasses and applied to the current page, and the glasses are told to enter
 * the teleprompter page in onCreate and the home page in onDestroy.
 */
package com.ixlevel.aiglass.ui.teleprompter

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.VibrateUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ItemPrompterSettingDowntimeTabBinding
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.NavigationBarUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.constant.EllenoSettingConst.PromptuTurnConst
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.manager.EllenoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TeleprompterMainActivity : AppCompatActivity(), ControlUiCallback {

    /**
     * Read from the intent in onCreate, falling back to an empty string when the extra is absent,
     * and handed to both pages.
     */
    lateinit var fileId: String
    /**
     * Forwarded only to the content page; the summary page is always created with fromNew = false.
     */
    var fromNew: Boolean = false

    lateinit var voiceScrollLayout: LinearLayout
    lateinit var textSizeLabel: TextView
    lateinit var textSizeSeekBar: SeekBar
    lateinit var textSizeValueLabel: TextView
    lateinit var micIcon: ImageView
    lateinit var micLabel: TextView
    lateinit var uniformScrollLayout: LinearLayout
    lateinit var uniformIcon: ImageView
    lateinit var uniformLabel: TextView
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2


    @SuppressLint("ClickableViewAccessibility")
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teleprompter_main)

        fileId = intent.getStringExtra("fileId") ?: ""
        fromNew = intent.getBooleanExtra("fromNew", false)

        // Each lookup uses !!, so onCreate throws if the layout lacks one of these ids.
        voiceScrollLayout = findViewById(R.id.ll_voice_scroll)!!
        textSizeLabel = findViewById(R.id.tv_text_size)!!
        textSizeSeekBar = findViewById(R.id.sb_text_size)!!
        textSizeValueLabel = findViewById(R.id.tv_text_size_value)!!
        micIcon = findViewById(R.id.iv_mic)!!
        micLabel = findViewById(R.id.tv_mic)!!
        uniformScrollLayout = findViewById(R.id.ll_uniform_scroll)!!
        uniformIcon = findViewById(R.id.iv_uniform)!!
        uniformLabel = findViewById(R.id.tv_uniform)!!
        tabLayout = findViewById(R.id.tabLayout)!!
        viewPager = findViewById(R.id.viewPager)!!

        // connectStateListener is a property initialised when the activity is constructed, so it
        // already exists here; the same instance is unregistered in onDestroy.
        EllenoManager.bleClient().registerConnectState(connectStateListener)

        findViewById<ImageView>(R.id.btnBack)!!.setOnClickListener {
            onBackClick()
        }

        // ViewPager2 显示两个 tab
        val fragment0 = TeleprompterFragment.newInstance(fileId, isSummary = false, fromNew = fromNew)
        // Both pages are built up front and kept in these locals, so the settings and tab
        // listeners below reach them directly, while withCurrentFragment finds pages by fragment
        // tag instead.
        val fragment1 = TeleprompterFragment.newInstance(fileId, isSummary = true, fromNew = false)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            // Fixed at two pages: position 0 is the script, any other position the summary.
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) fragment0 else fragment1
        }

        findViewById<ImageView>(R.id.teleprompter_settings)!!.setOnClickListener {
            // 跳转到设置页
            if (!isScrollIdle()) {
                ToastUtils.show(getString(R.string.stop_scrolling_first))
                return@setOnClickListener
            }
            // 取当前选中 tab 对应页面的内容长度
            val fragments = if (tabLayout.selectedTabPosition == 0) {
                 fragment0.contentLength
            } else {
                fragment1.contentLength
            }
            RouterManager.navigation("http://therouter.com/activity_prompter_setting", fragments)
        }

        // tab 选择监听
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                LogUtils.info("TabLayoutMediator", "TabLayoutMediator  ${tab?.text} ")
                // Both pages drop their BLE pen listener on every tab change, not only the page
                // being left.
                fragment0.clearBlePenListener()
                fragment1.clearBlePenListener()
                // 字体大小
                val fontSize = EllenoManager.localData().promptuConfig.fontSize
                // The stored font size is re-applied because the newly shown page may not have the
                // current size yet.
                val size = PromptuTurnConst.getCurrentSize(fontSize)
                withCurrentFragment {
                    it.setTextSize(size)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val title = if (position == 0) getString(R.string.teleprompter_content) else getString(
                R.string.ai_summary
            )
            setTabTitle(tab, title)
            // Only logs the position after a short delay; it does not change tab setup.
            lifecycleScope.launch{
                delay(30)
                LogUtils.info("getPromptuConfig","pos  $position")
            }
        }.attach()

        // 语音滚动按钮
        voiceScrollLayout.setOnClickListener {
            // Voice control needs the network, so starting it is refused up front when there is no
            // connection.
            if (isScrollIdle() && !NetworkUtils.isConnected()) {
                ToastUtils.showShort(getString(com.ixlevel.base_lib.R.string.network_error))
                return@setOnClickListener
            }
            withCurrentFragment {
                // Only asks the page to toggle; the button visuals change later when the page
                // calls onVoiceScrollStarted.
                it.toggleVoiceControl()
            }
        }

        // 均速滚动按钮
        uniformScrollLayout.setOnClickListener {
            withCurrentFragment {
                val scrollSpeed = 3000
                // While uniform scroll runs, only this button stays clickable, so a second click
                // reaches the same toggle to stop it.
                it.toggleAutoScroll(scrollSpeed)// 3000 是滚动的速度
            }
        }

        textSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // SeekBar also calls this for programmatic changes, so setting the stored progress in
            // onCreate runs it too (with vibration) whenever that value differs from the bar's
            // current progress.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                VibrateUtils.vibrate(10)
                // The type must be stored before the size is read, because the no-argument
                // getCurrentSize reads it back from config.
                EllenoManager.localData().promptuConfig.fontSize = EllenoSettingConst.getFontSizeType(progress)
                // Text size for the newly stored font size type
                val size = PromptuTurnConst.getCurrentSize()
                textSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
                textSizeValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)

                // Apply font size change to the glasses and the current fragment.
                applyFontSize(progress)
                withCurrentFragment {
                    it.setTextSize(size)
                }
                // Labels use 0 small, 1 medium and anything else large; for example, progress 2
                // shows the large label.
                textSizeValueLabel.text = when (progress) {
                    0 -> getString(R.string.small)
                    1 -> getString(R.string.medium)
                    else -> getString(R.string.large)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    val progress = it.progress
                }
            }
        })

        // Startup sync: the bar, the glasses, both labels and the current page all take the stored
        // font size type, using its value as the progress.
        val fontSize = EllenoManager.localData().promptuConfig.fontSize
        textSizeSeekBar.progress =
             fontSize.value
        applyFontSize(fontSize.value)
        val size = PromptuTurnConst.getCurrentSize(fontSize)
        LogUtils.info("textSizeProgress", "size  $size")
        textSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
        textSizeValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
        // Has no effect if no page fragment with the current tag exists yet.
        withCurrentFragment {
            it.setTextSize(size)
        }
        when (textSizeSeekBar.progress) {
            0 -> textSizeValueLabel.text = getString(R.string.small)
            1 -> textSizeValueLabel.text = getString(R.string.medium)
            else ->textSizeValueLabel.text = getString(R.string.large)
        }

        // Paired with the TYPE_HOME call in onDestroy so the glasses leave the teleprompter page
        // when the activity goes away.
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_PROMPTU)

        NavigationBarUtils.adjustWindowsInsets(this)
    }



    /**
     * Back is blocked while scrolling; otherwise the activity finishes, and
     * overridePendingTransition after finish() sets the slide-out animation.
     */
    fun onBackClick() {
        if (!isScrollIdle()) {
            ToastUtils.show(getString(R.string.complete_operation_then_return))
            return
        }
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    // 连接状态
    val connectStateListener: (GlassBleClient.ConnectState) -> Unit = {
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (EllenoManager.bleClient().isConnect()) {
                    findViewById<View>(R.id.teleprompter_settings)!!.visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.teleprompter_settings)!!.visibility = View.GONE
                }
                // Cancels the block's own scope once the visibility is set.
                cancel()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        // Unregistering first stops later connect-state callbacks from launching work on a
        // destroyed activity.
        EllenoManager.bleClient().unRegisterConnectState(connectStateListener)
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_HOME)

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Called when uniform scrolling reaches its end; it resets the UI the same way as the stop
     * branch of onUniformScrollStarted, making both buttons clickable again.
     */
    override fun onAutoFinished() {
        // 处理完成逻辑
        // 更新按钮状态
        uniformLabel.text = getString(R.string.scroll_constant_speed)
        uniformIcon.setImageResource(com.ixlevel.res_lib.R.drawable.icon_prompter_auto_scroll)
        uniformScrollLayout.setBackgroundResource(R.drawable.shape_item_common_corner_10)
        setScrollButtonsClickable(true, true)
        unlockTabsAndPager()
        unlockTextSizeControls()
    }

    /**
     * On start, only the voice button stays clickable so it can stop the scroll, which makes
     * isScrollIdle false until the stop call returns both to clickable.
     */
    override fun onVoiceScrollStarted(isStart: Boolean) {
        if (isStart) {
            micLabel.text = getString(R.string.stop_scroll)
            micIcon.setImageResource(R.drawable.ic_mic_off)
            voiceScrollLayout.setBackgroundResource(R.drawable.rounded_button_selected)
            setScrollButtonsClickable(true, false)
            lockTabsAndPager()
            lockTextSizeControls()
            return
        }
        micLabel.text = getString(R.string.dynamic_scroll)
        micIcon.setImageResource(com.ixlevel.res_lib.R.drawable.icon_prompter_audio_scroll)
        voiceScrollLayout.setBackgroundResource(R.drawable.shape_item_common_corner_10)
        setScrollButtonsClickable(true, true)
        unlockTabsAndPager()
        unlockTextSizeControls()
    }

    /**
     * Mirror of onVoiceScrollStarted: on start only the uniform button stays clickable, and on
     * stop both are, with tabs and text size unlocked again.
     */
    override fun onUniformScrollStarted(isStart: Boolean) {
        if (isStart) {
            uniformLabel.text = getString(R.string.stop_scroll)
            uniformIcon.setImageResource(R.drawable.ic_suspend)
            uniformScrollLayout.setBackgroundResource(R.drawable.rounded_button_selected)
            setScrollButtonsClickable(false, true)
            lockTabsAndPager()
            lockTextSizeControls()
        } else {
            // 恢复到初始 均速按钮 可用状态
            uniformLabel.text = getString(R.string.scroll_constant_speed)
            uniformIcon.setImageResource(com.ixlevel.res_lib.R.drawable.icon_prompter_auto_scroll)
            uniformScrollLayout.setBackgroundResource(R.drawable.shape_item_common_corner_10)
            setScrollButtonsClickable(true, true)
            unlockTabsAndPager()
            unlockTextSizeControls()
        }
    }

    /**
     * Button clickability is the only record of scroll state here; isScrollIdle reads it back.
     */
    fun setScrollButtonsClickable(voiceClickable: Boolean, uniformClickable: Boolean) {
        voiceScrollLayout.isClickable = voiceClickable
        uniformScrollLayout.isClickable = uniformClickable
    }

     fun isScrollIdle(): Boolean {
        // True only when neither scroll mode is running, since each start leaves just its own
        // button clickable.
        return voiceScrollLayout.isClickable && uniformScrollLayout.isClickable
    }

    // Sends the font size type matching the progress (0 small, 1 medium, 2 large) to the glasses.
     fun applyFontSize(progress: Int) {
        val type = when (progress) {
            0 -> GlassSettingConst.FontSizeType.TYPE_SMALL
            1 -> GlassSettingConst.FontSizeType.TYPE_MID
            2 -> GlassSettingConst.FontSizeType.TYPE_BIG
            else -> GlassSettingConst.FontSizeType.TYPE_SMALL
        }
        EllenoManager.command().setFontSize(type)
    }

    fun setTabTitle(tab: TabLayout.Tab, text: String) {
        // Inflated with a null parent, so it gets no parent layout params; the binding then
        // supplies the tabTextView that receives the title.
        val customView = layoutInflater.inflate(R.layout.item_prompter_main_tab, null)
        val binding = ItemPrompterSettingDowntimeTabBinding.bind(customView)
        val textView = binding.tabTextView
        textView.text = text
        tab.customView = customView
    }

    fun lockTextSizeControls() {
        textSizeSeekBar.isEnabled = false
        // OR adds the strike-through bit without disturbing other paint flags;
        // unlockTextSizeControls clears only that bit with AND of its inverse.
        textSizeLabel.paintFlags = textSizeLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        textSizeLabel.setTextColor(Color.RED)
    }

    fun unlockTextSizeControls() {
        textSizeSeekBar.isEnabled = true
        textSizeLabel.paintFlags = textSizeLabel.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        textSizeLabel.setTextColor(Color.WHITE)
    }

    fun lockTabsAndPager() {
        // Disables swiping and every tab's view so the page cannot change mid-scroll; tabs whose
        // view is null are skipped.
        viewPager.isUserInputEnabled = false
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.view?.isEnabled = false
        }
    }

    fun unlockTabsAndPager() {
        viewPager.isUserInputEnabled = true
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.view?.isEnabled = true
        }
    }

    /**
     *  当前控制者
     * */
     fun withCurrentFragment(selector: (TeleprompterControl) -> Unit) {
        val index = findViewById<ViewPager2>(R.id.viewPager)!!.currentItem
        val tagName = "f$index"
        val fragment = supportFragmentManager.findFragmentByTag(tagName)
        if (fragment is TeleprompterControl) {
            selector(fragment)
        }
    }


}
