/*
 * A RecyclerView adapter that shows each result's source and target text and hides one of them
 * according to displayMode. It changes the caller's results list in place: addItem appends and
 * reports a single insertion, clear empties the list, and items exposes the same list read-only.
 */
package com.ixlevel.aiglass.ui.translate

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.aiglass.databinding.ItemTranslationResultBinding

/**
 * Source and target text of each translated line (item_translation_result). displayMode 0 shows
 * both, 1 only the source, 2 only the target. items is the list given at construction.
 */
class TranslationAdapter(
    private val context: Context,
    private val results: MutableList<TranslationResult>,
    private var displayMode: Int = 0,
) : RecyclerView.Adapter<TranslationAdapter.ViewHolder>() {

    val items: List<TranslationResult>
        get() = results

    @SuppressLint("NotifyDataSetChanged")
    fun updateDisplayMode(mode: Int) {
        displayMode = mode
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        results.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: TranslationResult) {
        results.add(item)
        // The new row's position is the last index, for example 3 for the fourth item.
        notifyItemInserted(results.size - 1)
    }

    /**
     * Inflates with the constructor's context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemTranslationResultBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = results.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = results[position]
        holder.binding.tvSource.text = item.sourceText
        holder.binding.tvTarget.text = item.targetText
        // Mode 2 hides the source and mode 1 hides the target. Any other value, such as 0, shows
        // both.
        holder.binding.tvSource.visibility = if (displayMode == 2) View.GONE else View.VISIBLE
        holder.binding.tvTarget.visibility = if (displayMode == 1) View.GONE else View.VISIBLE
    }

    class ViewHolder(val binding: ItemTranslationResultBinding) : RecyclerView.ViewHolder(binding.root)
}
