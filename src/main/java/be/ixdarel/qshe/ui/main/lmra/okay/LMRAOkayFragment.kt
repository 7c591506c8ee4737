/*
 * Shows a fixed layout whose only button closes the host LMRAActivity. It needs no arguments, so
 * newInstance just calls the constructor. The activity and the button are bound in
 * onActivityCreated, which runs after onCreateView, so requireView already has a view to return.
 */
package be.ixdarel.qshe.ui.main.lmra.okay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import be.ixdarel.qshe.R
import be.ixdarel.qshe.ui.main.lmra.LMRAActivity

import com.google.android.material.button.MaterialButton

class LMRAOkayFragment : Fragment() {

    companion object {
        fun newInstance(): LMRAOkayFragment {
            return LMRAOkayFragment()
        }
    }

    private lateinit var mActivity : LMRAActivity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lmra_okay, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException if this fragment is hosted by anything other than
        // LMRAActivity.
        mActivity = activity as LMRAActivity

        requireView().findViewById<MaterialButton>(R.id.btnOkay).setOnClickListener { mActivity.finish() }
    }
}
