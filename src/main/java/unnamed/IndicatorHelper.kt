/*
 * Runs init on an indicator's navigator; a null indicator, or one with no navigator set, is left
 * alone.
 */
package unnamed

import com.solmeno.id3.ui.view.indicator.MagicIndicator

object IndicatorHelper {
    /**
     * Builds the indicator's strip from its navigator's adapter: a title per page and the line.
     * Later changes come through the adapter's notifyDataSetChanged.
     */
    fun setup(indicator: MagicIndicator?) {
        indicator?.navigator?.init()
    }
}
