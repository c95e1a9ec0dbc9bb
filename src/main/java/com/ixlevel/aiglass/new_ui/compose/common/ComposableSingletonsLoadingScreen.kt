/*
 * Shows a looping loading animation in Compose. A Lottie view is built with its animation set,
 * looping, started and its padding cleared. AndroidView then hosts it at a fixed 50dp size inside
 * 15dp of padding.
 */
package com.ixlevel.aiglass.new_ui.compose.common

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixlevel.base_lib.R

fun createLottieView(context: Context) = LottieAnimationView(context).apply {
    setAnimation(R.raw.loading)  // 指定动画资源
    repeatCount = LottieDrawable.INFINITE  // 循环播放
    playAnimation()  // 开始播放动画
    setPadding(0, 0, 0, 0)  // 去除可能的内边距

}
val loadingLambda: (@Composable () -> Unit) = @Composable {
    // The factory runs only when the view is first created, so playback starts once per inserted
    // view and not on each recomposition.
    AndroidView(
        factory = { context -> createLottieView(context) },
        modifier = Modifier
            .padding(15.dp)
            .size(50.dp)
    )
}
