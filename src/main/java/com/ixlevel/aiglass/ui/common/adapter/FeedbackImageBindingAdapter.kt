/*
 * The feedbackImages binding attribute wires a RecyclerView to FeedBackVM. The adapter reads
 * vm.mState.imageList live on every call and keeps no copy, so all it needs is a notification when
 * that list changes. Deletes and the add tile only call into the view model, and the grid redraws
 * when vm.imageListUpdateEvent fires.
 */
package com.ixlevel.aiglass.ui.common.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.aiglass.bean.LocalMedia
import com.ixlevel.aiglass.databinding.ItemFeedbackImageBinding
import com.ixlevel.aiglass.ui.common.FeedBackActivity
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM
import com.ixlevel.aiglass.utils.ImageLoader

/**
 * Shows the images picked for a feedback in a grid, followed by an add tile while fewer than
 * FeedBackActivity.MAX_IMAGE_ITEMS are picked. The add tile asks the view model for the image
 * source dialog; a delete button removes its image through the view model. The grid is refreshed
 * on every vm.imageListUpdateEvent, observed for the lifecycle of the screen that holds the grid.
 */
@BindingAdapter("feedbackImages")
fun setupFeedbackImagesRecyclerView(recyclerView: RecyclerView, vm: FeedBackVM?) {
    // A null view model (the binding has not been given one yet) does nothing, so the grid stays
    // empty until a later binding pass supplies one.
    if (vm == null) {
        return
    }
    // Every binding pass creates a new adapter and registers a new observer.
    val adapter = FeedbackImageAdapter(vm)
    if (recyclerView.layoutManager == null) {
        // A layout manager set earlier or in XML is kept; the default has MAX_IMAGE_ITEMS columns,
        // so the images plus the add tile always fit on one row.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, FeedBackActivity.MAX_IMAGE_ITEMS)
    }
    recyclerView.adapter = adapter
    val observer = Observer<Long> { adapter.refresh() }
    // A view that is not attached yet has no view-tree owner, so observing waits until it is
    // attached.
    val owner = recyclerView.findViewTreeLifecycleOwner()
    if (owner != null) {
        vm.imageListUpdateEvent.observe(owner, observer)
    } else {
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed on first attach so the observer is registered only once.
                v.removeOnAttachStateChangeListener(this)
                v.findViewTreeLifecycleOwner()?.let { vm.imageListUpdateEvent.observe(it, observer) }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

private class FeedbackImageAdapter(private val vm: FeedBackVM) :
    RecyclerView.Adapter<FeedbackImageAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemFeedbackImageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Read through the view model on every call, so the count and the bound rows always reflect
     * the current list.
     */
    private val images: List<LocalMedia>
        get() = vm.mState.imageList

    /**
     * E.g. if MAX_IMAGE_ITEMS were 3: with 2 images the count is 3 and position 2 is the add tile;
     * with 3 images the count is 3 and there is no add tile.
     */
    private val showAdd: Boolean
        get() = images.size < FeedBackActivity.MAX_IMAGE_ITEMS

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemFeedbackImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = images.size + if (showAdd) 1 else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        if (position < images.size) {
            val media = images[position]
            binding.ivAdd.visibility = View.GONE
            binding.ivImage.visibility = View.VISIBLE
            binding.ivDelete.visibility = View.VISIBLE
            // The picked URI: the loader parses the path as a URI, and the copy's plain file path has no scheme.
            ImageLoader.loadImage(media.path.ifEmpty { media.realPath }, binding.ivImage)
            // Clears the click a recycled add tile may still carry, so tapping an image does
            // nothing.
            binding.root.setOnClickListener(null)
            binding.ivDelete.setOnClickListener {
                // Read at tap time, because deleting an earlier image shifts the positions;
                // NO_POSITION means the row is already being removed.
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) {
                    vm.removeImage(index)
                }
            }
        } else {
            binding.ivAdd.visibility = View.VISIBLE
            binding.ivImage.visibility = View.GONE
            binding.ivDelete.visibility = View.GONE
            // The add tile only sets a flag on the view model; the screen observing
            // showImageSourceDialog opens the dialog.
            binding.root.setOnClickListener { vm.showImageSourceDialog.value = true }
        }
    }
}
