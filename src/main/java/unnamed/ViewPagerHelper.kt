/*
 * Adds a page-change listener to the pager that forwards scroll and selection events to the
 * indicator and ignores scroll-state changes.
 */
package unnamed

import androidx.viewpager.widget.ViewPager
import com.solmeno.id3.ui.view.indicator.MagicIndicator

object ViewPagerHelper {
    /**
     * Lets the indicator follow the pager: its line moves with the scroll, its titles with the
     * selected page.
     */
    fun bind(indicator: MagicIndicator?, viewPager: ViewPager?) {
        // A null pager binds nothing. Each call adds another listener, so binding twice forwards
        // every event twice.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }
}
