package be.ixdarel.qshe.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

// Unlike hide, the view keeps its space in the layout.
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Shows the message in a long Snackbar on the activity's content view.
 */
fun Activity.snackBar(message: String) {
    Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
}

// Does nothing once the fragment is no longer attached to its activity.
fun Fragment.snackBar(message: String) {
    activity?.snackBar(message)
}

@JvmName("snackBarOnActivity")
fun snackBar(activity: Activity, message: String) = activity.snackBar(message)

@JvmName("snackBarOnFragment")
fun snackBar(fragment: Fragment, message: String) = fragment.snackBar(message)

/**
 * Closes the soft keyboard of the focused view, or of the window when nothing has focus.
 */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: View(this)
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

// Callers post this with a delay, so the fragment may be detached by then; it then does nothing.
fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

@JvmName("hideKeyboardOfActivity")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

@JvmName("hideKeyboardOfFragment")
fun hideKeyboard(fragment: Fragment) = fragment.hideKeyboard()

/**
 * Calls afterTextChanged with the whole text after every edit.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) = onChange(afterTextChanged)
