/*
 * Wraps an ItemHistoryBinding as a RecyclerView holder; the adapter supplies the bean, and the
 * click wiring done once in init reads it back at tap time.
 */
package com.talrivik.z.hytapp.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.talrivik.z.hytapp.base.baseadapter.IRecycleViewCallback
import com.talrivik.z.hytapp.databinding.ItemHistoryBinding
import com.talrivik.z.hytapp.model.HistroyContent

/**
 * One item_history row; tapping tvLook or the row (clContent) reports its bean to the callback.
 */
class HistoryVH private constructor(
    val binding: ItemHistoryBinding,
    callback: IRecycleViewCallback<HistroyContent>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Inflated unattached, because RecyclerView adds the view itself; the lifecycle owner lets
     * LiveData in the layout update.
     */
    constructor(parent: ViewGroup, owner: LifecycleOwner, callback: IRecycleViewCallback<HistroyContent>) : this(
        ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { it.lifecycleOwner = owner },
        callback
    )

    init {
        // The bean is read at click time, so a rebound holder reports its current bean; a tap with
        // no bean is ignored.
        val click = View.OnClickListener { v -> binding.bean?.let { callback.onModelClicked(it, v) } }
        binding.tvLook.setOnClickListener(click)
        binding.clContent.setOnClickListener(click)
    }
}
