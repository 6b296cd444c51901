/*
 * Shows one column per emotion index, where each index selects a label, a level and a colour from
 * the shared tables in EmotionAdapterKt. Columns split the parent's width equally, so every item
 * in the list is visible without scrolling. The adapter holds only indices; levels are read from
 * emotionDataMap at bind time, so a rebind shows the latest values.
 */
package com.talrivik.z.hytapp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.widget.VerticalProgressBar
import android.util.Log

class EmotionAdapter(val data: List<Int>) :
    RecyclerView.Adapter<EmotionAdapter.ZViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.layout_recycle_item_view_emotion, parent, false)
        val layoutParams = inflate.layoutParams
        // Every column gets an equal share of the parent's width, so the list must be non-empty.
        // For example, a 700 px parent and 7 indices give 100 px per column.
        layoutParams.width = parent.width / data.size
        inflate.layoutParams = layoutParams
        return ZViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ZViewHolder, position: Int) {
        holder.updateData(data[position])
    }


    class ZViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tvName :TextView
        val pb :VerticalProgressBar
        /**
         * The index must be 0 to 10, because it reads both arrays directly; a missing map entry
         * shows as level 0.
         */
        fun updateData(index:Int) {
            tvName.text = nameMap[index]
            pb.setProgress(emotionDataMap[index] ?: 0)
            pb.progressColor = colorMap[index]
            // Levels above 90 are logged.
            if ((emotionDataMap[index] ?: 0) > 90){
                Log.i("zc", "ZViewHolder updateData: " + "name: ${nameMap[index]}, value: ${emotionDataMap[index]}")
            }
        }

        /**
         * This depends on the item layout's child order: child 0 is the bar and child 1 is the
         * label.
         */
        init {
            val viewGroup = itemView as ViewGroup
            tvName = viewGroup.getChildAt(1) as TextView
            pb = viewGroup.getChildAt(0) as VerticalProgressBar
        }
    }
}
