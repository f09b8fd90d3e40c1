/*
 * Gets the title views to measure, then follows the pager scroll with the same three values that
 * ViewPager.OnPageChangeListener reports.
 */
package unnamed

import android.view.View

/**
 * The mark of the selected page in a pager-title strip, drawn over the titles.
 */
interface IPagerIndicator {
    /**
     * The title views in page order; the indicator reads their bounds when it draws.
     */
    fun onPositionDataProvide(titles: List<View>)

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
}
