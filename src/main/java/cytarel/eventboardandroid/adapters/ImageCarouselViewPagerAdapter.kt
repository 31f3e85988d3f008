/*
 * Feeds a ViewPager2 with one ImageCarouselFragment per image; the page count comes from images
 * alone.
 */
package cytarel.eventboardandroid.adapters

import android.content.res.TypedArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import cytarel.eventboardandroid.fragments.ImageCarouselFragment

class ImageCarouselViewPagerAdapter(
    activity: FragmentActivity,
    private val images: List<Int>,
    private val titles: TypedArray,
    private val descriptions: TypedArray
): FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = images.size

    override fun createFragment(position: Int): Fragment {
        // titles and descriptions are read at the same position, so each needs an entry for every
        // image index.
        return ImageCarouselFragment.newInstance(images[position], titles.getString(position), descriptions.getString(position))
    }
}
