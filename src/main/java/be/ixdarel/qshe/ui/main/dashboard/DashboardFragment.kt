/*
 * Drives the dashboard screen, whose cards open action points, inspections, notices, sync, house
 * rules, LMRA and notifications, and whose profile card opens a bottom sheet with privacy, help
 * and logout entries. The DashboardViewModel is obtained with the hosting MainActivity as scope,
 * so the same instance is returned to anything else asking that activity for it. Listeners and
 * LiveData observers are wired in onActivityCreated, after the view exists, and observers are
 * bound to viewLifecycleOwner so they only touch views while the view is alive. The activity
 * toolbar is hidden while this screen is resumed and restored when it stops.
 */
package be.ixdarel.qshe.ui.main.dashboard

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import be.ixdarel.qshe.R
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.loadCenterCrop
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.ui.main.MainActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.list.listItems

import kotlinx.android.synthetic.main.fragment_dashboard.*
import kotlinx.android.synthetic.main.fragment_dashboard.view.*

class DashboardFragment : Fragment() {

    /**
     * Attributes
     */

    private lateinit var mActivity: MainActivity

    /**
     * Companion Functions
     */

    companion object {
        val TAG = DashboardFragment::class.qualifiedName!!
        fun newInstance() = DashboardFragment()
    }

    /**
     * ViewModel
     */

    private lateinit var mViewModel: DashboardViewModel

    /**
     * Lifecycle
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    // Assigns the lateinit mActivity and mViewModel; onResume and onStop read mActivity, so they
    // rely on this having run first, and the cast throws if the host is not a MainActivity.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Attributes
        mActivity = (activity as MainActivity)

        // ViewModel
        mViewModel = ViewModelProviders.of(mActivity).get(DashboardViewModel::class.java)

        // Observables and Listeners
        initListeners()
        // Observers are registered after mViewModel is set, because each one reads from it.
        initObservables()
    }

    /**
     * Setup Observables and Listeners
     */

