/*
 * Describes the pages to a navigator and relays change notices through the platform's
 * DataSetObservable: every observer registered here gets onChanged when notifyDataSetChanged runs.
 */
package unnamed

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver

/**
 * Supplies a CommonNavigator with its titles, one per page, and its indicator.
 */
abstract class CommonNavigatorAdapter {
    private val observable = DataSetObservable()

    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context?, index: Int): IPagerTitleView

    abstract fun getIndicator(context: Context?): IPagerIndicator

    /**
     * Registering the same observer twice makes DataSetObservable throw IllegalStateException.
     */
    fun registerDataSetObserver(observer: DataSetObserver) {
        observable.registerObserver(observer)
    }

    /**
     * The navigator rebuilds its titles and indicator.
     */
    fun notifyDataSetChanged() {
        observable.notifyChanged()
    }
}
