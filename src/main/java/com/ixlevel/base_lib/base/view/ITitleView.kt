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
    fun getRoot():View;


    /**
     * Left-side view of the title bar, returned as a plain View.
     */
    fun getLeftView():View;

   /**
     * 右侧文字view
     *
     */
   fun getRightTextView():View

    /**
     * 右侧图片view
     *
     */
    fun getRightImageView():ImageView

    /**
     *
     * 设置标题
     */
    fun setTitle(text:String)

}
