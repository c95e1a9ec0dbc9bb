package com.ixlevel.aiglass.new_ui.promptu.entity

/**
 * 保存滚动内容行
 */
data class SaveItemEntity (
    //保存文件id
    var fileId: String,
    //行坐标
    var saveCharIndex: Int

)
