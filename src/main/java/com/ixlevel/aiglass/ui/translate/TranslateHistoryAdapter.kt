/*
 * A RecyclerView adapter over its own copy of history records, which it sorts itself: newest first
 * by default, or by display name with a Chinese collator. Selection is tracked by record id, so it
 * survives re-sorting, and setData keeps only the ids still present. Row text comes from the
 * search highlight map when the record has an entry there, otherwise from displayName. Selection
 * changes are reported as counts through onSelectionChanged.
 */
package com.ixlevel.aiglass.ui.translate

import android.annotation.SuppressLint
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.aiglass.database.TranslateHistoryEntity
import com.ixlevel.aiglass.databinding.ItemTranslationHistoryBinding
import java.text.Collator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The translation history list (item_translation_history). A tap opens the record; a long press
 * enters selection mode, where a tap toggles the record. Search highlights are keyed by record id.
 */
class TranslateHistoryAdapter(
    private val onItemClick: (TranslateHistoryEntity) -> Unit,
    private val onSelectionChanged: (Int) -> Unit,
    private val onDeleteClick: (TranslateHistoryEntity) -> Unit,
) : RecyclerView.Adapter<TranslateHistoryAdapter.ViewHolder>() {

    interface OnClearQueryListener {
        fun clearQuery()
    }

    private val items = mutableListOf<TranslateHistoryEntity>()
    private var highlightMap: Map<Long, SpannableString> = emptyMap()
    private val selectedIds = linkedSetOf<Long>()
    private var selectionMode = false
    private var sortByTime = true
    private var clearQueryListener: OnClearQueryListener? = null
    /**
     * PRIMARY strength compares base letters only, ignoring differences in case and accents.
     */
    private val collator = Collator.getInstance(Locale.CHINA).apply { strength = Collator.PRIMARY }

    fun setOnClearQueryListener(listener: OnClearQueryListener?) {
        clearQueryListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<TranslateHistoryEntity>) {
        items.clear()
        // The incoming list is copied, so later changes to the caller's list do not reach the
        // adapter.
        items.addAll(list)
        // Selected records that are no longer listed are dropped from the selection.
        selectedIds.retainAll(list.map { it.id }.toSet())
        // Each new data set is sorted in whichever order was chosen last.
        applySort()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHighlightMap(map: Map<Long, SpannableString>) {
        highlightMap = map
        notifyDataSetChanged()
    }

    /**
     * The result follows the current sort order of items, not the order in which records were
     * selected.
     */
    fun getSelectedItems(): List<TranslateHistoryEntity> =
        items.filter { selectedIds.contains(it.id) }

    @SuppressLint("NotifyDataSetChanged")
    fun exitSelectionMode() {
        selectionMode = false
        selectedIds.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun allSelect() {
        // Also turns selection mode on. Ids already selected stay in the set, so the reported
        // count equals the number of records.
        selectionMode = true
        items.forEach { selectedIds.add(it.id) }
        notifyDataSetChanged()
        onSelectionChanged(selectedIds.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun sortByChar() {
        sortByTime = false
        applySort()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun sortByTime() {
        sortByTime = true
        applySort()
        notifyDataSetChanged()
    }

    private fun applySort() {
        if (sortByTime) {
            items.sortByDescending { it.timestamp }
        } else {
            // Compares the displayed names. A document record sorts by its bracketed file name,
            // and an untitled record by its formatted time.
            items.sortWith { a, b -> collator.compare(displayName(a), displayName(b)) }
        }
    }

    /** Document records show their file name, others their title or, without one, their time. */
    private fun displayName(record: TranslateHistoryEntity): String =
        if (record.type == 2) {
            "《${record.extra.substringBefore(".txt")}》"
        } else {
            // An empty title falls back to the time. For a type 2 record, an extra of "notes.txt"
            // shows as 《notes》, and an extra without ".txt" is shown whole.
            record.title.ifEmpty { formatTime(record.timestamp) }
        }

    /**
     * Creates a new formatter on each call and formats epoch milliseconds in the default locale
     * and time zone.
     */
    private fun formatTime(time: Long): String =
        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(Date(time))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemTranslationHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = items[position]
        val binding = holder.binding
        // A highlighted search hit replaces the plain name only for records that have an entry in
        // the map.
        binding.tvHistoryItem.text = highlightMap[record.id] ?: displayName(record)
        binding.tvTime.text = formatTime(record.timestamp)

        val selected = selectionMode && selectedIds.contains(record.id)
        binding.ivSelectionDot.visibility = if (selectionMode) View.VISIBLE else View.GONE
        binding.ivSelectionDot.isSelected = selected
        binding.clHistoryItemContainer.isSelected = selected
        // Delete is hidden in selection mode, so it cannot be tapped while records are being
        // picked.
        binding.ivDelete.visibility = if (selectionMode) View.GONE else View.VISIBLE

        // Listeners are set again on every bind, so each one acts on the record bound to this row.
        binding.ivDelete.setOnClickListener { onDeleteClick(record) }
        binding.root.setOnClickListener {
            if (selectionMode) {
                if (!selectedIds.remove(record.id)) selectedIds.add(record.id)
                // The row is rebound at its current adapter position, read at tap time.
                notifyItemChanged(holder.bindingAdapterPosition)
                onSelectionChanged(selectedIds.size)
            } else {
                // The search is cleared before the record opens, so the list is whole on return.
                clearQueryListener?.clearQuery()
                onItemClick(record)
            }
        }
        binding.root.setOnLongClickListener {
            // A long press while already in selection mode is not consumed and changes nothing.
            if (selectionMode) return@setOnLongClickListener false
            selectionMode = true
            selectedIds.clear()
            selectedIds.add(record.id)
            // All rows are rebound so that every selection dot appears.
            notifyDataSetChanged()
            onSelectionChanged(selectedIds.size)
            true
        }
    }

    class ViewHolder(val binding: ItemTranslationHistoryBinding) : RecyclerView.ViewHolder(binding.root)
}
