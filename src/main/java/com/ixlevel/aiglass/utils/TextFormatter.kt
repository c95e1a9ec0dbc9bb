/*
 * Shortens a file name to a display width by keeping the extension, the start and the end of the
 * name and putting an ellipsis between them. Han characters count as two columns and all others as
 * one. formatFileName splits off the extension and returns the name unchanged when it fits;
 * otherwise truncateName gets the budget left after the extension and two ellipsis columns.
 */
package com.ixlevel.aiglass.utils

object TextFormatter {

    /**
     * 对文件名进行智能截断
     * @param original 原始文件名（包含扩展名，例如：超长文件名manyzi.txt）
     * @param maxChars 最大显示字符数（中文按2字符宽度计算）超出部分使用省略号
     */
    fun formatFileName(original: String, maxChars: Int = 38): String {
        val (namePart, extPart) = splitExtension(original)
        val extWidth = displayWidth(extPart)
        // With the default 38 and ".txt" (width 4) the name part may take 32 columns.
        val reserved = maxChars - extWidth - 2  // 2是省略号的宽度（显示两个字符的空间给予...）

        // 如果名字部分没有超出范围，直接返回原文件名不进行截断
        if (displayWidth(namePart) <= reserved) return original

        return truncateName(namePart, extPart, reserved)
    }

    /**
     * 截断文件名的实现
     * @param name 文件名主体部分（不包含扩展名）
     * @param ext 文件扩展名（例如：".txt"）
     * @param max 允许的最大显示字符数
     */
    private fun truncateName(name: String, ext: String, max: Int): String {
        // If the last character alone exceeds half the budget, end stays at the length and no tail
        // is kept.
        var end = name.length
        var width = 0

        // 计算后半部分应保留的字符（从后往前截取）
        for (i in name.indices.reversed()) {
            width += if (isWide(name[i])) 2 else 1
            // The tail gets at most half of max; width then also includes the character that broke
            // the loop, so the head budget is smaller by that amount.
            if (width > max / 2) break
            end = i
        }

        // 计算前半部分可保留的字符（从前往后截取）
        val start = (max - width).let { remaining ->
            var currentWidth = 0
            var resultEnd = 0
            for (i in name.indices) {
                currentWidth += if (isWide(name[i])) 2 else 1
                if (currentWidth > remaining) break
                resultEnd = i + 1
            }
            resultEnd
        }

        // 拼接截断后的文件名，保留前后部分并加上省略号
        return name.substring(0, start) + "…" + name.substring(end) + ext
    }

    /**
     * 计算字符串显示宽度
     */
    private fun displayWidth(text: String): Int = text.fold(0) { acc, c ->
        acc + if (isWide(c)) 2 else 1
    }

    /**
     * 判断是否是宽字符（中文）
     */
    private fun isWide(c: Char): Boolean = c.toString().matches(Regex("\\p{Script=Han}"))

    /**
     * 分离文件名和扩展名
     */
    private fun splitExtension(fileName: String): Pair<String, String> {
        val dotIndex = fileName.lastIndexOf(".")
        // A trailing dot is not an extension, while a leading dot as in ".env" gives an empty name
        // and the whole string as extension.
        return if (dotIndex != -1 && dotIndex < fileName.length - 1) {
            Pair(fileName.substring(0, dotIndex), fileName.substring(dotIndex))
        } else {
            Pair(fileName, "") // 无扩展名的情况
        }
    }
}
