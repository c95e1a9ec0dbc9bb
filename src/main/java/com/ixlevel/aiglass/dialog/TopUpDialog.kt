/*
 * Shows a centered, rounded card dialog, drawn with Compose, that holds a title, optional body
 * text, an optional embedded Android view, a filled confirm button and a plain-text cancel link.
 * onCreate hosts TopUpScreen in a ComposeView and makes the window transparent and wrap-content,
 * so only the card is visible. Both actions dismiss the dialog first and then run their optional
 * callback. When the host is an AppCompatActivity, the dialog also dismisses itself when that
 * activity is destroyed.
 */
package com.ixlevel.aiglass.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.annotation.DimenRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevel.aiglass.R
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class TopUpDialog(
    val activity: Activity,
    val title: String = XCResourceUtil.getString(R.string.reminder),
    val content: String?,
    val customView: View? = null,
/**
 * 自定义View的水平Padding，单位Dimen
 */
@DimenRes val hPaddingDimenId: Int = R.dimen.top_up_dialog_h_padding,
/**
 * 确认按钮文本内容
 */
val positive: String = XCResourceUtil.getString(R.string.top_up),
/**
 * 点击确认按钮回调
 */
val positiveClickListener: (() -> Unit)? = null,

/**
 * 取消按钮文本内容
 */
val negative: String = XCResourceUtil.getString(R.string.cancel),
/**
 * 点击取消按钮回调
 */
val negativeClickListener: (() -> Unit)? = null,
) : ComponentDialog(activity, R.style.center_dialog) {

    /**
     * The observer is only registered for AppCompatActivity hosts; a plain Activity host gets no
     * automatic dismissal on destroy.
     */
    init {
        //宿主销毁后dialog也需要销毁
        if (activity is AppCompatActivity) {
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    dismiss()
                }
            })
        }

    }

    /**
     * Reads the constructor properties directly and is only composed from the ComposeView set up
     * in onCreate.
     */
    @Composable
    fun TopUpScreen() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.color_dialog_common),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(
                    horizontal = dimensionResource(id = hPaddingDimenId),
                    vertical = 20.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.color_text_title),
                fontSize = 20.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
            // When content is null, no body text is drawn; when both content and customView are
            // given, the text comes first and the view follows it.
            content?.let {
                Text(
                    text = content,
                    color = colorResource(id = R.color.color_text_title),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 22.sp
                )
            }
            customView?.let {
                // The factory hands back the very View passed to the constructor, so the caller's
                // instance is placed in the card rather than a new one.
                AndroidView(
                    factory = { customView }, modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            Button(
                onClick = { onPositiveClick() },
                modifier = Modifier
                    .width(306.dp)
                    .height(48.dp)
                    .padding(horizontal = 20.dp - dimensionResource(id = hPaddingDimenId))
                    .background(
                        color = colorResource(id = R.color.color_top_up_dialog_bt_bg),
                        shape = RoundedCornerShape(10.dp)
                    ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = LocalContentColor.current
                )
            ) {
                Text(text = positive, fontSize = 16.sp)
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The cancel action is a clickable Text, not a Button; its 8dp padding enlarges the
            // touch area around the label.
            Text(
                text = negative,
                modifier = Modifier
                    .padding(8.dp)
                    .clickable { onNegativeClick() },
                color = colorResource(id = R.color.color_text_title_50),
                fontSize = 16.sp
            )
        }
    }

    /**
     * The dialog is closed before the listener runs, so a null listener still closes it.
     */
    private fun onPositiveClick() {
        dismiss()
        positiveClickListener?.invoke()
    }

    private fun onNegativeClick() {
        dismiss()
        negativeClickListener?.invoke()
    }

    /**
     * A new ComposeView is built here, so the card is composed when the dialog is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeView = ComposeView(context).apply {
            setContent {
                TopUpScreen()
            }
        }
        setContentView(composeView)
        window?.run {
            // A transparent window background, wrap-content layout and zero decor padding make the
            // window fit the card's own rounded shape.
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            decorView.setPadding(0, 0, 0, 0)
        }
    }
}
