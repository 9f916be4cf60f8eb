/*
 * A plain EditText subclass with no behaviour of its own, inflatable from XML.
 */
package com.dorterel.line.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

class ClearEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
