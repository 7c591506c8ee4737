/*
 * Turns Android listener interfaces into single-lambda extension functions. Each wrapper forwards
 * one callback (text after a change, the selected page, the end of a transition, a query text
 * change) and leaves the other interface methods empty. onTextChangeCR builds a debounce on top of
 * onChange: every edit restarts a coroutine on the main dispatcher, so only the text present after
 * a quiet period is delivered. The add* wrappers stack alongside earlier listeners, while
 * onQueryChange replaces any query listener already set.
 */
package be.ixdarel.qshe.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.transition.Transition
import androidx.viewpager.widget.ViewPager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun EditText.onChange(cb: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable reaches the callback as the string "null", because Kotlin's toString
            // on a nullable value yields that text.
            cb(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

// Reports the text only once typing has paused for delayMillis
fun EditText.onTextChangeCR(delayMillis: Long = 1000, queryChange: (String) -> Unit) {
    // These locals are captured by the closure, so one job is shared by every edit made after this
    // registration.
    var job: Job? = null
    var isTyping = false
    this.onChange { text ->
        if (!isTyping)
            isTyping = true
        // Cancelling the pending job is what debounces. With the default 1000 ms, edits at 0 ms
        // and 400 ms give a single callback near 1400 ms carrying the later text.
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.Main) {
            delay(delayMillis)
            isTyping = false
            queryChange(text)
        }
    }
}

fun ViewPager.onPageChange(pageChange: (Int) -> Unit) {
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            pageChange(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}
    })
}

fun Transition.onTransitionEnd(transitionEnd: () -> Unit) {
    this.addListener(object : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}

        override fun onTransitionEnd(transition: Transition) {
            transitionEnd()
        }

        override fun onTransitionCancel(transition: Transition) {}

        override fun onTransitionPause(transition: Transition) {}

        override fun onTransitionResume(transition: Transition) {}
    })
}

fun SearchView.onQueryChange(queryChange: (String) -> Unit) {
    this.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // Returning true marks the submit as handled, so the SearchView skips its default
            // submit action and the lambda is not called on submit.
            return true
        }

        override fun onQueryTextChange(query: String): Boolean {
            queryChange(query)
            return true
        }
    })
}
