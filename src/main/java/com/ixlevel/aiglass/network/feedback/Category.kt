/*
 * Gson models for a two-level feedback category tree: each Category holds optional SubCategory
 * children, which have no children of their own.
 */
package com.ixlevel.aiglass.network.feedback

import com.google.gson.annotations.SerializedName

/** 反馈分类结构：树形 */
data class Category(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("children") val children: List<SubCategory>? = null
) {
    data class SubCategory(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null
    )
}
