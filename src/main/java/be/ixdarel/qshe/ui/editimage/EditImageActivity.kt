/*
 * Lets the user annotate an image passed in by path: it loads the image into an image view, wraps
 * that view with the photo editor SDK in brush mode, and adds a colour picker plus remark, reset
 * and save buttons. A colour tapped in the adapter reaches setSelectedColor, which sets the brush
 * colour and the colour used for later text. Saving needs write-storage permission. Once it is
 * granted, the SDK writes the edited image, and its path is returned to the caller with RESULT_OK
 * before the activity finishes.
 */
package be.ixdarel.qshe.ui.editimage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.extensions.hideKeyboard
import be.ixdarel.qshe.extensions.load

import com.ahmedadeltito.photoeditorsdk.BrushDrawingView
import com.ahmedadeltito.photoeditorsdk.OnPhotoEditorSDKListener
import com.ahmedadeltito.photoeditorsdk.PhotoEditorSDK
import com.ahmedadeltito.photoeditorsdk.ViewType
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.orhanobut.logger.Logger

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class EditImageActivity : AppCompatActivity(), OnPhotoEditorSDKListener {


    companion object {
        /**
         * Intent extra key the caller must fill with the image path; if it is missing,
         * getStringExtra yields null and that null is passed to load.
         */
        const val IMAGE_PATH = "IMAGE_PATH"
        private const val RC_EXTERNAL_STORAGE = 248
    }

    private var photoEditorSDK: PhotoEditorSDK? = null

    private var selectedColor = Color.RED

    /**
     * Built lazily because resources are only usable once the activity is attached; first access
     * happens in initColorPicker during onCreate.
     */
    private val colorPickerAdapter: ColorPickerAdapter by lazy {
        ColorPickerAdapter(
            resources.getIntArray(R.array.color_picker_colors).toMutableList()
        ) { setSelectedColor(it) }
    }

    /**
     * These SDK callbacks only log and change no state in this activity.
     */
    override fun onEditTextChangeListener(text: String?, colorCode: Int) {
        Logger.d("onEditTextChangeListener $text $colorCode")
    }

    override fun onStartViewChangeListener(viewType: ViewType?) {
        Logger.d("onStartViewChangeListener")
    }

    override fun onRemoveViewListener(numberOfAddedViews: Int) {
        Logger.d("onRemoveViewListener")
    }

    override fun onAddViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
        Logger.d("onAddViewListener")
    }

    override fun onStopViewChangeListener(viewType: ViewType?) {
        Logger.d("onStopViewChangeListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_image)

        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.edit_image)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val imagePath = intent.getStringExtra(IMAGE_PATH)
        val options = RequestOptions().transforms(FitCenter())
        findViewById<ImageView>(R.id.photo_edit_iv).load(imagePath, options)
        // Order matters: the SDK wraps the image view that is already loaded, and both the
        // listeners and the picker callback act through photoEditorSDK, which stays null until
        // this runs.
        initPhotoSdk()
        initListeners()
        initColorPicker()
    }

    private fun initPhotoSdk() {
        // The built SDK is treated as nullable, so every later call goes through ?. and does
        // nothing if building returned null.
        photoEditorSDK = PhotoEditorSDK.PhotoEditorSDKBuilder(this)
            .parentView(findViewById<RelativeLayout>(R.id.rlEditor))
            .childView(findViewById<ImageView>(R.id.photo_edit_iv))
            .deleteView(findViewById<RelativeLayout>(R.id.rlDeleteView))
            .brushDrawingView(findViewById<BrushDrawingView>(R.id.drawing_view))
            .buildPhotoEditorSDK()
            ?.apply {
                setBrushDrawingMode(true)
                // Matches the initial selectedColor, so the brush and added text start out in the
                // same colour.
                setBrushColor(Color.RED)
            }

        photoEditorSDK?.setOnPhotoEditorSDKListener(this)
    }

    private fun initColorPicker() {
        findViewById<RecyclerView>(R.id.rvColorPicker).adapter = colorPickerAdapter
        findViewById<RecyclerView>(R.id.rvColorPicker).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        colorPickerAdapter.notifyDataSetChanged()
    }

    private fun setSelectedColor(@ColorInt color: Int) {
        selectedColor = color
        photoEditorSDK?.setBrushColor(color)
        // Rebinds every swatch so the adapter's selection border can move to the newly tapped
        // colour.
        colorPickerAdapter.notifyDataSetChanged()
    }

    private fun initListeners() {
        findViewById<Button>(R.id.btnAddRemark).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                this@EditImageActivity.hideKeyboard()
                val remark = findViewById<EditText>(R.id.etRemark).text.toString()
                // The field is cleared before the text is added, so the same remark is not added
                // twice by a second tap; an empty field still passes an empty string to addText.
                findViewById<EditText>(R.id.etRemark).setText("")
                photoEditorSDK?.addText(remark, selectedColor)
            }
        })

        findViewById<Button>(R.id.btnReset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                photoEditorSDK?.clearAllViews()
            }
        })

        findViewById<Button>(R.id.btnSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                saveFile()
            }
        })
    }


    /**
     * EasyPermissions calls this method again after the user grants the request made with
     * RC_EXTERNAL_STORAGE, as long as results are forwarded the way onRequestPermissionsResult
     * below does.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    private fun saveFile() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The current time in milliseconds keeps each save's file name distinct from earlier
            // saves.
            val fileName = "IMG_ACMECO_${System.currentTimeMillis()}.jpg"
            // Only a non-null path from saveImage ends the activity; if it is null, the user stays
            // on the editing screen.
            photoEditorSDK?.saveImage("PhotoEditorSDK", fileName)?.let {
                returnResult(it)
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.om_de_foto_op_te_slaan), RC_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions run the @AfterPermissionGranted method once
        // the permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun returnResult(image: String) {
        val returnIntent = Intent()
        // The caller reads the saved path under this key, which differs from the IMAGE_PATH key
        // used for the input image.
        returnIntent.putExtra("EXTRA_IMAGE_PATH", image)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

}
