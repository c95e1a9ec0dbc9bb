/*
 * Drives a feedback form. loadData fills the device list, the frequency options and a two-level
 * category tree from FeedbackService, and dialogs are opened and closed through LiveData flags and
 * mState fields. onSubmitClick checks the form and calls submitFeedback, which sends it with any
 * image files that still exist. If the server's reply asks for logs, the log folder is zipped on
 * an IO coroutine and uploaded against the returned feedbackId. The data loading indicator is
 * hidden when the request or the log upload finishes. executeRequestBody is a blocking call helper
 * that callers run inside withContext(Dispatchers.IO).
 */
package com.ixlevel.aiglass.ui.common.vm

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.bean.LocalMedia
import com.ixlevel.aiglass.network.feedback.Category
import com.ixlevel.aiglass.network.feedback.CommonResponse
import com.ixlevel.aiglass.network.feedback.Feedback
import com.ixlevel.aiglass.network.feedback.FeedbackService
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.common.adapter.OnDeviceItemClickListener
import com.ixlevel.aiglass.ui.common.adapter.OnFrequencyItemClickListener
import com.ixlevel.aiglass.ui.common.state.FeedBackUIState
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.aiglass.utils.FileUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.aiglass.utils.ota_manager.ZipUtils
import com.ixlevel.base_lib.manager.AppInfoManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("MissingPermission")
class FeedBackVM : BaseViewModel<FeedBackUIState>(), OnDeviceItemClickListener,
    OnFrequencyItemClickListener {
    /**
     * Placeholder list that refreshDeviceList writes into mState.deviceList; loadData replaces it
     * once the device request returns.
     */
    val deviceList = listOf("")

    // 二级问题分类（按一级分类分组）
    lateinit var secondaryQuestionTypes: List<Category>

    // 问题类型选择弹窗 - 一级分类
    val showQuestionTypeDialog = MutableLiveData(false)

    // 问题类型选择弹窗 - 二级分类
    val isShowingSecondaryTypes = MutableLiveData(false)

    /**
     * Top-level category names, filled by loadData in the same order as secondaryQuestionTypes.
     * Like the other lateinit lists, it must not be read before loadData's coroutine assigns it,
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var primaryQuestionTypes: List<String>
    lateinit var problemFrequencyTypes: List<String>

    // 当前选中的一级分类
    val selectedPrimaryType = MutableLiveData<String?>()

    // 当前选中的二级分类
    val selectedSecondaryType = MutableLiveData<String?>()

    // 当前展示的二级分类列表
    val currentSecondaryTypes = MutableLiveData<List<Category.SubCategory>?>()

    // 图片来源选择弹窗
    val showImageSourceDialog = MutableLiveData(false)

    /**
     * Set by the screen; it is invoked after a successful submission and by onBackClick().
     */
    var onBackClick: (() -> Unit) = {}

    // 图片列表更新事件（用于通知刷新）
    val imageListUpdateEvent = MutableLiveData<Long>()

    override fun init(state: FeedBackUIState) {
        super.init(state)
    }

    /**
     * 返回一级分类
     */
    fun backToPrimaryTypes() {
        isShowingSecondaryTypes.value = false
    }
    /**
     * 提交反馈到服务器
     */
    fun submitFeedback(
        deviceName: String,
        questionType: String,
        problemFrequency: String,
        problemDesc: String,
        imageList: ArrayList<LocalMedia>,
        uploadLogEnabled: Boolean
    ) {
        // The data loading shown by onSubmitClick and this flag are both cleared in the callbacks
        // below.
        mState.isLoading.set(true)
        // 获取用户ID
        val userId = AppInfoManager.currentUserInfo()?.id ?: 0

        // Images whose files no longer exist are dropped. If none remain, or the list was empty,
        // files is null and the request goes out with no attachments; for example, three picks
        // with one deleted file give two parts.
        val imageParts = if (imageList.isNotEmpty()) {
            // 将图片路径转为 File
            val imageFiles = imageList.mapNotNull { media ->
                val file = File(media.realPath)
                if (file.exists()) file else null
            }
            //  转换为 MultipartBody.Part
            FileUtils.createMultiParts(imageFiles).takeIf { it.isNotEmpty() }
        } else {
            null
        }
        // 调用 API
        FeedbackService.submitFeedback(
            userId = userId,
            deviceName = deviceName,
            category = questionType,
            content = problemDesc,
            frequency = problemFrequency,
            uploadLog = uploadLogEnabled,
            files = imageParts
        ).enqueue(object : Callback<com.ixlevel.aiglass.network.feedback.CommonResponse<Feedback>> {
            // Retrofit runs these callbacks on the Android main thread, so LiveData and toast
            // calls here happen there.
            override fun onResponse(
                call: Call<com.ixlevel.aiglass.network.feedback.CommonResponse<Feedback>>,
                response: Response<com.ixlevel.aiglass.network.feedback.CommonResponse<Feedback>>
            ) {
                mState.isLoading.set(false)
                if (response.isSuccessful) {
                    val body = response.body()
                    // Success needs both an HTTP 2xx and a body code of 200. Any other body code,
                    // or a null body, is reported with body?.message in the feed_back_fail text.
                    if (body?.code == 200) {
                        //提交成功后，判断是否需要上传日志
                        val feedback = body.data
                        // Whether logs are uploaded follows the uploadLog flag in the Feedback the
                        // server returned, not the switch value sent with the request.
                        if (feedback != null && feedback.uploadLog) {
                            // Zipping and uploading run in a new MainScope rather than
                            // viewModelScope, so clearing this view model does not cancel them.
                            MainScope().launch(Dispatchers.IO) {

                                //如果压缩文件存在，删除
                                val logZipFile = File(FileCreateUtils.logZipPath);
                                // An archive left from an earlier run is deleted before zipping.
                                if (logZipFile?.exists() == true)com.blankj.utilcode.util.FileUtils.delete(logZipFile)

                                //压缩日志文件夹
                                val logDir = File(FileCreateUtils.logDir)
                                // If zipping fails, only the data loading is hidden: no toast is
                                // shown and onBackClick is not called.
                                ZipUtils.zipFolder(logDir, logZipFile, onFial = { postHideDataLoading() }) {
                                    val zipFile = File(logZipFile.absolutePath)

                                    // The upload only happens if the archive file exists after
                                    // zipping; otherwise only the data loading is hidden.
                                    if(zipFile != null && zipFile.exists()){
                                        LogUtils.info("uploadLogFile","  uploadLogFile   ${zipFile.absolutePath}")
                                        //上传日志文件
                                        FeedbackService.uploadLogFile( feedback.feedbackId,FileUtils.createLogFilePart(zipFile)).enqueue(object :
                                            Callback<CommonResponse<String>>{
                                            override fun onResponse(
                                                call: Call<CommonResponse<String>>,
                                                response: Response<CommonResponse<String>>
                                            ) {
                                                // This hides the data loading left open by the early
                                                // return in the outer onResponse, before the result
                                                // is checked.
                                                postHideDataLoading()
                                                if (response.isSuccessful) {
                                                    val body = response.body()
                                                    if (body?.code == 200) {
                                                        // 上传成功
                                                        ToastUtils.show(
                                                            Utils.app.getString(R.string.feed_back_success)
                                                        )
                                                        onBackClick.invoke()
                                                    } else {
                                                        // 提交错误
                                                        val errorMsg = Utils.app.getString(
                                                            R.string.feed_back_fail,
                                                            body?.message
                                                        )
                                                        LogUtils.error("FeedBackVM", errorMsg)
                                                        ToastUtils.show(errorMsg)
                                                    }
                                                } else {
                                                    val errorMsg = Utils.app.getString(
                                                        R.string.feed_back_fail,
                                                        ("HTTP: ${response.code()}")
                                                    )
                                                    LogUtils.error("FeedBackVM", errorMsg)
                                                    ToastUtils.show(errorMsg)
                                                }
                                            }

                                            override fun onFailure(
                                                call: Call<CommonResponse<String>>,
                                                t: Throwable
                                            ) {
                                                mState.isLoading.set(false)
                                                postHideDataLoading()
                                                // 网络错误
                                                val errorMsg = Utils.app.getString(
                                                    R.string.feed_back_fail,
                                                    (t.message)
                                                )
                                                LogUtils.error("FeedBackVM", errorMsg)
                                                ToastUtils.show(errorMsg)
                                            }

                                        })
                                    } else {
                                        postHideDataLoading()
                                    }
                                }

                            }
                            // The data loading stays until the log upload ends; isLoading was
                            // already cleared above, and success or failure is reported by the
                            // log upload callback.
                            return
                        }else{
                            //不需要上传日志，直接显示成功
                            ToastUtils.show(Utils.app.getString(R.string.feed_back_success))
                            onBackClick.invoke()
                        }

                    } else {
                        // 提交错误
                        val errorMsg = Utils.app.getString(
                            R.string.feed_back_fail,
                            body?.message
                        )
                        LogUtils.error("FeedBackVM", errorMsg)
                        ToastUtils.show(errorMsg)
                    }
                } else {
                    // An HTTP failure status is reported as "HTTP: <code>", for example "HTTP:
                    // 500".
                    val errorMsg = Utils.app.getString(
                        R.string.feed_back_fail,
                        ("HTTP: ${response.code()}")
                    )
                    LogUtils.error("FeedBackVM", errorMsg)
                    ToastUtils.show(errorMsg)
                }
                // Reached on every path of this callback except the log upload branch, which
                // returns earlier.
                postHideDataLoading()
            }

            // Called on a network error or when the response cannot be processed; t.message fills
            // the feed_back_fail text.
            override fun onFailure(
                call: Call<com.ixlevel.aiglass.network.feedback.CommonResponse<Feedback>>,
                t: Throwable
            ) {
                mState.isLoading.set(false)
                // 网络错误
                val errorMsg = Utils.app.getString(
                    R.string.feed_back_fail,
                    (t.message)
                )
                LogUtils.error("FeedBackVM", errorMsg)
                ToastUtils.show(errorMsg)
                postHideDataLoading()
            }
        })
    }

    /**
     * 处理图片选择结果
     */
    fun handleImageSelectResult(mediaList: List<LocalMedia>) {
        // New picks are appended after earlier ones. imageCount mirrors the list size, and the
        // fresh timestamp tells observers to redraw.
        mState.imageList.addAll(mediaList)
        mState.imageCount.set(mState.imageList.size)
        imageListUpdateEvent.value = System.currentTimeMillis() // 触发更新事件
    }

    /**
     * 关闭设备选择对话框
     */
    fun hideDeviceSelectDialog() {
        mState.showDeviceDialog.value = false
    }

    /**
     * 关闭频率选择对话框
     */
    fun hideFrequencyDialog() {
        mState.showFrequencyDialog.value = false
    }

    /**
     * 关闭图片来源对话框
     */
    fun hideImageSourceDialog() {
        showImageSourceDialog.value = false
    }

    /**
     * 隐藏问题类型选择弹窗
     */
    fun hideQuestionTypeDialog() {
        showQuestionTypeDialog.value = false
        isShowingSecondaryTypes.value = false
    }

    /**
     * Loads devices, frequencies and the category tree one after another. A failed request leaves
     * an empty list for its field and does not stop the others.
     */
    fun loadData() {
        LogUtils.debug("FeedBackVM", "loadData")
        //设备列表、问题频率、问题类型
        postshowDataLoading()
        // viewModelScope starts on the main thread, so the assignments between the withContext
        // blocks update state there while each request blocks an IO thread.
        viewModelScope.launch {
            // 这里获取设备列表
            mState.deviceList.value =
                withContext(Dispatchers.IO) {
                    FeedbackService.getDevices().executeRequestBody()?.data ?: emptyList()
                }
            LogUtils.debug("FeedBackVM", "getDevices: ${mState.deviceList.value}")

            // 这里获取问题频率
            problemFrequencyTypes =
                withContext(Dispatchers.IO) {
                    FeedbackService.getFrequencies().executeRequestBody()?.data
                        ?: emptyList()
                }
            LogUtils.debug("FeedBackVM", "getFrequencies: ${problemFrequencyTypes}")

            // 这里获取问题类型
            secondaryQuestionTypes =
                withContext(Dispatchers.IO) {
                    FeedbackService.getCategoriesTree().executeRequestBody()?.data
                        ?: emptyList()
                }
            LogUtils.debug("FeedBackVM", "getCategoriesTree: ${secondaryQuestionTypes}")


            // 提取一级分类名称
            primaryQuestionTypes = secondaryQuestionTypes.map { it.name ?: "" }
            // Hidden once all three requests have ended, whatever their results.
            postHideDataLoading()
        }
        // This runs as soon as the coroutine first suspends at the device request, so the
        // placeholder list is set first and the fetched list overwrites it later.
        refreshDeviceList()
    }

    /**
     * 返回按钮点击
     */
    fun onBackClick() {
        onBackClick.invoke()
    }

    /**
     * 设备弹窗实现设备选择
     */
    override fun onDeviceItemClick(deviceName: String) {
        selectDevice(deviceName)
    }

    /**
     * 频率弹窗实现频率获取
     */
    override fun onFrequencyItemClick(frequency: String) {
        selectFrequency(frequency)
    }

    /**
     * 提交按钮点击
     */
    fun onSubmitClick() {
        // 验证必填项
        val deviceName = mState.deviceName.get() ?: ""
        val questionType = mState.questionType.get() ?: ""
        val problemFrequency = mState.problemFrequency.get() ?: ""
        val problemDesc = mState.problemDesc.get() ?: ""
        // The upload switch counts as on when the field holds null.
        val uploadLogEnabled = mState.uploadLogEnabled.get() ?: true
        val imageList = mState.imageList

        // Checks run in order and stop at the first failure, which gets its own toast; images are
        // never required.
        when {
            deviceName.isBlank() -> {
                ToastUtils.show(Utils.app.getString(R.string.tip_select_device))
                return
            }

            // The question type and the frequency are rejected only while they still equal their
            // placeholder resource strings.
            questionType == Utils.app.getString(R.string.feed_back_question_type) -> {
                ToastUtils.show(Utils.app.getString(R.string.tip_select_question_type))
                return
            }

            problemFrequency == Utils.app.getString(R.string.feed_back_tip_select) -> {
                ToastUtils.show(Utils.app.getString(R.string.tip_select_problem_frequency))
                return
            }

            problemDesc.isBlank() -> {
                ToastUtils.show(Utils.app.getString(R.string.tip_input_problem_desc))
                return
            }
        }
        // Hidden again by submitFeedback's callbacks.
        postshowDataLoading()
        // 调用提交接口
        submitFeedback(
            deviceName,
            questionType,
            problemFrequency,
            problemDesc,
            imageList,
            uploadLogEnabled
        )
    }

    /**
     * 上传日志开关切换
     */
    fun onToggleUploadLog(isChecked: Boolean) {
        mState.uploadLogEnabled.set (isChecked)
    }

    /**
     * 刷新设备列表
     */
    fun refreshDeviceList() {
        mState.deviceList.value = deviceList
    }

    /**
     * 删除图片
     */
    fun removeImage(position: Int) {
        // Out-of-range positions are ignored; for example, with three images, position 3 or -1
        // changes nothing.
        if (position >= 0 && position < mState.imageList.size) {
            mState.imageList.removeAt(position)
            mState.imageCount.set(mState.imageList.size)
            imageListUpdateEvent.value = System.currentTimeMillis() // 触发更新事件
        }
    }

    /**
     * 选择设备
     */
    fun selectDevice(deviceName: String) {
        mState.deviceName.set(deviceName)
        hideDeviceSelectDialog()
    }

    /**
     * 选择问题频率
     */
    fun selectFrequency(frequency: String) {
        mState.problemFrequency.set(frequency)
        hideFrequencyDialog()
    }

    /**
     * 选择一级问题类型
     */
    fun selectPrimaryType(type: String) {
        selectedPrimaryType.value = type

        // 根据一级分类获取对应的二级分类
        val secondaryTypes = secondaryQuestionTypes.find {
            it.name == type
        }?.children ?: emptyList()


        currentSecondaryTypes.value = secondaryTypes

        // 显示二级分类选择
        Handler(Looper.getMainLooper()).post {
            // Posted to the main looper, so the flag changes on a later main-thread turn, after
            // currentSecondaryTypes has been set.
            isShowingSecondaryTypes.value = true
        }
    }

    /**
     * 选择二级问题类型并拼接成完整类型
     */
    fun selectSecondaryType(subCategory: Category.SubCategory) {
        selectedSecondaryType.value = subCategory.name

        // 拼接成完整问题类型：一级分类 + "/" + 二级分类
        val primaryType = selectedPrimaryType.value
        // With no primary type selected, the full type is not built and the dialog stays open.
        if (primaryType != null) {
            // For example, primary "Camera" and sub-category "Blurry" give "Camera/Blurry"; a null
            // sub-category name appears as "null".
            val fullType = "$primaryType/${subCategory.name}"
            mState.questionType.set(fullType)
            hideQuestionTypeDialog()
        }
    }

    /**
     * 显示设备选择对话框
     */
    fun showDeviceSelectDialog() {
        mState.showDeviceDialog.value = true
    }

    /**
     * 显示频率选择对话框
     */
    fun showFrequencyDialog() {
        mState.showFrequencyDialog.value = true
    }

    /**
     * 显示问题类型选择弹窗
     */
    fun showQuestionTypeDialog() {
        // Cleared first so the dialog opens on the primary list.
        isShowingSecondaryTypes.value = false
        showQuestionTypeDialog.value = true
    }

    companion object
}


/**
 * Despite suspend, this runs the call synchronously on the calling thread, so callers wrap it in
 * withContext(Dispatchers.IO). It returns the body, which Retrofit leaves null for unsuccessful
 * responses.
 */
suspend fun <T> Call<T>.executeRequestBody(): T? {
    return try {
        val response = execute()
        response.body() // 只返回响应体
    } catch (e: Exception) {
        // Any exception, such as a network error, is logged and becomes null, so callers fall back
        // to empty lists.
        LogUtils.error("NetworkRequest", "Request failed: ${e.message}")
        null
    }
}
