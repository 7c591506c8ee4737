/*
 * Shows the reset-password form. A click validates the email locally, and only a valid address is
 * sent through ResetPasswordViewModel. Its callbacks restore the button and show the returned
 * message, and on success they navigate back to the login screen. showProcess swaps the button for
 * the host activity's progress indicator, so every exit path must call it again with false.
 */
package be.ixdarel.qshe.ui.login.resetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import be.ixdarel.qshe.R
import be.ixdarel.qshe.extensions.hideKeyboard
import be.ixdarel.qshe.extensions.invisible
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.ui.login.LoginActivity
import com.wajahatkarim3.easyvalidation.core.view_ktx.validator
import kotlinx.android.synthetic.main.fragment_reset_password.*

class ResetPasswordFragment : Fragment() {

    companion object {
        /**
         * The !! holds because a named class always has a qualified name.
         */
        val TAG = ResetPasswordFragment::class.qualifiedName!!

        fun newInstance(): ResetPasswordFragment {
            return ResetPasswordFragment()
        }
    }

    private lateinit var mActivity: LoginActivity
    private lateinit var mViewModel: ResetPasswordViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be a LoginActivity, or this cast throws ClassCastException.
        mActivity = activity as LoginActivity
        // The view model is scoped to the activity, not the fragment, so a pending request belongs
        // to the activity's lifetime rather than this view's.
        mViewModel = ViewModelProviders.of(mActivity).get(ResetPasswordViewModel::class.java)
        initListeners()
    }

    fun initListeners() {
        btnReset.setOnClickListener {
            reset()
        }
    }

    private fun reset() {
        // Progress starts before validation, so the invalid branch below has to undo it.
        showProcess(true)
        val email = etEmail.text.toString()
        // check() runs exactly one callback. For example, "abc" fails validEmail, so the field
        // shows the error text, check() returns false and no request is sent. A valid address
        // clears the error text instead.
        if (!email.validator().validEmail().addErrorCallback {
                tiEmail.isErrorEnabled = true
                tiEmail.error = getString(R.string.enter_a_valid_email_address)
            }.addSuccessCallback {
                tiEmail.isErrorEnabled = true
                tiEmail.error = null
            }.check()) {
            showProcess(false)
            return
        }

        // The success callback's string is the message shown in the snackbar before leaving this
        // screen.
        mViewModel.resetPassword(email, {
            // The view model outlives this screen's view; once the user has left, the answer is dropped.
            view ?: return@resetPassword
            hideKeyboard()
            showProcess(false)
            snackBar(it)
            mActivity.findNavController(R.id.login_nav_host_fragment)
                .navigate(R.id.action_resetPasswordFragment_to_loginFragment)
        }, {
            // On failure the user stays on this form and can correct the address and retry.
            view ?: return@resetPassword
            hideKeyboard()
            snackBar(it)
            showProcess(false)
        })
    }

    private fun showProcess(show: Boolean) {
        if (show) {
            btnReset.invisible()
            mActivity.showProgress()
        } else {
            btnReset.show()
            mActivity.hideProgress()
        }
    }

    override fun onPause() {
        super.onPause()
        // Restores the button and hides the activity's shared progress indicator, so it is not
        // left showing if the user leaves mid-request.
        showProcess(false)
    }
}
