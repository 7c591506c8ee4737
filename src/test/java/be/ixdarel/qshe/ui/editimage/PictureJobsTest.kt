/*
 * Drives the dangerous-situation form's picture flow in Robolectric, with native graphics so
 * bitmaps really encode and decode. Tests open the form, tap the picture tile to get a chooser,
 * and answer that chooser either as the gallery (a registered content uri) or as the camera (a
 * file written to the uri it was given). The editor start the form then issues is checked, or
 * launched so strokes and a remark can be drawn and saved. Each step that starts an activity must
 * be followed by idling the main looper before the next started intent is read.
 */
package be.ixdarel.qshe.ui.editimage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.ui.main.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity.IntentForResult
import java.io.File

/** E1 and E2, from the dangerous-situation form (M1), which takes pictures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureJobsTest : AppTest() {

    /**
     * Runs every task queued on the main looper, so clicks and results that post work have taken
     * effect before the test reads the started intents.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openNoticeForm(): MainActivity {
        val main = loginAs(ADMIN)
        main.click(R.id.cvNoticeDanger)
        waitUntil("the notice form") { main.destination(R.id.container) == R.id.noticesOverviewFragment }
        // Drains every activity start queued while the form opened, so the next one read belongs
        // to the picture tile's tap.
        while (shadowOf(main).nextStartedActivityForResult != null) Unit   // the location permission request
        return main
    }

    /** Taps the picture tile (the list's last entry) and gives the chooser it starts. */
    private fun tapPictureTile(main: MainActivity): IntentForResult {
        val rvImages = main.findViewById<RecyclerView>(R.id.rvImages)
        // The picture tile is the adapter's last position; with no pictures yet it is also the
        // only one.
        val last = rvImages.adapter!!.itemCount - 1
        // The RecyclerView lays out its rows later, so the view holder may not exist right after
        // the form opens.
        waitUntil("the picture tile") { rvImages.findViewHolderForAdapterPosition(last) != null }
        rvImages.findViewHolderForAdapterPosition(last)!!.itemView.performClick()
        idle()
        return shadowOf(main).nextStartedActivityForResult
    }

    private fun writeJpeg(file: File, color: Int): File {
        // A tall, narrow bitmap of a single colour, so any pixel of the decoded picture can be
        // checked against that colour.
        val bitmap = Bitmap.createBitmap(60, 600, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        // Quality 95 keeps the single colour close after JPEG compression, well within near()'s
        // tolerance.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    /** Gives the chooser the gallery's answer (a content uri of [picture]); returns the editor's start. */
    private fun pickFromGallery(main: MainActivity, chooser: IntentForResult, picture: File): IntentForResult {
        val uri = Uri.parse("content://media/external/images/media/7")
        // Backs the content uri with the file's bytes, so when the app reads that uri through its
        // content resolver it gets exactly this picture.
        shadowOf(main.contentResolver).registerInputStream(uri, picture.inputStream())
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
        return shadowOf(main).nextStartedActivityForResult
    }

    /**
     * One straight touch gesture at height y, from x = 10 through the middle to width - 10, all
     * stamped with the same down and event time.
     */
    private fun stroke(view: View, y: Float) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to view.width / 2f,
                MotionEvent.ACTION_UP to view.width - 10f).forEach { (action, x) ->
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    /**
     * Compares red, green and blue (shifts 16, 8 and 0) and ignores alpha; each channel may differ
     * by less than 60, e.g. yellow 0xFFFFFF00 against 0xFFF0F010 differs by 15, 15 and 16, so it
     * passes.
     */
    private fun near(expected: Int, actual: Int) =
            listOf(16, 8, 0).all { Math.abs((expected shr it and 0xFF) - (actual shr it and 0xFF)) < 60 }

    private fun assertColor(expected: Int, actual: Int) =
            assertTrue("expected ${Integer.toHexString(expected)}, was ${Integer.toHexString(actual)}", near(expected, actual))

    @Test
    fun e1APictureFromTheGalleryIsHandedToTheEditorAsAFile() {
        val main = openNoticeForm()
        val chooser = tapPictureTile(main)
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // The chooser wraps a GET_CONTENT intent, which is the gallery choice.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)

        val picked = writeJpeg(File(main.filesDir, "gallery.jpg"), Color.YELLOW)
        val editor = pickFromGallery(main, chooser, picked)

        assertEquals(EditImageActivity::class.java.name, editor.intent.component!!.className)
        // Only the low 16 bits are compared, so bits set above them on the request code do not
        // change the outcome.
        assertEquals(12, editor.requestCode and 0xffff)
        val path = editor.intent.getStringExtra(EditImageActivity.IMAGE_PATH)!!
        // The editor gets its own copy of the picture, not the gallery file, yet with
        // byte-for-byte the same content.
        assertNotEquals(picked.absolutePath, path)
        assertArrayEquals(picked.readBytes(), File(path).readBytes())
    }

    @Test
    fun e1ACameraShotGoesToTheEditorAndACancelledChooserStartsNothing() {
        val main = openNoticeForm()
        // A cancelled chooser must start nothing, so the next queued start is null.
        shadowOf(main).receiveResult(tapPictureTile(main).intent, Activity.RESULT_CANCELED, null)
        idle()
        assertNull(shadowOf(main).nextStartedActivityForResult)

        val chooser = tapPictureTile(main)
        // The camera is offered as the chooser's first initial intent, next to the gallery.
        val camera = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera app writes its photo to the uri it was given and answers without data.
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val shot = writeJpeg(File(main.filesDir, "shot.jpg"), Color.BLUE)
        // (the file behind the FileProvider uri, see res/xml/file_paths.xml)
        shot.copyTo(File(File(main.cacheDir, "pictures"), output.lastPathSegment!!))
        // A camera answers RESULT_OK without data, so the app must fall back to the output uri it
        // handed out.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        idle()

        val editor = shadowOf(main).nextStartedActivityForResult
        val path = editor.intent.getStringExtra(EditImageActivity.IMAGE_PATH)!!
        // The editor's file holds exactly the bytes placed behind the camera's output uri.
        assertArrayEquals(shot.readBytes(), File(path).readBytes())
    }

    @Test
    fun e2TheAnnotatedPictureIsSavedAsAJpegAndShownOnTheAskingScreen() {
        val main = openNoticeForm()
        val editorStart = pickFromGallery(main, tapPictureTile(main), writeJpeg(File(main.filesDir, "g.jpg"), Color.YELLOW))
        // Granting storage before the editor starts lets the save go through without a permission
        // request.
        shadowOf(main.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val editor = launch(EditImageActivity::class.java, editorStart.intent).get()
        val photo = editor.findViewById<ImageView>(R.id.photo_edit_iv)
        waitUntil("the picture in the editor") { photo.drawable != null }

        val drawing = editor.findViewById<View>(R.id.drawing_view)
        val (w, h) = drawing.width to drawing.height
        // Drawn in the lower half, so the later check at h * 3 / 4 proves the reset removed it.
        stroke(drawing, h * 3 / 4f)                      // red, then wiped by reset
        editor.click(R.id.btnReset)
        val green = Color.parseColor("#4CAF50")
        // Adapter position 4 of the colour list; the green checks below prove the stroke that
        // follows uses it.
        editor.findViewById<RecyclerView>(R.id.rvColorPicker).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        stroke(drawing, h / 4f)
        editor.type(R.id.etRemark, "GEVAAR")
        editor.click(R.id.btnAddRemark)
        // Adding the remark empties the text field.
        assertEquals("", editor.text(R.id.etRemark))
        editor.click(R.id.btnSave)

        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertTrue(editor.isFinishing)
        val result = shadowOf(editor).resultIntent
        val saved = File(result.getStringExtra("EXTRA_IMAGE_PATH")!!)
        val bytes = saved.readBytes()
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file is a JPEG regardless of
        // its name.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), bytes.copyOf(2))
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The saved image has the drawing view's size; with w = 600 and h = 1200, for example, the
        // stroke is checked at (300, 300) and (100, 300), and the photo at (300, 900).
        assertEquals(w to h, image.width to image.height)
        assertColor(green, image.getPixel(w / 2, h / 4))
        assertColor(green, image.getPixel(w / 6, h / 4))
        assertColor(Color.YELLOW, image.getPixel(w / 2, h * 3 / 4))   // the photo, no red stroke left
        // A 160 by 25 pixel box around the centre, e.g. x 220 to 379 and y 588 to 612 for w = 600
        // and h = 1200; one green pixel there is enough.
        val remark = (w / 2 - 80 until w / 2 + 80).flatMap { x -> (h / 2 - 12..h / 2 + 12).map { y -> image.getPixel(x, y) } }
        assertTrue("the remark in green", remark.any { near(green, it) })

        shadowOf(main).receiveResult(editorStart.intent, Activity.RESULT_OK, result)
        idle()
        val rvImages = main.findViewById<RecyclerView>(R.id.rvImages)
        // The saved picture plus the picture tile that stays last.
        assertEquals(2, rvImages.adapter!!.itemCount)
        waitUntil("the picture on the notice form") {
            // The picture is loaded into the row's ImageView later, so the test waits for its
            // drawable.
            rvImages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.ivImage)?.drawable != null
        }
    }

    @Test
    fun e2SavingAsksForStoragePermissionAndSavesOnceGranted() {
        val editor = launch(EditImageActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EditImageActivity::class.java)
                .putExtra(EditImageActivity.IMAGE_PATH, "")).get()
        // Without the storage permission, saving asks for it and the editor stays open.
        editor.click(R.id.btnSave)
        val request = shadowOf(editor).lastRequestedPermission
        assertNotNull(request)
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0])
        assertFalse(editor.isFinishing)

        shadowOf(editor.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Answers the request under its own request code; the editor then finishes the save it had
        // postponed.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertTrue(File(shadowOf(editor).resultIntent.getStringExtra("EXTRA_IMAGE_PATH")!!).exists())
    }
}
