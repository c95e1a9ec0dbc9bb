/*
 * Holds the images picked for an AI message, plus a trailing add tile, under a six-image limit. A
 * single addPlaceholder instance marks the add tile. Tapping it opens a camera-or-gallery picker
 * whose choice goes to selectPictureHandler, while tapping a real image opens a full-screen
 * viewer. Deleting an image removes it, restores the tile if it is missing and fewer than six
 * entries remain, and then calls onItemChange. showNoAdd drops the tile once six images are
 * present.
 */
package com.ixlevel.aiglass.new_ui.home.adapter

import android.view.View
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.AdapterFragAiImageItemBinding
import com.ixlevel.aiglass.new_ui.home.entity.AiImageItem
import com.ixlevel.aiglass.new_ui.weight.SelectlPictureFuncPop
import com.ixlevel.aiglass.new_ui.weight.SelectlPictureFuncPop.SelecImageType
import com.ixlevel.aiglass.utils.ImageLoader
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter

class FragAiItemImageAdapter(var selectPictureHandler: ((Int) -> Unit)? = null, var onItemChange: () -> Unit) : BaseDBAdapter<AiImageItem, AdapterFragAiImageItemBinding>(){

    /**
     * Every helper compares items against this entry by equality, so it is the one entry left out
     * of getImages, hasImage and the image count.
     */
    private val addPlaceholder = AiImageItem(isAdd = true)

    init {
        submitList(arrayListOf())
        // The list starts with only the add tile, so hasImage is false until an image is added.
        add(addPlaceholder)
    }

    override fun onBindViewHolder(holder: DataBindingHolder<AdapterFragAiImageItemBinding>, position: Int, item: AiImageItem?) {
        super.onBindViewHolder(holder, position, item)
        holder.binding.apply {
           LogUtils.info("onBindViewHolder","items   ${items.map { it.hashCode()  }}")
            item?.let {
                flImage.visibility = View.GONE
                ivAdd.visibility = View.GONE
                // Both views are hidden first because rows are recycled. Only the view matching
                // the item kind is then shown.
                if (!it.isAdd){
                    val imageUrl = it.imageUri.toString()
                    ImageLoader.loadImage(imageUrl, ivImage)
                    flImage.visibility = View.VISIBLE
                }else{
                    ivAdd.visibility = View.VISIBLE
                }
            }

            root.setOnClickListener {
                if (item == addPlaceholder) {
                    SelectlPictureFuncPop.showPop(
                        context, root
                    ) {
                        when (it) {
                            SelecImageType.TYPE_CAMERA -> {
                                selectPictureHandler?.invoke(1)
                            }

                            SelecImageType.TYPE_GALLERY -> {
                                selectPictureHandler?.invoke(0)
                            }
                        }
                    }
                } else {
                    XPopup.Builder(context)
                        .asImageViewer(ivImage, item?.imageUri.toString(), SmartGlideImageLoader())
                        .show()
                }
            }
            ivDelete.setOnClickListener {
                item?.let {
                    remove(it)
                    // The size check also counts the add tile. With five images left and no tile,
                    // size is 5, so the tile comes back and the list holds six entries.
                    if (items.size < 6 && !items.contains(addPlaceholder)) {
                        add(addPlaceholder)
                    }
                    onItemChange.invoke()
                }
            }
        }
    }

    fun getImages(): MutableList<AiImageItem> {
        return items.filterNot { it == addPlaceholder }.toMutableList()
    }

    fun hasImage(): Boolean {
        return items.filterNot { it == addPlaceholder }.size > 0
    }

    fun removeAllImages(){
        submitList(mutableListOf(addPlaceholder))
        notifyDataSetChanged()
    }

    fun showNoAdd(){
        // For example, six images plus the tile give a count of 6, which removes the tile, while
        // five images keep it.
        val imageCount = items.filterNot { it == addPlaceholder }.size
        if (imageCount >= 6){
            remove(addPlaceholder)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.adapter_frag_ai_image_item
    }
}
