package be.ixdarel.qshe.extensions

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri

import com.orhanobut.logger.Logger

import java.util.Calendar

/**
 * Opens the mail app with a new mail to email with the given subject.
 */
fun startMail(activity: Activity, email: String, subject: String) {
    Logger.d("startMail to $email")
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    activity.startActivity(intent)
}

/**
 * Opens url in the browser.
 */
fun startWeb(activity: Activity, url: String) {
    Logger.d("startWeb $url")
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Asks for a date and then a time, both starting at timestamp (ms). onPicked gets the chosen moment
 * in ms, with seconds set to zero; cancelling either dialog calls nothing.
 */
fun showDateTimePicker(activity: Activity, timestamp: Long, onPicked: (Long) -> Unit) {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp

    DatePickerDialog(activity, { _, year, month, dayOfMonth ->
        calendar.set(year, month, dayOfMonth)
        TimePickerDialog(activity, { _, hourOfDay, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            onPicked(calendar.timeInMillis)
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
}
