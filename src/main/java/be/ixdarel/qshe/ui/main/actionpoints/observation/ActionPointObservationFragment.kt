/*
 * Shows one action point's observation read-only, taking the action point id from the navigation
 * arguments. Once the activity exists, it builds the view model for that id and sets up the image
 * grid and the type list. Then, if the action point and its observation are found, it resolves
 * type ids to stored Types, writes status and remarks into text views and pushes picture urls to
 * the grid. The type adapter reads the very list the fragment fills.
 */
package be.ixdarel.qshe.ui.main.actionpoints.observation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Status
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.ui.main.MainActivity

import com.orhanobut.logger.Logger

class ActionPointObservationFragment : Fragment() {
    companion object {
        fun newInstance() = ActionPointObservationFragment()
        val TAG = ActionPointObservationFragment::class.qualifiedName!!
    }

    private val args: ActionPointObservationFragmentArgs by navArgs()

    private lateinit var mViewModel: ActionPointObservationViewModel
    private lateinit var mActivity: MainActivity
    private lateinit var typesAdapter: TypesAdapter
    /**
     * Nullable so that the adapter update in updatePictureList is skipped until initListImages has
     * run.
     */
    private var imageAdapter: ImageAdapter? = null



    private var selectedStatus: Status? = null


    private var pickedTypes: ArrayList<Type> = ArrayList()
    /**
     * Replaced rather than mutated, so updatePictureList must run after each assignment to hand
     * the new list to the adapter.
     */
    private var pickedPictures: List<String> = ArrayList()



    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_action_point_observation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException if this fragment is hosted by any other activity.
        mActivity = activity as MainActivity

        val factory = ActionPointObservationViewModel.FACTORY(args.actionPointId)
        // Scoped to this fragment: the factory, and so the id, only matters the first time, and
        // later calls return the existing view model.
        mViewModel = ViewModelProviders.of(this, factory).get(ActionPointObservationViewModel::class.java)

        // Null when no action point is stored under the id; the screen then keeps empty lists and
        // the images header hidden.
        val actionPoint = mViewModel.findActionPoint()
        // Lists are set up before any data is read, because updatePictureList below needs the
        // adapter and pickedTypes must already be the adapter's list.
        initListImages()
        initListTypes()

        if (actionPoint != null) {


            if (actionPoint.observation != null) {
                val observation = actionPoint.observation!!
                // Null entries, null ids and ids with no stored Type are skipped silently. The list
                // is emptied first, as a view recreated from the back stack runs this again on the
                // same instance.
                pickedTypes.clear()
                observation.types.forEach {
                    it?.id?.let { typeId ->
                        val type: Type? = mViewModel.findTypeById(typeId)
                        if (type != null) {
                            pickedTypes.add(type)
                        }
                    }
                }


                Logger.d("state " + observation.state)
                requireView().findViewById<TextView>(R.id.tvStatus).text = observation.state.toString()
                // Pictures with a null url are dropped: three pictures, one without a url, give
                // two grid cells.
                pickedPictures = observation.pictures.mapNotNull { it.url }
                updatePictureList()
                requireView().findViewById<TextView>(R.id.tvRemarks).text = observation.remarks

            }

        }
    }


    // Helpers
    private fun initListTypes() {
        typesAdapter = TypesAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvTypes).adapter = typesAdapter
        requireView().findViewById<RecyclerView>(R.id.rvTypes).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvTypes).addItemDecoration(
                DividerItemDecoration(
                        mActivity,
                        DividerItemDecoration.VERTICAL
                )
        )
        requireView().findViewById<RecyclerView>(R.id.rvTypes).itemAnimator = null



        // Hands over the list itself, so the types added later in onActivityCreated are the ones
        // the adapter reads.
        typesAdapter.updateData(pickedTypes)
    }

    private fun initListImages() {
        imageAdapter = ImageAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvImages).adapter = imageAdapter
        // Two columns: five pictures fill three rows, the last holding one cell.
        requireView().findViewById<RecyclerView>(R.id.rvImages).layoutManager = GridLayoutManager(mActivity, 2)

        updatePictureList()
    }

    private fun updatePictureList() {
        // Show the images header only when there are pictures
        imageAdapter?.updateData(pickedPictures)
        if ( pickedPictures.isEmpty() ) {
             requireView().findViewById<TextView>(R.id.tvImagesHeader).hide()
         } else {
            requireView().findViewById<TextView>(R.id.tvImagesHeader).show()
          }
    }



}
