/*
 * Defines a view contract that reports email edits and reset clicks to a listener, and shows or
 * hides an info message.
 */
package net.caldetra.mea.view.fragments.globalSetup.forgotUsername

import androidx.fragment.app.FragmentManager

interface IForgotUsernameView {
    /**
     * Nullable, so the view may have no listener attached.
     */
    var viewListener: IForgotUsernameViewListener?
    var resetButtonEnabled: Boolean

    fun initializeView(manager: FragmentManager)

    fun showInfo(message: String, isSuccess: Boolean)

    fun hideInfo()

    interface IForgotUsernameViewListener {
        fun onResetClicked(email: String)

        fun onEmailChanged(email: String)
    }
}
