/*
 * Shows a camera view that scans QR codes and also decodes a QR image picked from the album.
 * Either way, the decoded text goes back to the caller as the CameraScan.SCAN_RESULT extra with
 * RESULT_OK. The library base class drives the screen through the overridden hooks: createAnalyzer
 * supplies a QR-only decoder, initCameraScan and initUI set the beep and viewfinder, and
 * onScanResultCallback receives live camera results. The album path runs on its own IO coroutine
 * and accepts only text that splits into six colon-separated fields. Both paths turn off frame
 * analysis, set the result and finish.
 */
package com.ixlevel.aiglass.ui.common

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.king.zxing.util.CodeUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.dialog.LoadingDialog
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.NavigationBarUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.aiglass.utils.XCFilePicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 扫描二维码
 */
class ScanCodeActivity : BarcodeCameraScanActivity() {
    /**
     * Created in onCreate after super.onCreate; it is only read when the album button is tapped.
     */
    private lateinit var xcFilePicker: XCFilePicker

    /**
     * Built on first use, which happens on the main thread inside the picker coroutine.
     */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        // Keeps the base class setup, then turns on the scan beep.
        super.initCameraScan(cameraScan)
        // 根据需要设置CameraScan相关配置
        cameraScan.setPlayBeep(true)
    }

    override fun getLayoutId(): Int = R.layout.activity_qr_code_scan

    override fun initUI()  {
        super.initUI()
        //设置扫描线颜色
        viewfinderView.setFrameColor(Color.Companion.Transparent.toArgb())
        viewfinderView.setLaserColor(getColor(R.color.color_green))
        viewfinderView.setLaserLineHeight(ConvertUtils.dp2px(1f))
        viewfinderView.setFrameCornerColor(getColor(R.color.color_green))
        viewfinderView.setFrameCornerStrokeWidth(ConvertUtils.dp2px(1f))
        viewfinderView.setFrameCornerSize(ConvertUtils.dp2px(10f))
        //返回按钮
        findViewById<ImageView>(R.id.iv_top_bar_back)!!.setOnClickListener { finish() }
        //相册
        findViewById<TextView>(R.id.tv_album)!!.setOnClickListener {
            // Decoding runs on Dispatchers.IO, off the main thread, and switches to Main only to
            // show or hide the loading dialog.
            xcFilePicker.pickImage { uri ->
                MainScope().launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) { //显示等待框
                        loadingDialog.show()
                    }

                    // Any failure in opening, decoding or parsing is only printed. The dialog is
                    // still dismissed below because that step sits outside runCatching.
                    runCatching {
                        contentResolver.openInputStream(uri).use { inputStream ->
                            // 处理输入流
                            val barcode = CodeUtils.parseCode(BitmapFactory.decodeStream(inputStream))
                            // Accepts only text with exactly six colon-separated parts:
                            // a:b:c:d:e:f gives six items and is returned, while a:b gives two and
                            // shows the invalid-code toast. A null parse result also leads to the
                            // toast.
                            val items=barcode?.split(":")
                            if (barcode != null && items != null && items.size==6) {

                                // Turns off camera frame analysis before returning, as the camera
                                // path does.
                                getCameraScan().setAnalyzeImage(false)
                                val intent = Intent().apply {
                                    putExtra(CameraScan.SCAN_RESULT, barcode)
                                }
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }else {
                                ToastUtils.showShort(getString(R.string.invalid_qrcode))
                            }
                        }
                    }.onFailure { exception ->
                        //异常处理
                        exception.printStackTrace()
                    }

                    withContext(Dispatchers.Main) { //隐藏等待框
                        loadingDialog.dismiss()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //透明状态栏
        BarUtils.transparentStatusBar(this)
        //启用边到边显示
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        //适配异形屏
        NavigationBarUtils.adjustWindowsInsets(this)
        xcFilePicker = XCFilePicker(this)
    }

    /**
     * 设置二维码扫码分析器
     */
    override fun createAnalyzer(): Analyzer<Result> {
        //这里设置自定义分析器
        val config = DecodeConfig()
        // Limits decoding to QR codes inside a centred area sized by ratio 0.8, since full-area
        // scanning is off and both offsets are zero.
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
            .setFullAreaScan(false)
            .setAreaRectRatio(0.8f)
            //  自定义扫描区域位置
            .setAreaRectVerticalOffset(0)
            .setAreaRectHorizontalOffset(0)
        val analyze = MultiFormatAnalyzer(config)

        return analyze
    }

    /**
     * 扫描返回处理
     */
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // Camera results skip the six-field check applied to album images; the raw text is logged
        // and returned.
        getCameraScan().setAnalyzeImage(false)
        val intent = Intent().apply {
            putExtra(CameraScan.SCAN_RESULT, result.result.text)
            LogUtils.info("onScanResultCallback",result.result.text)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
