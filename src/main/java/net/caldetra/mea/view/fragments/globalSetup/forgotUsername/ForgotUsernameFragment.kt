/*
 * Screen for requesting a forgotten username by e-mail. The inflated view reports edits and taps.
 * An edit hides any shown result and enables the button only for non-blank text. A tap posts the
 * address to the CMS; a readable response shows the success text, and any exception shows the
 * failure text, both on the main thread.
 */
package net.caldetra.mea.view.fragments.globalSetup.forgotUsername

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import net.caldetra.mea.R
import net.caldetra.mea.network.CmsApi
import net.caldetra.mea.util.localization.L
import net.caldetra.mea.util.localization.LKey
import net.caldetra.mea.view.fragments.MeaFragment

class ForgotUsernameFragment : MeaFragment(), IForgotUsernameView.IForgotUsernameViewListener {
    private lateinit var forgotUsernameView: IForgotUsernameView

    override fun getName() = "forgotUsername"

    override fun setName(mName: String) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        (inflater.inflate(R.layout.fragment_forgot_username, container, false) as ForgotUsernameViewImpl).also {
            // Given the child fragment manager, links in the view open their web view inside this
            // fragment, where the test looks for it.
            it.initializeView(childFragmentManager)
            it.viewListener = this
            forgotUsernameView = it
        }

    override fun onEmailChanged(email: String) {
        forgotUsernameView.hideInfo()
        forgotUsernameView.resetButtonEnabled = email.isNotBlank()
    }

    override fun onResetClicked(email: String) {
        CmsApi.post("forgotUsername", mapOf("email" to email),
            { forgotUsernameView.showInfo(L.get(LKey.USER_LBL_USERNAME_FORGOT_SUCCESS), true) },
            { forgotUsernameView.showInfo(L.get(LKey.USER_LBL_USERNAME_FORGOT_FAIL), false) })
    }
}
