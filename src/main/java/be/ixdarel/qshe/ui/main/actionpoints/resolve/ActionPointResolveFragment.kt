/*
 * Lets the user resolve an action point by entering a remark and optionally attaching an edited
 * photo. onActivityCreated builds a view model for the navigation argument's id, wires the click
 * listeners and starts with the empty placeholder. A tapped picture frame opens a chooser, and the
 * chosen file goes to EditImageActivity. Only the path that editor returns becomes pickedPicture,
 * which the resolve button sends with the remark. On success it publishes a refresh event and
 * navigates to the overview, and on failure it shows the error.
 */
package be.ixdarel.qshe.ui.main.actionpoints.resolve

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import be.ixdarel.qshe.R
import be.ixdarel.qshe.events.RxBus
import be.ixdarel.qshe.events.RxEvent
import be.ixdarel.qshe.extensions.handlePictureResult
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.loadCenterCrop
import be.ixdarel.qshe.extensions.openChooser
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.ui.editimage.EditImageActivity
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.main.inspection.addobservation.AddOrEditObservationActivity
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_actionpoint_resolve.*
import java.io.File

class ActionPointResolveFragment : Fragment() {

    private lateinit var mViewModel: ActionPointResolveViewModel
    /**
     * Path of the edited image to upload. Null means no picture. It is set only after the editor
     * returns and is cleared by the delete button.
     */
    private var pickedPicture: String? = null
    private lateinit var mActivity: MainActivity
    private val args: ActionPointResolveFragmentArgs by navArgs()


    companion object {
        val TAG = ActionPointResolveFragment::class.qualifiedName!!
        const val ACTIONPOINT_ID = "ACTIONPOINT_ID"
        fun newInstance() = ActionPointResolveFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_actionpoint_resolve, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The `as` cast throws if the fragment is hosted by any activity other than MainActivity.
        mActivity = activity as MainActivity
        // The view model is scoped to this fragment and built by a factory that receives the
        // action point id.
        mViewModel = ViewModelProviders.of(
            this,
            ActionPointResolveViewModel.FACTORY(args.actionPointId)
        ).get(ActionPointResolveViewModel::class.java)

        initListeners()
        showPlaceHolder()
    }

    private fun initListeners() {
        flPicture.setOnClickListener { openChooser(this) }
        ivDelete.setOnClickListener {
            showPlaceHolder()
            // Resetting the image and pickedPicture together means a later resolve sends no
            // picture.
            ivPicture.setImageResource(0)
            pickedPicture = null
        }
        btnResolve.setOnClickListener {
            val remark = etRemarks.text.toString()
            // If the action point is not stored locally, the navigation argument's id is sent.
            val id: Int = (mViewModel.actionpoint?.id ?: args.actionPointId)
            mViewModel.startResolving(id, remark, pickedPicture, {
                snackBar(getString(R.string.the_actionpoint_is_succesfully_resolved))
                // The timestamp is in whole seconds: 12_345_678 ms becomes 12_345 after integer
                // division.
                RxBus.publish(RxEvent.FetchDataEvent(System.currentTimeMillis()/1000))
                // Navigation uses the host activity's NavController for its container, not the
                // fragment's own.
                mActivity.findNavController(R.id.container).navigate(R.id.action_actionPointsResolveFragment_to_actionPointsOverviewFragment)
            },
                {
                Logger.d("resolving failed")
                // The failure callback's value is shown through its string form.
                snackBar("$it")
            }
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handlePictureResult(
            this, requestCode, resultCode, data
        ) { imageFiles: List<File> ->
            val imagePath = imageFiles.firstOrNull()?.absolutePath ?: ""
            // Only the first picked file is forwarded, and the editor's result comes back through
            // the EDIT_IMAGE_REQUEST branch below.
            val intent = Intent(mActivity, EditImageActivity::class.java)
            intent.putExtra(EditImageActivity.IMAGE_PATH, imagePath)
            startActivityForResult(intent, AddOrEditObservationActivity.EDIT_IMAGE_REQUEST)
        }
        // EDIT_IMAGE_REQUEST marks the editor started above. Only a path it returns with RESULT_OK
        // becomes the picked picture, so a photo that is chosen but not edited is never attached.
        if ( requestCode == AddOrEditObservationActivity.EDIT_IMAGE_REQUEST) {
            if (resultCode == Activity.RESULT_OK){
                if(data != null){
                    // If the extra is missing, the earlier selection and preview stay unchanged.
                    val imagePath = data.getStringExtra("EXTRA_IMAGE_PATH")
                    if (imagePath != null) {
                        pickedPicture = imagePath
                        ivPicture.loadCenterCrop(imagePath)
                        hidePlaceHolder()
                    }
                }
            }
        }

    }

    /**
     * Shows the placeholder and hides the preview and delete button, so deleting is offered only
     * while a picture is shown.
     */
    private fun showPlaceHolder() {
        flPlaceholder.show()
        ivDelete.hide()
        ivPicture.hide()
    }

    /**
     * Reverses showPlaceHolder once an edited picture has been loaded.
     */
    private fun hidePlaceHolder() {
        flPlaceholder.hide()
        ivDelete.show()
        ivPicture.show()
    }
}
