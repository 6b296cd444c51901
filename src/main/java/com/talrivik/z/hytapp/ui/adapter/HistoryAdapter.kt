/*
 * Lists history records and gives each one a stable ID from the hash of its creation time. Records
 * with equal creation times get equal IDs.
 */
package com.talrivik.z.hytapp.ui.adapter

import androidx.lifecycle.LifecycleOwner
import com.talrivik.z.hytapp.base.baseadapter.IRecycleViewCallback
import com.talrivik.z.hytapp.base.baseadapter.SimpleBaseAdapter
import com.talrivik.z.hytapp.model.HistroyContent
import com.talrivik.z.hytapp.ui.viewholder.HistoryVH

class HistoryAdapter(owner: LifecycleOwner,callback: IRecycleViewCallback<HistroyContent>)
    : SimpleBaseAdapter<HistoryVH,HistroyContent>(owner,callback) {
    override fun getItemId(position: Int): Long {
        return datas[position].CREATE_TIME.hashCode().toLong()
    }
}
