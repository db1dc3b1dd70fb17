/*
 * Base for the app's screens. It is a DialogFragment, so each screen can be embedded in the
 * activity or shown as a dialog. Its getters reach the host activity, the shared session and the
 * preferences each time they are read, so they work only while the fragment is attached. Setting
 * useFullScreen before onStart stretches a dialog window to the whole screen.
 */
package net.caldetra.mea.view.fragments

import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.fragment.app.DialogFragment

import net.caldetra.mea.MeaApplication
import net.caldetra.mea.util.GlobalPreferences
import net.caldetra.mea.view.ViewController

abstract class MeaFragment : DialogFragment() {
    var useFullScreen = false
    val mActivity get() = requireActivity()
    /**
     * Throws ClassCastException if the host activity doesn't implement ViewController.
     */
    val mViewController get() = requireActivity() as ViewController
    val mDaoSession get() = MeaApplication.daoSession
    /**
     * Creates a new preferences wrapper on every read.
     */
    val mGlobalPreferences get() = GlobalPreferences(requireContext())

    abstract fun getName(): String

    abstract fun setName(mName: String)

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is embedded in a container, so nothing changes then.
        if (useFullScreen) dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }
}
