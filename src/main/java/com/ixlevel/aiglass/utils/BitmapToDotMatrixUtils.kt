/*
 * Turns a bitmap into a boolean dot matrix by reducing each pixel to a weighted 0..255 gray level
 * and comparing it with a threshold.
 */
package com.ixlevel.aiglass.utils

import android.graphics.Bitmap

object BitmapToDotMatrixUtils {


    /**
     * Alpha is ignored and the weights sum to 1: pure red 0xFFFF0000 gives 255 * 0.299 = 76.245,
     * truncated to 76.
     */
    fun toGrayscale(pixel: Int): Int {
        //灰度系数
        val red = (pixel shr 16 and 0xff) * 0.299
        val green = (pixel shr 8 and 0xff) * 0.587
        val blue = (pixel and 0xff) * 0.114

        return (red + green + blue).toInt()
    }


    /**
     * 图片二值化
     */
    fun bitmapToBinaryMatrix(bmp: Bitmap?, threshold: Int): Array<BooleanArray>? {
        if (bmp == null) {
            return null
        }

        val width = bmp.width
        val height = bmp.height
        val result = Array(height) { BooleanArray(width) }

        val bmArr = IntArray(width * height)
        bmp.getPixels(bmArr, 0, width, 0, 0, width, height) // 依次读取图片像素，放到数组中去



        var y = 0
        while (y < height) {
            var x = 0
            while (x < width) {
                val grey = toGrayscale(bmArr[width * y + x])

                LogUtils.info("[BitmapToDotMatrixUtils] ", "gray  " + grey)
                // Strictly greater, so a gray equal to threshold maps to false; pixels come from
                // the flat array at width*y + x.
                if (grey > threshold) {
                    result[y][x] = true
                } else {
                    result[y][x] = false
                }
                x++
            }
            y++
        }
        return result
    }
}
