/*
 * Media entry with id, path and real path, each defaulting empty.
 */
package com.ixlevel.aiglass.bean

data class LocalMedia(var id:String = "",var path:String = "",var realPath:String = "")
