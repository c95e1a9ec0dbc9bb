/*
 * Splits text into display lines in two ways. getAllLines and getLines lay the text out in an
 * off-screen TextView inflated from view_pasre_line and read each line's character range from its
 * Layout. getLine needs no view: it estimates one line by a weighted character count. The
 * measuring methods switch to the main thread themselves, so any coroutine can call them. getLine
 * returns a prefix starting at offset, so advancing offset by the result's length walks the
 * string.
 */
package com.ixlevel.aiglass.utils

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.Utils
import com.ixlevel.aiglass.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 用于处理字符串每行可显示的字数
 */
object CharUtfUtils{


    suspend fun getAllLines(str:String):ArrayList<String>{
        var list = ArrayList<String>()
        // Inflating and measuring a view needs the main thread; list is filled inside this block
        // and returned only after the block completes.
        withContext(Dispatchers.Main) {
            val tv = View.inflate(Utils.getApp(), R.layout.view_pasre_line, null) as TextView
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            tv.setText(str)
            // Width is fixed at 343dp with EXACTLY and height is UNSPECIFIED, so text wraps at
            // that width and no line is cut off vertically.
            val w = View.MeasureSpec.makeMeasureSpec(ConvertUtils.dp2px(343f),
                    View.MeasureSpec.EXACTLY)
            val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            tv.measure(w, h)
            var layout = tv.getLayout();

            // A null layout leaves the list empty.
            if(layout != null){
                var lng = layout.lineCount
                for(one in 0 until lng){
                    var start = layout.getLineStart(one)
                    var end = layout.getLineEnd(one)
                    var value = tv.getText().subSequence(start,end).toString()
                    // Whitespace-only lines are dropped. Kept lines lose trailing spaces and any
                    // line break and get the platform line separator instead, so "ab \n" becomes
                    // "ab" plus the separator.
                    if(value.trim().isNotEmpty()){
                        list.add("${value.trimEnd()}${System.lineSeparator()}")
                    }
                }
            }
        }
        return list

    }
    /**
     * 从 offset 开始截取一行可显示的字符串
     * 单字节字符按 0.52 计，其余字符按 1 计，总数不超过 23，遇到换行符即结束
     * offset 超出末尾时返回 null
     */
    fun getLine(str:String,offset:Int):String?{

        // Weight budget for one line, compared against the running weighted count below.
        var maxNum = 23f

        var lng = str.length
        var end = lng - 1

        if(offset>end){
           return null
        }

        var chinese = 0;
        var english = 0;
        var subText = ""
        for(one in offset..end){
            var word = str[one]
            // Characters that encode to one byte in the default charset count as narrow. For
            // example, 44 of them weigh 22.88 and fit, and the 45th brings the total to 23.4 and
            // ends the line. 23 wide characters weigh exactly 23 and still fit.
            if(word.toString().toByteArray().size==1){
                english++
            }else{
                chinese++
            }

            var num = 1f*chinese + 0.52f*english
            if(num<=maxNum){
                subText = "$subText$word"
                // The newline itself is appended before stopping, so the returned line keeps it.
                if(word=='\n'){
                    break
                }
            }else{
                break
            }
        }

        // Never empty for a valid offset, because a single character weighs at most 1.
        return subText


    }


    /**
     * Unlike getAllLines, text size and width are parameters here. Every laid-out line, including
     * blank ones, is returned unchanged with its own trailing newline, if it has one.
     */
    suspend fun getLines(str:String,textSize:Float = 15f, viewWidth:Float = 330f):ArrayList<String> {
        var list = ArrayList<String>()
        // 测算每行内容
        withContext(Dispatchers.Main) {
            val tv = View.inflate(Utils.getApp(), R.layout.view_pasre_line, null) as TextView
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            tv.setText(str)
            val w = View.MeasureSpec.makeMeasureSpec(ConvertUtils.dp2px(viewWidth),
                View.MeasureSpec.EXACTLY)
            val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            tv.measure(w, h)
            var layout = tv.getLayout();
            withContext(Dispatchers.IO) {
                // A null layout leaves the list empty.
                if(null == layout){
                    return@withContext
                }
                var lng = layout.lineCount
                for(one in 0 until lng){
                    var start = layout.getLineStart(one)
                    var end = layout.getLineEnd(one)
                    var value = tv.getText().subSequence(start,end).toString()
                    list.add("${value}")
                }
            }
        }


       return list
    }
}
