/*
 * EditText subclass with only the constructor used for XML inflation.
 */
package net.caldetra.mea.view.customViews.editText

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

class MeaRegularEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
