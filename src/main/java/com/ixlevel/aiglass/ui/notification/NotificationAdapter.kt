/*
 * Shows NotificationModel entries in a RecyclerView, one item_notification row each. A row shows
 * the source app name, the sender and a line with the unread count, and row taps go to the
 * callback given at construction. The list lives in items and is replaced as a whole by
 * updateData, which rebinds every row.
 */
package com.ixlevel.aiglass.ui.notification

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.aiglass.R
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class NotificationAdapter(
    data: List<NotificationModel>,
    onClick: (NotificationModel) -> Unit
) :
    RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {
    /**
     * Declared internal var, so code in the module can read or replace it. Assigning it directly
     * sends no change notice; updateData assigns and notifies.
     */
    internal var items: List<NotificationModel> = data
    private val itemClickListener: (NotificationModel) -> Unit


    init {
        this.itemClickListener = onClick
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Builds text such as "[<label>：Mail]" for appName "Mail". The label comes from resources,
        // but the brackets and the full-width colon are fixed.
        holder.tvTitle.text = "[" + XCResourceUtil.getString(R.string.source_of_information) + "：" + item.appName + "]"
        holder.tvSender.text = item.sender
        // unreadCount is the format argument of n_messages. That text is bracketed, followed by a
        // space and the click hint.
        holder.tvText.text = "[" + XCResourceUtil.getString(R.string.n_messages, item.unreadCount) + "] " +
                XCResourceUtil.getString(R.string.click_to_view_details)
        // The listener is set again on every bind and captures this position's item, so a recycled
        // row never reports the item it showed before.
        holder.container.setOnClickListener { view: View? -> itemClickListener.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView
        val tvSender: TextView
        val tvText: TextView
        val container: LinearLayout


        init {
            // Each !! fails as soon as the holder is created if the row layout lacks one of these
            // ids.
            tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
            tvSender = view.findViewById<TextView>(R.id.tv_sender)!!
            tvText = view.findViewById<TextView>(R.id.tv_text)!!
            container = view.findViewById<LinearLayout>(R.id.container)!!
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newData: List<NotificationModel>) {
        items = newData
        // Notifies a full data change instead of diffing, so every visible row is rebound even
        // when most items are unchanged.
        notifyDataSetChanged()
    }
}
