/*
 * Holds the market screen's pages and their tab titles in two lists at matching indexes, so page n
 * gets titles[n]; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches
 * resumed.
 */
package core.app.ui.screens.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The pages of the market details screen, each with its tab title. */
class InfoPagerAdapter(manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
        // The pager rereads the count only after this notice.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
