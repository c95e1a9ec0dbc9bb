package com.ixlevel.aiglass.net.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 版本更新实体
 */
@Keep
data class AppUpdateInfoBean(
    val downloadUrl: String = "", //下载地址
    val fileSize: Int,
    val hasUpdate: Boolean,
    val isForceUpdate: Boolean = false, //是否强制升级
    val latestVersion: String = "",
    val releaseNotes: String = "", //更新的内容
    val fileMd5: String? = "", //用于MD5校验
    // 下面是本地更新状态字段
    var updateType: String? = "",
    var savedPath: String? = "",  //保存的路径
    var installDirect: Boolean = false //是否直接安装
) : Serializable
