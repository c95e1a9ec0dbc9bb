/*
 * Shows the user agreement and privacy policy in a scrolling dialog whose confirm button only
 * works once the text is scrolled to the end. Building the dialog binds its views, starts
 * downloading both policy pages and wires the scroll and click handlers. The downloaded HTML is
 * flattened to plain text, spaced between numbered sections and placed under two bold centered
 * titles, replacing the text view's content. The companion show helpers create, configure and
 * display the dialog.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import android.text.style.StyleSpan
import android.view.Window
import android.widget.ScrollView
import android.widget.TextView
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.privacy.PrivacyManager
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

/**
 * 用户协议及隐私政策弹窗，从网络上读html文件内容
 */
class LongTextDialog(context: Context) :
    Dialog(context) {


    private lateinit var scrollContent: ScrollView
    private lateinit var tvContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    /**
     * Called only from a confirm click made at the bottom of the text, right before the dialog
     * dismisses; when null, confirm just closes the dialog.
     */
    private var confirmListener: OnConfirmClickListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_long_text)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        scrollContent = findViewById<ScrollView>(R.id.scroll_content)!!
        tvContent = findViewById<TextView>(R.id.tv_content)!!
        tvCancel = findViewById<TextView>(R.id.tv_cancel)!!
        tvConfirm = findViewById<TextView>(R.id.tv_confirm)!!

        // Loading starts before callers can set text, so once the download finishes, or every
        // retry fails, its result replaces any text passed to setContent.
        loadWebContent()

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // 滚动监听设置按钮背景
        scrollContent.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!scrollContent.canScrollVertically(1)) {
                // 滚到底部
                tvConfirm.setBackgroundResource(R.drawable.confirm_checked)
            } else {
                tvConfirm.setBackgroundResource(R.drawable.confirm_selector)
            }
        }

        // 事件处理
        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            // canScrollVertically(1) is true while text remains below the visible area; confirming
            // then only shows a warning toast and leaves the dialog open.
            if (scrollContent.canScrollVertically(1)) {
                ToastUtils.showShort("请阅读完整协议", R.mipmap.icon_toast_warn)
                return@setOnClickListener
            }
            confirmListener?.onConfirmClicked()
            dismiss()
        }
    }

    interface OnConfirmClickListener {
        fun onConfirmClicked()
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object {
        fun show(
            context: Context,
            content: String,
            cancel: String,
            confirm: String,
            confirmListener: OnConfirmClickListener? = null
        ): LongTextDialog {
            // Content, cancel and confirm texts are set before show(); the listener is attached
            // only if one is given.
            val dialog = LongTextDialog(context)
            dialog.setContent(content)
            dialog.setCancel(cancel)
            dialog.setConfirm(confirm)
            confirmListener?.let { dialog.setOnConfirmClickListener(it) }
            dialog.show()
            return dialog
        }

        /**
         * Keeps the layout's own button labels; the text view gets the downloaded or fallback text
         * once loading ends.
         */
        fun show(context: Context): LongTextDialog {
            val dialog = LongTextDialog(context)
            dialog.show()
            return dialog
        }
    }

    //网络上读用户协议和隐私协议
    private fun loadWebContent(maxRetries: Int = 3) {
        CoroutineScope(Dispatchers.Main).launch {
            // Tries up to maxRetries times with no pause between tries; a success returns from the
            // whole coroutine, so later tries never run. With the default of 3, tries 0, 1 and 2
            // run, and the fallback is used only after try 2 fails.
            repeat(maxRetries) { attempt ->
                try {
                    // 在IO线程执行网络请求
                    val (agreementHtml, privacyHtml) = withContext(Dispatchers.IO) {
                        val agreementDoc = Jsoup.connect(PrivacyManager.getUserAgreementUrl()).get()
                        val privacyDoc = Jsoup.connect(PrivacyManager.getPrivacyUrl()).get()
                        agreementDoc.body().html() to privacyDoc.body().html()
                    }

                    // 处理HTML内容
                    val processedAgreement = Html.fromHtml(
                        agreementHtml,
                        Html.FROM_HTML_MODE_COMPACT
                    ).toString().replace('\u00A0', ' ').replace(Regex(" "), "\n")

                    val processedPrivacy = Html.fromHtml(
                        privacyHtml,
                        Html.FROM_HTML_MODE_COMPACT
                    ).toString().replace('\u00A0', ' ').replace(Regex(" "), "\n")

                    // 格式化处理
                    val formattedAgreement = processedAgreement.replace(
                        Regex("(?m)(?=^[一二三四五六七八九十]+、)"),
                        "\n"
                    )

                    val formattedPrivacy = processedPrivacy.replace(
                        Regex("(?m)(?=^[一二三四五六七八九十]+、)"),
                        "\n"
                    )

                    // 构建带格式的文本
                    SpannableStringBuilder().apply {
                        // 用户协议标题
                        val agreementTitle = "《用户协议》\n"
                        // Span bounds start at the current length and include the title's trailing
                        // newline, so the centering covers the whole title paragraph.
                        val startAgreement = length
                        append(agreementTitle)
                        setSpan(
                            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                            startAgreement,
                            startAgreement + agreementTitle.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            startAgreement,
                            startAgreement + agreementTitle.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // trimStart drops leading blank lines, including one the section regex may
                        // add before the first heading.
                        append(formattedAgreement.trimStart())

                        // 分隔
                        append("\n\n\n")

                        // 隐私政策标题
                        val privacyTitle = "《隐私政策》\n"
                        val startPrivacy = length
                        append(privacyTitle)
                        setSpan(
                            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                            startPrivacy,
                            startPrivacy + privacyTitle.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            startPrivacy,
                            startPrivacy + privacyTitle.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append(formattedPrivacy.trimStart())
                    }.also { tvContent.text = it } // 设置到TextView

                    return@launch // 成功后退出协程

                } catch (e: IOException) {
                    if (attempt == maxRetries - 1) { // 最后一次重试失败
                        tvContent.text = context.getString(R.string.agreement)
                        LogUtils.error("更新协议失败，请检查网络")
                    }
                }
            }
        }
    }


    // 公开设置方法
    fun setCancel(text: String) {
        // These setters write to views bound in initViews, which runs from init, so they can be
        // used right after construction.
        tvCancel.text = text
    }

    fun setConfirm(text: String) {
        tvConfirm.text = text
    }

    fun setContent(message: String) {
        tvContent.text = message
    }

    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {
        confirmListener = listener
    }
}
