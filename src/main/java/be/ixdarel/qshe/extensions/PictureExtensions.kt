package be.ixdarel.qshe.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.orhanobut.logger.Logger

import java.io.File

/**
 * The chooser's request code; it must differ from every other request code the screens use.
 */
private const val RC_PICK_PICTURE = 4207
private const val FILE_PROVIDER_AUTHORITY = "be.ixdarel.qshe.fileprovider"

/**
 * The file the camera was asked to write to by the last openChooser. Kept in memory only, so a
 * camera result that arrives in a new process finds no file.
 */
private var cameraFile: File? = null

/**
 * Lets the user pick an image from the gallery or take a photo; the result comes back to the
 * fragment's onActivityResult, for handlePictureResult.
 */
fun openChooser(fragment: Fragment) {
    fragment.startActivityForResult(createPictureChooser(fragment.requireContext()), RC_PICK_PICTURE)
}

fun openChooser(activity: Activity) {
    activity.startActivityForResult(createPictureChooser(activity), RC_PICK_PICTURE)
}

/**
 * Only acts on the chooser's own request code with RESULT_OK. A gallery pick (a content uri in
 * data) is copied to a new file; otherwise the camera's file is taken if it was written. The list
 * passed to onPictures is empty when neither gave a file.
 */
fun handlePictureResult(
    fragment: Fragment,
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
    onPictures: (List<File>) -> Unit
) {
    handlePictureResult(fragment.requireContext(), fragment.requireActivity(), requestCode, resultCode, data, onPictures)
}

fun handlePictureResult(
    context: Context,
    activity: Activity,
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
    onPictures: (List<File>) -> Unit
) {
    if (requestCode != RC_PICK_PICTURE || resultCode != Activity.RESULT_OK) return

    val pickedUri = data?.data
    val files = if (pickedUri != null) {
        Logger.d("picture picked from the gallery $pickedUri")
        listOfNotNull(copyToPictureFile(activity, pickedUri, newPictureFile(context)))
    } else {
        Logger.d("picture taken with the camera ${cameraFile?.absolutePath}")
        listOfNotNull(cameraFile?.takeIf { it.exists() })
    }
    onPictures(files)
}

private fun createPictureChooser(context: Context): Intent {
    val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
    galleryIntent.type = "image/*"

    val file = newPictureFile(context)
    cameraFile = file
    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file))
    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

    val chooser = Intent.createChooser(galleryIntent, "Kies een foto")
    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
    return chooser
}

// The folder matches the cache-path in res/xml/file_paths.xml.
private fun newPictureFile(context: Context): File {
    val folder = File(context.cacheDir, "pictures")
    folder.mkdirs()
    return File(folder, "IMG_${System.currentTimeMillis()}.jpg")
}

// Gives null when the content resolver opens no stream for the uri.
private fun copyToPictureFile(activity: Activity, uri: Uri, file: File): File? {
    val input = activity.contentResolver.openInputStream(uri) ?: return null
    input.use { inputStream ->
        file.outputStream().use { inputStream.copyTo(it) }
    }
    return file
}
