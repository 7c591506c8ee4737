/*
 * Shows action points in a tabbed pager whose tab set depends on the view model's permission
 * check: personal and project tabs when the check passes, otherwise only the personal tab. The
 * view model is obtained in onCreateView. onViewCreated then picks the adapter, links the tab
 * layout and subscribes to navigation events on the bus that open the detail screen for a given
 * id. That subscription is held in a disposable created by initEvents and disposed in
 * onDestroyView, so initEvents must have run before onDestroyView or the lateinit access throws.
 */
package be.ixdarel.qshe.ui.main.actionpoints.overviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import be.ixdarel.qshe.App
import be.ixdarel.qshe.R
import be.ixdarel.qshe.events.RxBus
import be.ixdarel.qshe.events.RxEvent
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.main.actionpoints.detail.ActionPointDetailFragment
import be.ixdarel.qshe.ui.main.actionpoints.myactionpoints.MyActionPointsFragment
import be.ixdarel.qshe.ui.main.actionpoints.siteactionpoints.SiteActionpointsFragment

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_actionpoints_overview_pager.*

class ActionPointsOverviewPagerFragment : Fragment() {

    companion object {
        /**
         * Fully qualified class name, which is non-null for this named class, so the non-null
         * assertion holds.
         */
        val TAG: String = ActionPointsOverviewPagerFragment::class.qualifiedName!!
        fun newInstance() = ActionPointsOverviewPagerFragment()
    }

    private lateinit var mViewModel: ActionPointOverviewViewModel
    private lateinit var mActivity: MainActivity

    // Created anew on each initEvents call, so every view instance gets a fresh set of
    // subscriptions.
    private lateinit var compositeDisposable: CompositeDisposable


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewModel =
            ViewModelProviders.of(this).get(ActionPointOverviewViewModel::class.java)
        return inflater.inflate(
            R.layout.fragment_actionpoints_overview_pager,
            container,
            false
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the hosting activity is not MainActivity.
        mActivity = activity as MainActivity
        initViewPager()
        initEvents()
        mViewModel.doesThisUserHavePermissionToViewProjectActionPoints()
    }

    private fun initEvents() {
        compositeDisposable = CompositeDisposable()
        // Every NavigateToActionPointDetail event on the bus opens the detail screen for its id,
        // until onDestroyView disposes this subscription.
        compositeDisposable.add(RxBus.listen(RxEvent.NavigateToActionPointDetail::class.java)
            .subscribe { openDetail(it.id) })
    }

    private fun openDetail(actionPointId: Int) {
        // Puts the id under the detail fragment's ACTIONPOINT_ID key so the destination of this
        // navigation action can read it from its arguments.
        findNavController().navigate(
            R.id.action_open_actionpoint_detail,
            Bundle().apply {
                putInt(
                    ActionPointDetailFragment.ACTIONPOINT_ID,
                    actionPointId
                )
            })
    }


    /**
     ***************************************************************************
     * INITS Views
     ***************************************************************************
     */

    private fun initViewPager() {
        // This choice fixes the page count for the lifetime of the view: two pages when permitted,
        // one otherwise.
        if (mViewModel.doesThisUserHavePermissionToViewProjectActionPoints()) {
            viewPager.adapter = pagerAdapter
        } else {
            viewPager.adapter = pagerAdapterOneTab
        }
        // Tab labels are taken from the adapter's getPageTitle values.
        tlTabs.setupWithViewPager(viewPager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     ***************************************************************************
     * VIEWPAGER for TWO Views: SITE & PERSONAL
     ***************************************************************************
     */

    class ActionPointsPagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Position 0 is the personal list and any other position is the project list; since
         * getCount returns 2, only 0 and 1 occur. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
         * the visible page reaches the resumed state.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                MyActionPointsFragment.newInstance()
            } else {
                SiteActionpointsFragment.newInstance()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                App.context.getString(R.string.personal)
            } else {
                App.context.getString(R.string.project)
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }

    // Lazy, so childFragmentManager is read only on first access, after the fragment is attached;
    // the same adapter instance is reused if initViewPager runs again for a new view.
    private val pagerAdapter by lazy {
        childFragmentManager.let {
            ActionPointsPagerAdapter(childFragmentManager)
        }
    }

    /**
     ***************************************************************************
     * VIEWPAGER for ONE Views: Personal
     ***************************************************************************
     */
    class ActionPointsPagerAdapterOneTab(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Every position maps to the personal list; because getCount returns 1, only position 0 is
         * requested.
         */
        override fun getItem(position: Int): Fragment {
            return MyActionPointsFragment.newInstance()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return App.context.getString(R.string.personal)
        }

        override fun getCount(): Int {
            return 1
        }
    }

    private val pagerAdapterOneTab by lazy {
        childFragmentManager.let {
            ActionPointsPagerAdapterOneTab(childFragmentManager)
        }
    }

}
