/*
 * Recycler adapter that shows each map entity as a row holding its title and its tip as the
 * address line, and hands the tapped entity to the click callback given in the constructor. The
 * base class creates the binding from getLayoutId, and onBindViewHolder fills that binding.
 */
package com.ixlevel.aiglass.new_ui.navigation.adapter

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.AdapterNavigationMapItemBinding
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.NavigationMapEntity
import com.ixlevel.base_lib.base.adapter.BaseDBAdapter

class NavigationMapItemAdapter(var onClick: (NavigationMapEntity) -> Unit) :
    BaseDBAdapter<NavigationMapEntity,AdapterNavigationMapItemBinding>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterNavigationMapItemBinding>,
        position: Int,
        item: NavigationMapEntity?
    ) {
        super.onBindViewHolder(holder, position, item)
        with(holder.binding) {
            // With a null item, the text views keep whatever they last showed and a click is
            // ignored.
            item?.apply {
                tvTitle.text = this.title
                tvAddress.text = this.tip
            }

            // The listener is replaced on every bind, so a recycled row always reports the item it
            // currently shows.
            root.setOnClickListener {
                item?.let { onClick(it) }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.adapter_navigation_map_item
}
