/*
 * Drives the login screen, which has two ways to sign in. In the first, one button opens a web URL
 * supplied by the view model, and the redirect back with host "azure-success" is picked up on
 * resume and completed through loginDenys. In the second, another button checks email and password
 * locally before calling the view model's login. Both successful paths end in
 * LoginActivity.loginToMain. The activity, the activity-scoped view model and the listeners are
 * all set up in onActivityCreated, before any resume. showProcess swaps the login button for the
 * activity's progress bar, and onPause resets it.
 */
package be.ixdarel.qshe.ui.login.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import be.ixdarel.qshe.R
import be.ixdarel.qshe.extensions.hideKeyboard
import be.ixdarel.qshe.extensions.invisible
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.extensions.startMail
import be.ixdarel.qshe.extensions.startWeb
import be.ixdarel.qshe.ui.login.LoginActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.wajahatkarim3.easyvalidation.core.view_ktx.validator

class LoginFragment : Fragment() {

    /**
     * Both lateinit fields are assigned in onActivityCreated, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: LoginActivity
    private lateinit var mViewModel: LoginViewModel

    override fun onResume() {
        super.onResume()
        // Running on every resume catches a link from a fresh launch as well as one stored by
        // LoginActivity.onNewIntent.
        processIntent(mActivity.intent)
    }

    fun processIntent(intent: Intent) {
        // Only the "azure-success" host starts a login; missing data or any other host is ignored.
        if (intent.data != null && intent.data!!.host == "azure-success") {
            // The link is used once, so a later resume doesn't start the login again.
            intent.data = null
            mViewModel.loginDenys({
                mActivity.loginToMain()
            },{ message ->
                snackBar(this, message)
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = activity as LoginActivity
        // Scoping to the activity returns the same LoginViewModel to every fragment asking this
        // activity's provider, and it survives configuration changes.
        mViewModel = ViewModelProviders.of(mActivity)
            .get(LoginViewModel::class.java)
        initListeners()
    }

    fun initListeners() {
        requireView().findViewById<MaterialButton>(R.id.btnLoginDenys).setOnClickListener {
            // requestUrl either hands back a URL to open in the browser or a message to show.
            mViewModel.requestUrl({
                startWeb(mActivity, it)
            }, {
                snackBar(this, it)
            })
        }
        requireView().findViewById<MaterialButton>(R.id.btnLoginExternal).setOnClickListener {
            login()
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivInfo).setOnClickListener {
            // Opens a mail composer with a fixed recipient and the subject from resources.
            startMail(mActivity, "info@mail.example", getString(R.string.email_text_subject))
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvForgotPassword).setOnClickListener {
            mActivity.findNavController(R.id.login_nav_host_fragment)
                .navigate(R.id.action_loginFragment_to_resetPasswordFragment)
        }
    }


    private fun login() {
        // Progress is shown before validation, so every branch below must call showProcess(false)
        // again.
        showProcess(true)
        val email = requireView().findViewById<TextInputEditText>(R.id.etEmail).text.toString()
        val password = requireView().findViewById<TextInputEditText>(R.id.etPassword).text.toString()
        // The callbacks set the field's error on failure and clear it on success, and check()
        // returns the result. Both validators run before the && check, so both fields show their
        // errors at once.
        val emailValid = email.validator()
            .validEmail()
            .addErrorCallback {
                requireView().findViewById<TextInputLayout>(R.id.tiEmail).setErrorEnabled(true)
                requireView().findViewById<TextInputLayout>(R.id.tiEmail).setError(getString(R.string.enter_a_valid_email_address))
            }.addSuccessCallback {
                requireView().findViewById<TextInputLayout>(R.id.tiEmail).setErrorEnabled(true)
                requireView().findViewById<TextInputLayout>(R.id.tiEmail).setError(null)
            }
            .check()

        // With six characters required, "12345" fails and shows enter_a_password, while "123456"
        // passes.
        val passwordValid = password.validator()
            .minLength(6)
            .nonEmpty()
            .addErrorCallback {
                requireView().findViewById<TextInputLayout>(R.id.tiPassword).setErrorEnabled(true)
                requireView().findViewById<TextInputLayout>(R.id.tiPassword).setError(getString(R.string.enter_a_password))
            }
            .addSuccessCallback {
                requireView().findViewById<TextInputLayout>(R.id.tiPassword).setErrorEnabled(true)
                requireView().findViewById<TextInputLayout>(R.id.tiPassword).setError(null)
            }
            .check()

        // The view model is called only when both checks pass; otherwise the button comes back at
        // once.
        if (emailValid && passwordValid) {
            mViewModel.login(email, password, {
                // The view model outlives this screen's view; once the user has left, the answer is dropped.
                view ?: return@login
                hideKeyboard(this)
                showProcess(false)
                mActivity.loginToMain()
            }, { message ->
                view ?: return@login
                hideKeyboard(this)
                snackBar(this, message)
                showProcess(false)
            })
        } else {
            showProcess(false)
        }
    }

    /**
     * When show is true, it hides the login button and shows the activity's progress bar; when
     * false, it does the reverse.
     */
    private fun showProcess(show: Boolean) {
        if (show) {
            requireView().findViewById<MaterialButton>(R.id.btnLoginExternal).invisible()
            mActivity.showProgress()
        } else {
            requireView().findViewById<MaterialButton>(R.id.btnLoginExternal).show()
            mActivity.hideProgress()
        }
    }

    override fun onPause() {
        super.onPause()
        // Resets the button and progress bar when leaving, even while a login call is still
        // pending.
        showProcess(false)
    }

    companion object {
        /**
         * qualifiedName is null only for local or anonymous classes, so the non-null assertion
         * holds here.
         */
        val TAG = LoginFragment::class.qualifiedName!!

        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance() = LoginFragment().apply {

        }
    }
}
