/*
 * Base swipeable list adapter that hands each holder its position plus the item at that position.
 * A null item list counts as empty, so subclasses only supply holders.
 */
package com.solmeno.id3.ui.base

import com.libra.superrecyclerview.swipe.BaseSwipeAdapter

abstract class SwipeAdapter : BaseSwipeAdapter<SwipeViewHolder>() {
    var items: ArrayList<Any?>? = ArrayList<Any?>()
    fun getItem(position: Int): Any? {
        return if (items == null) {
            null
        } else items!![position]
    }

    override fun onBindViewHolder(holder: SwipeViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    /**
     * Ids are the positions themselves, so a row's id changes whenever items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
