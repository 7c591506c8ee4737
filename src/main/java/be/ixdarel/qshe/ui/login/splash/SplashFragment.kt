/*
 * Routes app start either to the main screen or to login. When RestClientProtected reports a
 * logged-in session, the view model refreshes the user; a successful refresh, or a failed one
 * while a user is still stored locally, hands over to the host activity's splashToMain. Otherwise
 * the fragment navigates to the login fragment through the navigation graph, but only while the
 * splash screen is still the current destination.
 */
package be.ixdarel.qshe.ui.login.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import be.ixdarel.qshe.R
import be.ixdarel.qshe.networking.RestClientProtected
import be.ixdarel.qshe.ui.login.LoginActivity

import com.orhanobut.logger.Logger

class SplashFragment : Fragment() {

    private lateinit var mActivity: LoginActivity
    private lateinit var mViewModel: SplashViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be a LoginActivity; any other host makes this cast throw a
        // ClassCastException.
        mActivity = activity as LoginActivity
        activity?.title = "Splash"
        mViewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)

        if (RestClientProtected.isLoggedIn()) {
            mViewModel.refreshUser(onSuccess = {
                mActivity.splashToMain() // todo kan dit beter zonder activity aan te spreken?
            }, onError = {
                if (mViewModel.isThereALocalUser()) {
                    mActivity.splashToMain()
                } else {
                    // The action is defined from the splash destination, so navigating is skipped
                    // once the graph has already moved on, for example to the login fragment.
                    if (findNavController().currentDestination?.id == R.id.splashFragment) {
                        findNavController().navigate(R.id.action_splashFragment_to_loginFragment)
                    } else {
                        Logger.d("Skipped action_splashFragment_to_loginFragment because currentDestination is loginFragment")
                    }
                }
            })
        } else {
            if (findNavController().currentDestination?.id == R.id.splashFragment) {
                findNavController().navigate(R.id.action_splashFragment_to_loginFragment)
            } else {
                Logger.d("Skipped action_splashFragment_to_loginFragment because currentDestination is loginFragment")
            }
        }
    }
}
