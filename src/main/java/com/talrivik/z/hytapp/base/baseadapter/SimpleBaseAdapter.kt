/*
 * A RecyclerView adapter that keeps its items in datas, builds holders by reflection and binds
 * each item through data binding. setData replaces the whole list, and addData appends to it.
 */
package com.talrivik.z.hytapp.base.baseadapter

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.talrivik.z.hytapp.BR
import java.lang.reflect.ParameterizedType

/**
 * Creates VH through its (ViewGroup, LifecycleOwner, IRecycleViewCallback) constructor, found from the
 * subclass's type argument, and binds each item to the holder's data-binding variable `bean`.
 */
abstract class SimpleBaseAdapter<VH : RecyclerView.ViewHolder, T>(
    private val owner: LifecycleOwner,
    private val callback: IRecycleViewCallback<T>
) : RecyclerView.Adapter<VH>() {

    val datas = ArrayList<T>()

    fun setData(list: List<T>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<T>) {
        val start = datas.size
        datas.addAll(list)
        // Only the appended range is announced: 10 items plus 5 more inserts positions 10 to 14.
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount() = datas.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Reads VH from the direct superclass, so the concrete adapter must extend
        // SimpleBaseAdapter with explicit type arguments, or this cast fails.
        val vhClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VH>
        // VH needs a public (ViewGroup, LifecycleOwner, IRecycleViewCallback) constructor;
        // otherwise getConstructor throws.
        return vhClass.getConstructor(ViewGroup::class.java, LifecycleOwner::class.java, IRecycleViewCallback::class.java)
            .newInstance(parent, owner, callback)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A holder whose item view has no binding is left unbound.
        DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)?.run {
            setVariable(BR.bean, datas[position])
            executePendingBindings()
        }
    }
}
