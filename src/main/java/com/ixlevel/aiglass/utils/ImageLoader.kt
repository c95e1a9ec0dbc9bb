/*
 * Wraps Glide to load an image from a string URI into an ImageView, with one resource ID serving
 * as placeholder, error image and empty-path image.
 */
package com.ixlevel.aiglass.utils

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 基于Glide的ImageLoader封装
 */
object ImageLoader {

    const val TAG = "[ImageLoader] "

    /**
     * 加载图片的核心方法
     * @param filePath 图片地址
     * @param imageView 目标ImageView
     * @param defaultImage 加载中、加载失败及地址为空时使用的图片
     */
    fun loadImage(filePath: String?=null, imageView: ImageView, defaultImage: Int =0) {
        LogUtils.info(TAG, "filePath  ${filePath}")
        // A defaultImage of 0 stands for no resource, so an empty path with no default returns
        // without starting any request.
        if (filePath.isNullOrEmpty()) {
            if (defaultImage != 0)
                Glide.with(imageView.context).load(defaultImage).into(imageView)

            return
        }

        Glide.with(imageView.context)
            .load(Uri.parse(filePath))
            .error(defaultImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存所有版本到磁盘
            .skipMemoryCache(false) // 不跳过内存缓存
            .placeholder(defaultImage) // 加载中的占位图
            .into(imageView)
    }

}
