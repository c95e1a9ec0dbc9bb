/*
 * Shows a home-screen card with the clock, date, weather, battery, charge, connection and message
 * count, plus an edit mode where the user sets a height level (0 to 6) and a distance level (0 to
 * 8). The settings icon toggles edit mode, and updateEditVisibility shows or hides the two
 * controls. Dragging the content block, or using the vertical progress bar, moves the block down
 * in 10dp steps and reports the level through OnSelectPositionListener. The seek bar zooms the
 * same block and reports the distance level. While editing, touches are kept from the parent so
 * the page does not scroll.
 */
package com.ixlevel.aiglass.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.VibrateUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ViewHomeWeatherWeightBinding
import com.ixlevel.aiglass.utils.LogUtils
import java.util.Date

class HomeWeatherWeight @JvmOverloads constructor(context:Context, attrs: AttributeSet? = null, defStyle : Int = 0 ):
    FrameLayout(context, attrs, defStyle) {

    /**
     * Showing the do-not-disturb row also leaves edit mode and hides the height and distance
     * controls.
     */
    fun openSilenceMode(open: Boolean) {
        if (open) {
            binding.llNotDisturb.visibility = View.VISIBLE
            setCanNotSet()
        } else {
            binding.llNotDisturb.visibility = View.GONE
        }
    }

    fun setBatteryLevel(level: Int) {
        binding.pbBlueBattery.progress = level
    }

    fun setCanNotSet() {
        editing = false
        updateEditVisibility()
    }

    fun setChargeStatus(isCharging: Boolean) {
        if (isCharging) {
            binding.ivCharge.visibility = View.VISIBLE
        } else {
            binding.ivCharge.visibility = View.GONE
        }
    }

    /**
     * A null temperature shows "-℃".
     */
    fun setCurrentTemperature(temperature: Int?) {
        binding.tvWeatherVaule.text = (temperature?.toString() ?: "-") + "℃"
    }

    /**
     * Values outside 0..maxDistanceLevel are ignored. Setting the SeekBar progress fires
     * onProgressChanged, which also calls listener.onDistancePosition, so the equality check stops
     * an unchanged value from being reported back.
     */
    fun setDistancePosition(value: Int) {
        LogUtils.info(TAG, "setDistancePosition   $value  $maxDistanceLevel  ${binding.seekDistance.progress}")
        if (value <= maxDistanceLevel && value >= 0) {
            if (value != binding.seekDistance.progress) {
                binding.seekDistance.progress = value
            }
        }
    }

    private var distancePosition = 0

    //处于编辑模式

    private var editing = false

    /**
     * Unlike the drag path, this does not call the listener, so it can sync a level from outside
     * without echoing it. Values outside 0..maxHeightLevel or equal to the current level are
     * ignored.
     */
    fun setHeightPosition(value: Int) {

        if (value <= maxHeightLevel && value >= 0) {
            if (value != heightPosition) {
                heightPosition = value
                binding.vpHeightProgress.setProgress(heightPosition)
                updateHeight(heightPosition)
            }
        }
    }

    /**
     * INVISIBLE keeps the space of the info rows in the layout. Hiding the settings icon also
     * removes the only control here that turns on edit mode.
     */
    fun setIsConnect(isConnect: Boolean) {
        if (isConnect) {
            binding.llDeviceInfo.visibility = View.VISIBLE
            binding.llMessageInfo.visibility = View.VISIBLE
            binding.ivSet.visibility = View.VISIBLE
        } else {
            binding.llDeviceInfo.visibility = View.INVISIBLE
            binding.llMessageInfo.visibility = View.INVISIBLE
            binding.ivSet.visibility = View.GONE
        }
    }

    fun setMessageCount(messageCount: Int) {
        binding.tvMessageCount.text = messageCount.toString()
    }

    fun setOnSelectPositionListener(listener: OnSelectPositionListener) {
        this.listener = listener
    }

    fun setWeatherRecourse(recourseId: Int) {
        binding.ivWeather.setImageResource(recourseId)
    }

    /**
     * Shows the time of the call only, in "HH:mm" and "MM/dd" plus the weekday from
     * TimeUtils.getChineseWeek. Within this class, only init calls it.
     */
    fun updateDate() {
        val date = Date()
        val time = TimeUtils.date2String(date, "HH:mm")
        val dateStr = TimeUtils.date2String(date, "MM/dd")
        val day = TimeUtils.getChineseWeek(date)
        binding.tvDate.text = "$dateStr $day"
        binding.tvTime.text = time
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    var heightStepPx = 0f//每一个高度级别的像素值
    var touchStartY = 0f
    private var heightPosition: Int = 0

    /**
     * Inflated with no parent, then attached to this FrameLayout in init.
     */
    private val binding: ViewHomeWeatherWeightBinding by lazy { createBinding(context) }

    private var listener: OnSelectPositionListener ?= null
    /**
     * The full drag range is 60dp, so each of the 6 height levels is 10dp.
     */
    private val maxHeightPx = ConvertUtils.dp2px(60f).toFloat()
    val maxHeightLevel = 6
    val maxDistanceLevel = 8
    init {
        addView(binding.root)

        binding.ivSet.setOnClickListener {
            editing = !editing
            updateEditVisibility()
        }
        // Only in edit mode: returning false otherwise lets the touch pass on.
        binding.llContian.setOnTouchListener { view, event ->
            if (!editing) {
                return@setOnTouchListener false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops the scrolling parent from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true)
                    touchStartY = event.y
                    //本函数应该是在布局之后
                    heightStepPx = maxHeightPx / maxHeightLevel
                }

                // event.y is in the block's own coordinates, which move with translationY, so
                // adding the offset to the current translation makes the block follow the finger.
                // The result is clamped to 0..60dp. For example, 35dp gives level 3 (35/10
                // truncated).
                MotionEvent.ACTION_MOVE -> {
                    val moveY = event.y
                    val offsetY = moveY - touchStartY
                    var newY = view.translationY + offsetY
                    if (newY <= 0) {
                        newY = 0f
                    } else if (newY >= maxHeightPx) {
                        newY = maxHeightPx
                    }
                    view.translationY = newY
                    val level = (view.translationY / heightStepPx).toInt()
                    // Vibrates and notifies only when a new level is crossed, not on every move
                    // event.
                    if (heightPosition != level) {
                        heightPosition = level
                        VibrateUtils.vibrate(10)
                        listener?.onHeightPosition(level)
                        binding.vpHeightProgress.setProgress(heightPosition)
                    }
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)

                }

                else -> {}
            }
            return@setOnTouchListener true
        }
        //设置背景条纹拖动高度、拖动距离的时候页面不滚动
        this.setOnTouchListener { v, event ->
            if  (editing){
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> {
                        parent.requestDisallowInterceptTouchEvent(false)

                    }

                    else -> {}
                }
                return@setOnTouchListener true
            }else{
                return@setOnTouchListener false
            }

        }
        binding.seekDistance.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                LogUtils.info(TAG, "setOnSeekBarChangeListener $progress")
                VibrateUtils.vibrate(10)
                distancePosition = progress
                // Progress 0 gives scale 1.0 and progress 8 gives 1.144. A pivotY of 0 keeps the
                // top edge fixed while the block grows downward.
                val scrollScale = 0.018f * progress + 1 //seekbar值增大,地图放大
                val scrollMap: View = binding.llContian
                scrollMap.pivotY = 0f//缩放中点
                scrollMap.scaleX = scrollScale
                scrollMap.scaleY = scrollScale
                // Posted so the SeekBar's measured width is used. The width minus 34dp is split
                // into 8 steps, and the label moves right by progress steps.
                binding.seekDistance.post {
                    val distanceW = binding.seekDistance.measuredWidth.toFloat()
                    val dis = (distanceW - ConvertUtils.dp2px(34f)) / maxDistanceLevel
                    binding.tvDistance.translationX = progress * dis
                }

                // Each level adds 0.5m from 1m: progress 4 shows "3.0m" and progress 8 shows
                // "5.0m".
                binding.tvDistance.text = NumberUtils.format((1 + progress * 0.5f), 1) + "m"
                listener?.onDistancePosition(distancePosition)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        binding.vpHeightProgress.setOnProgressChangeListener(object :
            VerticalProgressWeight.OnProgressChangeListener {
            override fun onProgressChange(progress: Int) {
                updateHeight(progress)
                listener?.onHeightPosition(progress)
            }
        })
        // An empty listener still makes the row clickable, so taps on it stop there.
        binding.llNotDisturb.setOnClickListener {
        }
        updateEditVisibility()
        updateDate()
    }

    private fun createBinding(context: Context): ViewHomeWeatherWeightBinding {
        val contentView = View.inflate(context, R.layout.view_home_weather_weight, null) as View
        return ViewHomeWeatherWeightBinding.bind(contentView)
    }

    /**
     * heightStepPx is recomputed here because ACTION_DOWN may not have run yet. Progress 3 gives
     * 30dp, and anything past 6 is clamped to 60dp.
     */
    fun updateHeight(progress: Int) {
        heightPosition = progress
        heightStepPx = maxHeightPx / maxHeightLevel //每一级占多少像素
        val currentSelectMaxHeightPx = heightStepPx * progress //当前滑动距离  =  每一个高度占多少  *   高度级别
        var newY = currentSelectMaxHeightPx
        if (currentSelectMaxHeightPx<= 0) {
            newY = 0f
        } else if (currentSelectMaxHeightPx >= maxHeightPx) {
            newY = maxHeightPx
        }
        binding.llContian.translationY = newY

    }

    fun updateEditVisibility() {
        if (editing) {
            binding.clDistanceContain.visibility = View.VISIBLE
            binding.vpHeightProgress.visibility = View.VISIBLE
        } else {
            binding.clDistanceContain.visibility = View.INVISIBLE
            binding.vpHeightProgress.visibility = View.INVISIBLE
        }

    }

    /**
     * Both methods have empty default bodies, so an implementer can override just one.
     */
    interface OnSelectPositionListener {

        fun onHeightPosition(value: Int) {}

        fun onDistancePosition(value: Int) {}
    }

    companion object {
        private const val TAG = "[HomeWeatherWeight] "
    }

}
