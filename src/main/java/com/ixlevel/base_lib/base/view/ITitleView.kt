/*
 * Read-only access to a shared title bar's root, left, right text and right image views, plus a
 * way to set the title text.
 */
package com.ixlevel.base_lib.base.view

import android.view.View
import android.widget.ImageView

/**
 *通用标题view
 */
interface ITitleView {

    /**
     * 获取root view 对象
     *
     */
    val root: View


    val leftView: View

   /**
     * 右侧文字view
     *
     */
   val rightTextView: View

    /**
     * 右侧图片view
     *
     */
    val rightImageView: ImageView

    /**
     *
     * 设置标题
     */
    fun setTitle(text:String)

}
