/*
 * Implemented by CommonPagerTitleView, which passes each of these calls unchanged to its
 * OnPagerTitleChangeListener.
 */
package unnamed

/**
 * A title in a pager-title strip. The navigator tells it when its page is selected or deselected,
 * and how far the pager has scrolled away from or towards it.
 */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)

    fun onDeselected(index: Int, totalCount: Int)

    fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)

    fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)
}