    private fun initListeners(){

        cvActionPoints.setOnClickListener {
            findNavController().navigate(R.id.action_open_actionpoints)
        }

        cvNewInspection.setOnClickListener {
            // A non-null result means an inspection is already in progress, so the user chooses
            // between resuming it and discarding it.
            val activeInspection = mViewModel.findActiveInspection()
            if(activeInspection != null){
                MaterialDialog(mActivity).show{
                    title(R.string.continue_string)
                    message(R.string.you_have_an_active_inspection)
                    positiveButton(R.string.continue_string){
                        val navController = mActivity.findNavController(R.id.container)
                        // Bundles
                        val b = Bundle()
                        // Continuing passes the existing inspection's id to the overview screen.
                        b.putInt("INSPECTION_ID", activeInspection.id)
                        navController.navigate(R.id.action_open_inspection_overview, b)
                    }
                    negativeButton(R.string.start_a_new_inspection){
                        // The active inspection is deleted before navigating, so the overview
                        // opens with -1, the same value used below when no inspection was active.
                        mViewModel.deleteActiveInspection()
                        val navController = mActivity.findNavController(R.id.container)
                        // Bundles
                        val b = Bundle()
                        b.putInt("INSPECTION_ID", -1)
                        navController.navigate(R.id.action_open_inspection_overview, b)
                    }
                }
            }else {
                val navController = mActivity.findNavController(R.id.container)
                // Bundles
                val b = Bundle()
                b.putInt("INSPECTION_ID", -1)
                navController.navigate(R.id.action_open_inspection_overview, b)
            }
        }

        cvNoticeDanger.setOnClickListener {
            val navController = mActivity.findNavController(R.id.container)

            // Bundle
            val b = Bundle()
            b.putString("NOTICE_TYPE", "danger")

            navController.navigate(R.id.action_open_noticesOverviewFragment, b)
        }

        cvNoticeAccident.setOnClickListener {
            val navController = mActivity.findNavController(R.id.container)
            navController.navigate(R.id.action_open_noticeassistanceFragment)
        }

        llSync.setOnClickListener {
            val navController = mActivity.findNavController(R.id.container)
            navController.navigate(R.id.action_dashboardFragment_to_syncFragment)
        }

        cvHouseRules.setOnClickListener {
            findNavController().navigate(R.id.action_dashboardFragment_to_houseRulesFragment)
        }

        cvLMRA.setOnClickListener {
            findNavController().navigate(R.id.action_dashboardFragment_to_LMRAActivity)
        }

        cvProfile.setOnClickListener {
            val items = listOf(
                    getString(R.string.bottomsheet_privacy_policy),
                    getString(R.string.bottomsheet_need_help),
                    getString(R.string.bottomsheet_logout)
            )
            val versionName = mActivity.packageManager.getPackageInfo(mActivity.packageName, PackageManager.GET_ACTIVITIES).versionName
            MaterialDialog(mActivity, BottomSheet(LayoutMode.WRAP_CONTENT)).show{
                title(text = getString(R.string.app_name) + " - " + versionName)
                // The tapped entry is matched by its localized text, so the labels compared in the
                // when must be the same strings used to build items.
                listItems(items = items){ dialog, _, text ->
                    when (text) {
                        getString(R.string.bottomsheet_privacy_policy) -> {
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)))
                            startActivity(browserIntent)
                        }
                        getString(R.string.bottomsheet_need_help) -> {
                            composeEmail(arrayOf(mActivity.getString(R.string.need_help_email)), mActivity.getString(R.string.app_name))
                        }
                        else -> {
                            dismiss()
                            mViewModel.logout()
                        }
                    }
                }
                negativeButton(R.string.bottomsheet_cancel)
            }
        }

        cvNotifications.setOnClickListener {
            findNavController().navigate(R.id.action_open_notifications)
        }
    }

    // Builds a send intent with recipients and subject, then starts it only if some installed app
    // can handle it, which avoids an ActivityNotFoundException; otherwise nothing happens.
    fun composeEmail(addresses: Array<String>, subject: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        if (intent.resolveActivity(mActivity.packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun initObservables(){
        mViewModel.currentUserLive.observe(viewLifecycleOwner, Observer { user ->
            // Profile
            if (user.profile_picture_url != null) {
                view!!.ivUser.loadCenterCrop(user.profile_picture_url!!)
            }
            // Initials
            view!!.tvInitials.text = "${user.first_name?.take(1) ?: ""}${user.last_name?.take(1) ?: ""}"
            // Name
            view!!.tvUserName.text = user.name
        })

        // Both unsynced sources call updateUnsynced, which asks the view model for the total
        // rather than using the emitted value, so the label reflects inspections and notices
        // together.
        mViewModel.unsycedInspectionsLive.observe(viewLifecycleOwner, Observer {
            updateUnsynced()
        })

        mViewModel.unsycedNoticesLive.observe(viewLifecycleOwner, Observer {
            updateUnsynced()
        })

        // The badge shows the number of action points and is hidden when the list is empty, rather
        // than showing 0.
        mViewModel.actionpointsLive.observe(viewLifecycleOwner, Observer { it ->
            if(it.isNotEmpty()){
                view!!.tvActionPointsNumbers.text = it.size.toString()
                view!!.tvActionPointsNumbers.show()
            }else{
                view!!.tvActionPointsNumbers.hide()
            }
        })
    }

    // view!! is safe to reach here only because callers are observers bound to viewLifecycleOwner,
    // which fire only while the view exists.
    private fun updateUnsynced(){
        view!!.tvNumberOfUnsycnedDocuments.text = mViewModel.getNumberOfUnsyncedDocuments().toString()
    }

    // Hiding on resume means the dashboard is shown without the toolbar each time it returns to
    // the foreground.
    override fun onResume() {
        super.onResume()

        // Hide Toolbar
        mActivity.hideToolbar()
    }

    // Restoring in onStop brings the toolbar back once the dashboard is no longer visible, for
    // example after navigating to another destination.
    override fun onStop() {
        super.onStop()

        // Show Toolbar
        mActivity.showToolbar()
    }
}
