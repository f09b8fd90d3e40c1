package com.solmeno.id3.ui.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Most members assume items is non-null and throw if it is set to null. Only getItemCount and
 * getItem tolerate null.
 */
abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var items: ArrayList<Any>? = ArrayList<Any>()
    fun add(any: Any) {
        items!!.add(any)
        notifyDataSetChanged()
    }

    fun addAll(objects: List<Any>) {
        val size = this.items!!.size
        val newSize = objects.size
        this.items!!.addAll(objects)
        // A range insert is used only when items existed before and the batch is non-empty.
        // Otherwise the whole list is refreshed.
        if (size > 0 && newSize > 0) {
            notifyItemRangeInserted(size, newSize)
        } else {
            notifyDataSetChanged()
        }
    }

    fun clear() {
        items!!.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Ids equal positions, so an item's id changes whenever items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun getItems(): ArrayList<Any>? {
        return items
    }

    fun getItem(position: Int): Any? {
        return if (items == null) null else items!![position]
    }

    fun indexOf(o: Any): Int {
        return items!!.indexOf(o)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder a subclass creates must be a BaseBindingViewHolder, or this cast throws.
        bindItem(holder as BaseBindingViewHolder, position)
    }

    open fun bindItem(viewHolder: BaseBindingViewHolder, position: Int) {
        viewHolder.bindItem(position, getItem(position))
    }

    fun removeAt(index: Int) {
        items!!.removeAt(index)
        notifyDataSetChanged()
    }

    fun remove(any: Any) {
        items!!.remove(any)
        notifyDataSetChanged()
    }

    fun setItem(index: Int, any: Any) {
        // -1 is ignored, so a not-found result from indexOf can be passed straight in.
        if (index != -1) {
            items!![index] = any
            notifyItemChanged(index)
        }
    }

    fun replaceAll(objects: List<Any>) {
        // The size is 0 after clear, so addAll always ends in notifyDataSetChanged.
        this.items!!.clear()
        addAll(objects)
    }
}
