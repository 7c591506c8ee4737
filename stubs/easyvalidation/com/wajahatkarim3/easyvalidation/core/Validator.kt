// Stand-in for the EasyValidation library (com.wajahatkarim3.easyvalidation), which isn't served
// here: only the rules and callbacks the app calls.
package com.wajahatkarim3.easyvalidation.core

import android.util.Patterns

/**
 * Checks text against the rules added to it, in the order they were added. check() stops at the
 * first rule that fails and passes its message to the error callback.
 */
class Validator(private val text: String) {

    private class Rule(val message: String, val isValid: (String) -> Boolean)

    private val rules = mutableListOf<Rule>()
    private var errorCallback: ((String) -> Unit)? = null
    private var successCallback: (() -> Unit)? = null

    fun validEmail(): Validator {
        rules.add(Rule("Geen geldig e-mailadres") { Patterns.EMAIL_ADDRESS.matcher(it).matches() })
        return this
    }

    fun minLength(length: Int): Validator {
        rules.add(Rule("Minstens $length tekens") { it.length >= length })
        return this
    }

    fun nonEmpty(): Validator {
        rules.add(Rule("Mag niet leeg zijn") { it.isNotEmpty() })
        return this
    }

    fun addErrorCallback(callback: (String) -> Unit): Validator {
        errorCallback = callback
        return this
    }

    fun addSuccessCallback(callback: () -> Unit): Validator {
        successCallback = callback
        return this
    }

    fun check(): Boolean {
        val failed = rules.firstOrNull { !it.isValid(text) }
        if (failed != null) {
            errorCallback?.invoke(failed.message)
            return false
        }
        successCallback?.invoke()
        return true
    }
}
