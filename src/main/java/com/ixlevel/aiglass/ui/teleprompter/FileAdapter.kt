/*
 * A ListAdapter that diffs FileItem lists by fileId and binds a name, a date and a selection dot
 * for each row. Selection state lives in the adapter as selectionMode plus a set of row positions.
 * Entering, toggling, select-all and exit update that state, rebind the affected rows and report
 * through OnSelectionModeChangeListener. Outside selection mode, a tap first clears the search
 * through OnClearQueryListener and then starts TeleprompterMainActivity for the tapped file.
 */
package com.ixlevel.aiglass.ui.teleprompter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.aiglass.R

/**
 * The teleprompter file list (layout item_file). A tap opens the file in TeleprompterMainActivity;
 * a long press enters selection mode, where a tap toggles the item. Selected entries are positions
 * in currentList.
 */
class FileAdapter : ListAdapter<FileItem, FileAdapter.ViewHolder>(DIFF) {

    interface OnSelectionModeChangeListener {
        fun onSelectionModeChanged(isActive: Boolean)
        fun onSelectedItemsChanged(selectedCount: Int)
    }

    interface OnClearQueryListener {
        fun clearQuery()
    }

    private var selectionMode = false
    /**
     * Holds adapter positions stored as Long, in insertion order. Callers of getSelectedItem
     * therefore get positions, not fileIds.
     */
    private val selectedItems = linkedSetOf<Long>()
    private var selectionModeChangeListener: OnSelectionModeChangeListener? = null
    private var clearQueryListener: OnClearQueryListener? = null

    fun setOnSelectionModeChangeListener(listener: OnSelectionModeChangeListener?) {
        selectionModeChangeListener = listener
    }

    fun setOnClearQueryListener(listener: OnClearQueryListener?) {
        clearQueryListener = listener
    }

    /**
     * Returns a copy, so later selection changes do not alter the returned list.
     */
    fun getSelectedItem(): List<Long> = selectedItems.toList()

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        // Ignored outside selection mode, so select-all cannot start that mode on its own. With 4
        // rows it stores 0, 1, 2 and 3 and reports 4.
        if (!selectionMode) return
        selectedItems.clear()
        currentList.indices.forEach { selectedItems.add(it.toLong()) }
        notifyDataSetChanged()
        selectionModeChangeListener?.onSelectedItemsChanged(selectedItems.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun exitSelectionMode() {
        selectionMode = false
        selectedItems.clear()
        notifyDataSetChanged()
        selectionModeChangeListener?.onSelectionModeChanged(false)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun enterSelectionMode(position: Int) {
        selectionMode = true
        selectedItems.clear()
        selectedItems.add(position.toLong())
        // Every row is rebound so that all selection dots become visible, not just the pressed
        // row's.
        notifyDataSetChanged()
        selectionModeChangeListener?.onSelectionModeChanged(true)
        selectionModeChangeListener?.onSelectedItemsChanged(selectedItems.size)
    }

    private fun toggleSelection(position: Int) {
        val key = position.toLong()
        // remove returns false when the position was absent, which turns the toggle into an add.
        if (!selectedItems.remove(key)) selectedItems.add(key)
        notifyItemChanged(position)
        selectionModeChangeListener?.onSelectedItemsChanged(selectedItems.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A search hit shows its highlighted text in place of the plain name.
        holder.tvFileName.text = item.displayText ?: item.fileName
        holder.tvDate.text = item.fileDate
        holder.ivSelectionDot.visibility = if (selectionMode) View.VISIBLE else View.GONE
        // The flag is set on both the dot and the row, so both views can show their selected look.
        val selected = selectionMode && selectedItems.contains(position.toLong())
        holder.ivSelectionDot.isSelected = selected
        holder.itemView.isSelected = selected

        holder.itemView.setOnClickListener {
            // The position is read at tap time rather than captured at bind, because rows can move
            // after binding. NO_POSITION means the row is being removed or is not laid out yet.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectionMode) {
                toggleSelection(pos)
            } else {
                val context = it.context
                // The search is cleared before the file opens, so the list is whole on return.
                clearQueryListener?.clearQuery()
                context.startActivity(Intent(context, TeleprompterMainActivity::class.java).apply {
                    // fileId names the file to open, and fromNew is false for a file picked from
                    // this list.
                    putExtra("fileId", getItem(pos).fileId)
                    putExtra("fromNew", false)
                })
            }
        }
        holder.itemView.setOnLongClickListener {
            val pos = holder.bindingAdapterPosition
            // Returning false leaves the long press unconsumed when selection mode is already on.
            if (selectionMode || pos == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            enterSelectionMode(pos)
            true
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! fails at inflation if item_file lacks one of these views.
         */
        val tvFileName: TextView = view.findViewById<TextView>(R.id.tvFileName)!!
        val tvDate: TextView = view.findViewById<TextView>(R.id.tv_date)!!
        val ivSelectionDot: ImageView = view.findViewById<ImageView>(R.id.iv_selection_dot)!!
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<FileItem>() {
            // Two rows are the same file when fileId matches. Content equality uses FileItem's
            // equals, so any difference it detects rebinds the row.
            override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem): Boolean =
                oldItem.fileId == newItem.fileId

            override fun areContentsTheSame(oldItem: FileItem, newItem: FileItem): Boolean =
                oldItem == newItem
        }
    }
}
