/*
 * Wraps AlertDialog.Builder so a dialog can be set up in one fluent chain: each setter configures
 * the builder and returns this, and show builds and displays the dialog. Item and cancel clicks go
 * to listeners that are read only when the click happens. The listeners can therefore be set
 * before or after builder and setCancelText, as long as that is done before the user clicks.
 */
package com.dorterel.line.ui.view

import android.app.AlertDialog
import android.content.Context

/**
 * A dialog with a title, its items as a list and one button with the cancel text.
 */
class NoticeDialog(context: Context) {
    private val builder = AlertDialog.Builder(context)
    private var onClickItemListener: OnClickItemListener? = null
    private var onClickCancelListener: OnClickCancelListener? = null

    fun builder(items: MutableList<String>): NoticeDialog {
        // pos indexes the same list the dialog shows, so a click on the second row passes 1 and
        // items[1].
        builder.setItems(items.toTypedArray()) { _, pos -> onClickItemListener?.onItemClick(pos, items[pos]) }
        return this
    }

    fun setTitleText(title: String): NoticeDialog {
        builder.setTitle(title)
        return this
    }

    fun setCancelText(text: String): NoticeDialog {
        builder.setNegativeButton(text) { _, _ -> onClickCancelListener?.onCancelClick() }
        return this
    }

    fun setOnClickItemListener(listener: OnClickItemListener): NoticeDialog {
        onClickItemListener = listener
        return this
    }

    fun setOnClickCancelListener(listener: OnClickCancelListener): NoticeDialog {
        onClickCancelListener = listener
        return this
    }

    fun show() {
        builder.show()
    }

    interface OnClickItemListener {
        fun onItemClick(pos: Int, item: String)
    }

    interface OnClickCancelListener {
        fun onCancelClick()
    }
}
