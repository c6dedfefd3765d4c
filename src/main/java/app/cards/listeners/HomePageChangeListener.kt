/*
 * Registers on the card pager but reacts to no paging event, because all three callbacks are
 * empty.
 */
package app.cards.listeners

import androidx.viewpager.widget.ViewPager

class HomePageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
