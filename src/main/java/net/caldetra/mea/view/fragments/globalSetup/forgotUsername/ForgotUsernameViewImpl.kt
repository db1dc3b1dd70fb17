/*
 * Forgot-username screen built on CoordinatorLayout and implementing IForgotUsernameView.
 * initializeView looks up the inflated children by id, sets their labels and colours, hooks a text
 * watcher to the email input, wires the reset button and starts with reset disabled. Each edit
 * sends the current email to viewListener.onEmailChanged, and a reset click sends the input's text
 * to onResetClicked. Through resetButtonEnabled, showInfo and hideInfo, callers switch the button
 * and show or hide a message line above the email block, which moves below that line while it is
 * shown.
 */
package net.caldetra.mea.view.fragments.globalSetup.forgotUsername

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager

import net.caldetra.mea.R
import net.caldetra.mea.util.BaseColors
import net.caldetra.mea.util.LinkToWebView
import net.caldetra.mea.util.MeaColor
import net.caldetra.mea.util.TypeFaces
import net.caldetra.mea.util.Utils
import net.caldetra.mea.util.localization.L
import net.caldetra.mea.util.localization.LKey
import net.caldetra.mea.view.customViews.MeaButton
import net.caldetra.mea.view.customViews.editText.MeaRegularEditText
import net.caldetra.mea.view.customViews.text.MeaRegularTextView

class ForgotUsernameViewImpl : CoordinatorLayout, IForgotUsernameView {

    override var viewListener: IForgotUsernameView.IForgotUsernameViewListener? = null

    /**
     * The backing field starts true, but the button itself changes only when this setter runs, as
     * initializeView does at its end.
     */
    override var resetButtonEnabled = true
        set(enable) {
            field = enable
            if (enable) {
                findViewById<MeaButton>(R.id.resetButton).isEnabled = true
                findViewById<MeaButton>(R.id.resetButton).alpha = 1f
            } else {
                findViewById<MeaButton>(R.id.resetButton).isEnabled = false
                // A disabled button is dimmed to a quarter opacity. Enabling restores full
                // opacity.
                findViewById<MeaButton>(R.id.resetButton).alpha = 0.25f
            }

        }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The colour set is fetched once when the view is constructed and is reused by initializeView
     * and hideInfo.
     */
    private val colors = MeaColor.getInstance()

    override fun initializeView(manager: FragmentManager){
        setBackgroundColor(colors.lighterBackgroundColor)

        findViewById<MeaRegularTextView>(R.id.emailLabel).text = L.get(LKey.REGISTER_LBL_MAIL)
        findViewById<MeaRegularTextView>(R.id.emailLabel).setTextColor(colors.lighterFontColor)
        findViewById<MeaRegularEditText>(R.id.emailInput).hint = L.get(LKey.REGISTER_LBL_PLACEHOLDER_MAIL)
        findViewById<MeaRegularEditText>(R.id.emailInput).setBackgroundColor(colors.lighterBackgroundColor)
        findViewById<MeaRegularEditText>(R.id.emailInput).setTextColor(colors.lighterFontColor)
        // textWatcher is declared further down, but as a property it is set during construction,
        // so it already exists when initializeView is called on the built view.
        findViewById<MeaRegularEditText>(R.id.emailInput).addTextChangedListener(textWatcher)

        findViewById<MeaRegularTextView>(R.id.forgotPasswordText).text = Utils.prepareContent(L.get(LKey.USER_LBL_USERNAME_FORGOT_INFO))
        findViewById<MeaRegularTextView>(R.id.forgotPasswordText).setTextColor(colors.lighterFontColor)
        findViewById<MeaRegularTextView>(R.id.forgotPasswordText).linkTextColor = colors.corporateLinkColor
        // Link handling in the info text goes through LinkToWebView, which is given the fragment
        // manager passed to initializeView.
        findViewById<MeaRegularTextView>(R.id.forgotPasswordText).movementMethod = LinkToWebView(manager)

        findViewById<LinearLayout>(R.id.resetButtonBackground).setBackgroundColor(colors.lighterBackgroundColor)

        findViewById<MeaButton>(R.id.resetButton).text = L.get(LKey.FORGOT_PW_BTN_SEND)
        findViewById<MeaButton>(R.id.resetButton).setOnClickListener {
            // Reads the input at click time, so the listener gets whatever text is current.
            viewListener?.onResetClicked(findViewById<MeaRegularEditText>(R.id.emailInput).text.toString())
        }
        // The button starts disabled until the listener enables it.
        resetButtonEnabled = false
    }

    override fun showInfo(message: String, isSuccess: Boolean) {

        // Success colours only the message. Failure also colours the email label and input, and
        // hideInfo resets them.
        if (isSuccess) {
            findViewById<MeaRegularTextView>(R.id.errorText).setTextColor(BaseColors.successColor)
        } else {
            findViewById<MeaRegularTextView>(R.id.errorText).setTextColor(BaseColors.failColor)
            findViewById<MeaRegularTextView>(R.id.emailLabel).setTextColor(BaseColors.failColor)
            findViewById<MeaRegularEditText>(R.id.emailInput).setTextColor(BaseColors.failColor)
        }

        // The first call sets the text, makes it bold and visible, and pins the email block below
        // it. While the message is already visible, only a non-empty message replaces it. For
        // example, showInfo("", false) then keeps the old text but still applies the fail colours.
        if (findViewById<MeaRegularTextView>(R.id.errorText).visibility != View.VISIBLE) {
            findViewById<MeaRegularTextView>(R.id.errorText).text = message
            findViewById<MeaRegularTextView>(R.id.errorText).typeface = TypeFaces.bold
            findViewById<MeaRegularTextView>(R.id.errorText).visibility = View.VISIBLE
            (findViewById<LinearLayout>(R.id.emailMask).layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW, R.id.errorText)

        } else if (message.isNotEmpty()){
            findViewById<MeaRegularTextView>(R.id.errorText).text = message
        }

    }

    override fun hideInfo() {
        // Does nothing when no message is showing. Otherwise it clears the text, removes the BELOW
        // rule and restores the label and input colours.
        if (findViewById<MeaRegularTextView>(R.id.errorText).visibility == View.VISIBLE) {
            findViewById<MeaRegularTextView>(R.id.errorText).text = ""
            findViewById<MeaRegularTextView>(R.id.errorText).visibility = View.GONE
            (findViewById<LinearLayout>(R.id.emailMask).layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.BELOW)
            findViewById<MeaRegularTextView>(R.id.emailLabel).setTextColor(colors.lighterFontColor)
            findViewById<MeaRegularEditText>(R.id.emailInput).setTextColor(colors.lighterFontColor)
        }
    }

    private val textWatcher = object: TextWatcher {
        // Runs after every change to the email text and passes the full current text.
        override fun afterTextChanged(s: Editable) {
            viewListener?.onEmailChanged(s.toString())
        }

        // Required by TextWatcher. Only afterTextChanged is used.
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }
}
