/*
 * Reports whether two strings share any run of three consecutive characters, by putting every
 * three-character window of the short text into a set and checking each window of the long text
 * against it.
 */
package com.ixlevel.aiglass.utils

class StringChecker {

    companion object {
        fun hasConsecutiveChars(shortText: String, longText: String): Boolean {
            // A string under three characters has no window, so the result is false; "abcd" and
            // "xbcdy" return true through "bcd".
            if (shortText.length < 3 || longText.length < 3) return false

            // 生成短文本的所有三字连续子串
            val threeCharStrings = mutableSetOf<String>()
            for (i in 0..shortText.length - 3) {
                val substr = shortText.substring(i, i + 3)
                threeCharStrings.add(substr)
            }

            // 检查长文本中是否包含任何三字连续子串
            for (i in 0..longText.length - 3) {
                val currentSubstr = longText.substring(i, i + 3)
                if (threeCharStrings.contains(currentSubstr)) {
                    return true
                }
            }
            return false
        }
    }
}
