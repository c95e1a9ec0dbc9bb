/*
 * Binds chat rows for AiMessage items, drawing each one as a user bubble (text or image) or as an
 * AI reply bubble. Callers add rows flagged isTemp and isLoading. updateServeLastItem and
 * updateUserItem later change those flags or the text on the stored object and call set at its
 * index so the row is rebound. hasRequesting reads isTemp on the last row.
 */
package com.ixlevel.aiglass.new_ui.home.adapter

import android.view.View
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.ixlevel.aiglass.databinding.AdapterFragAiMessageItemBinding
import com.ixlevel.aiglass.ui.ai.AiMessage
import com.ixlevel.aiglass.utils.ImageLoader
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter
import com.ixlevel.res_lib.R

class FragAiItemMessageAdapter(
    var onClick: ((AiMessage) -> Unit)? = null
) : BaseDBAdapter<AiMessage, AdapterFragAiMessageItemBinding>() {
    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterFragAiMessageItemBinding>,
        position: Int,
        item: AiMessage?
    ) {
        super.onBindViewHolder(holder, position, item)
        holder.binding.run {
            LogUtils.info("FragAiItemMessageAdapter", "item  $item  ${item.hashCode()}")
            item?.let {
                // Rows are recycled, so both bubbles are hidden first and only the one matching
                // isSent is shown again; without this a reused row could show both.
                llUser.visibility = View.GONE
                llServer.visibility = View.GONE
                if (it.isSent) {
                    //represent a user sent item
                    llUserContain.setBackgroundResource(R.drawable.shape_item_common_blue_corner_10)
                    llUser.visibility = View.VISIBLE
                    // Text and image are reset for the same reason; a type other than 0 or 1
                    // leaves the user bubble with neither visible.
                    tvUserMessage.visibility = View.GONE
                    ivUserImage.visibility = View.GONE
                    if (it.type == 0) {
                        tvUserMessage.text = it.message
                        tvUserMessage.visibility = View.VISIBLE
                    } else if (it.type == 1) {
                        //represent an image item
                        ImageLoader.loadImage(it.path, ivUserImage)
                        ivUserImage.visibility = View.VISIBLE
                    }
                    if (it.isLoading) {
                        lottieLoading.visibility = View.VISIBLE
                    } else {
                        lottieLoading.visibility = View.GONE
                    }

                } else {
                    //represent an ai answered item
                    llServerContain.setBackgroundResource(R.drawable.shape_item_common_corner_10)
                    llServer.visibility = View.VISIBLE
                    tvServerMessage.text = it.message
                    if (it.isLoading) {
                        lottieServierLoading.visibility = View.VISIBLE
                    } else {
                        lottieServierLoading.visibility = View.GONE
                    }
                    // The tip under a reply stays hidden while the reply is temporary and appears
                    // once updateServeLastItem clears isTemp.
                    if (it.isTemp) {
                        tvServerTip.visibility = View.GONE
                    } else {
                        tvServerTip.visibility = View.VISIBLE
                    }
                }
                // The listener is set on every row, including AI rows where the user bubble is
                // hidden, and opens a full-screen viewer for the item's path.
                ivUserImage.setOnClickListener { _ ->
                    XPopup.Builder(this@FragAiItemMessageAdapter.context)
                        .asImageViewer(ivUserImage, it.path, SmartGlideImageLoader())
                        .show()
                }
            }

        }
    }

    override fun getLayoutId(): Int {
        return com.ixlevel.aiglass.R.layout.adapter_frag_ai_message_item
    }

    fun hasRequesting(): Boolean {
        // An empty list gives false; otherwise the last row's isTemp decides, whether that row is
        // a sent message or a reply.
        items.lastOrNull()?.let {
            return it.isTemp
        }
        return false
    }

    fun updateServeLastItem(message: String = "", isEnd: Boolean = false) {
        val serveMessage = items.lastOrNull()
        if (serveMessage != null) {
            // Only a pending reply at the end of the list is touched. For example, ("Hi", false)
            // sets the text and stops the spinner but keeps isTemp, so the tip stays hidden; a
            // later ("", true) clears isTemp and the tip shows.
            if (!serveMessage.isSent && serveMessage.isTemp) {
                if (isEnd) {
                    serveMessage.isLoading = false
                    serveMessage.isTemp = !isEnd
                }
                if (message.isNotEmpty()) {
                    serveMessage.isLoading = false
                    serveMessage.message = message
                }
                set(items.indexOf(serveMessage), serveMessage)
            }
        }
    }

    fun updateUserItem(aiMessage: AiMessage, isEnd: Boolean) {
        // The passed object itself is changed, and the row is updated only if it is a pending sent
        // message found in the list; isEnd true clears both isLoading and isTemp.
        if (aiMessage.isSent && items.contains(aiMessage) && aiMessage.isTemp) {
            if (isEnd) {
                aiMessage.isLoading = false
                aiMessage.isTemp = !isEnd
            }
            set(items.indexOf(aiMessage), aiMessage)
        }
    }
}
