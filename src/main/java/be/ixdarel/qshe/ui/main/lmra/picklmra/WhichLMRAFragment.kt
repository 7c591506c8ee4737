/*
 * Lets the user pick a project and then an LMRA through two picker activities, and then opens the
 * question screen with both ids. Each picker button starts its activity for a result.
 * onActivityResult passes the returned id to WhichLmraViewModel, which looks up the record and
 * holds it, and the fragment then copies the record's details onto the buttons. The steps run in a
 * fixed order: the LMRA button and the question-list label become visible only once a project
 * resolves, and the start button is enabled only once an LMRA resolves.
 */
package be.ixdarel.qshe.ui.main.lmra.picklmra

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.ManagedProject
import be.ixdarel.qshe.ui.picklmra.PickLMRAActivity
import be.ixdarel.qshe.ui.pickproject.PickProjectActivity
import be.ixdarel.qshe.ui.views.ProfileActionButton
import com.google.android.material.button.MaterialButton

class WhichLMRAFragment : Fragment() {

    /**
     * Scoped to this fragment, it keeps the picked project and LMRA between the picker round
     * trips.
     */
    private lateinit var mViewModel: WhichLmraViewModel
    /**
     * Set in onAttach, which runs before onCreateView, so the click listeners can use it as the
     * Intent context.
     */
    private lateinit var mActivity: AppCompatActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mViewModel = ViewModelProviders.of(this).get(WhichLmraViewModel::class.java)

        return inflater.inflate(R.layout.fragment_which_lmra, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
    }

    private fun setListeners() {
        requireView().findViewById<ProfileActionButton>(R.id.pabProject)
            .setOnClickListener {
                val intent = Intent(
                    mActivity,
                    PickProjectActivity::class.java
                )
                // Asks the project picker for the external-user role; the key string must be the
                // one PickProjectActivity reads.
                intent.putExtra(
                    "EXTRA_ROLE",
                    ManagedProject.ROLE_EXTERNAL_USER
                )
                // The request code must match the project branch in onActivityResult.
                startActivityForResult(
                    intent,
                    PickProjectActivity.PROJECT_PICKER_REQUEST
                )
            }

        requireView().findViewById<ProfileActionButton>(R.id.pabLmra)
            .setOnClickListener {
                val intent = Intent(
                    mActivity,
                    PickLMRAActivity::class.java
                )
                // Sends -1 when no project has been picked yet; the key must be the one
                // PickLMRAActivity reads.
                intent.putExtra(
                    "project_id",
                    mViewModel.project?.id ?: -1
                )
                // The request code must match the LMRA branch in onActivityResult.
                startActivityForResult(
                    intent,
                    PickLMRAActivity.LMRA_REQUEST_CODE
                )
            }

        requireView().findViewById<MaterialButton>(R.id.btnStartLmra)
            .setOnClickListener {
                // Each id becomes -1 when its selection is null, so the question screen always
                // receives a value for both arguments.
                val action = WhichLMRAFragmentDirections
                    .actionWhichLMRAFragmentToQuestionLMRAFragment(
                        mViewModel.lmra?.id ?: -1,
                        mViewModel.project?.id ?: -1
                    )
                findNavController().navigate(action)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker changes nothing, because both branches below are skipped.
        if (resultCode != Activity.RESULT_OK)
            return
        if (requestCode == PickProjectActivity.PROJECT_PICKER_REQUEST && data != null) {
            // A missing extra gives -1. setProject then finds no project and keeps any earlier
            // choice, so the block below redraws that earlier project.
            val projectId = data.getIntExtra("EXTRA_PROJECT_ID", -1)
            mViewModel.setProject(projectId)
            mViewModel.project?.let { project ->
                requireView().findViewById<ProfileActionButton>(R.id.pabProject)
                    .setTitle(project.name)
                requireView().findViewById<ProfileActionButton>(R.id.pabProject)
                    .setSubTitle(project.code)
                // The LMRA step is revealed only after a project resolves, which keeps the order
                // project first, then LMRA.
                requireView().findViewById<AppCompatTextView>(R.id.tvQuestionList)
                    .visibility = View.VISIBLE
                requireView().findViewById<ProfileActionButton>(R.id.pabLmra)
                    .visibility = View.VISIBLE
            }
        }

        if (requestCode == PickLMRAActivity.LMRA_REQUEST_CODE && data != null) {
            // As with projects, a missing extra gives -1, and the previously chosen LMRA stays
            // selected.
            val lmraId = data.getIntExtra("extra_lmra_id", -1)
            mViewModel.setLMRA(lmraId)
            mViewModel.lmra?.let { lmra ->
                requireView().findViewById<ProfileActionButton>(R.id.pabLmra)
                    .setTitle(lmra.name)
                // Start is enabled only here, once an LMRA has been resolved.
                requireView().findViewById<MaterialButton>(R.id.btnStartLmra)
                    .isEnabled = true
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity as AppCompatActivity
    }

    companion object {
        @JvmStatic
        fun newInstance() = WhichLMRAFragment()
    }
}
