/*
 * Offers a lambda click listener for any View and a short-duration toast.
 */
package com.dorterel.line.utils

import android.content.Context
import android.view.View
import android.widget.Toast

fun View.click(action: (View) -> Unit) {
    setOnClickListener(action)
}

fun toast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
