// Stand-in for the EasyValidation library (com.wajahatkarim3.easyvalidation), which isn't served
// here: the String entry point the app calls.
package com.wajahatkarim3.easyvalidation.core.view_ktx

import com.wajahatkarim3.easyvalidation.core.Validator

fun String.validator(): Validator = Validator(this)
