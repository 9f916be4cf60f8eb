// Stand-in for androidx.core's ContextCompat, which is not served here: only the two calls the
// screens make, handed on to the Context's own methods.
package androidx.core.content

import android.content.Context
import android.graphics.drawable.Drawable

object ContextCompat {
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? {
        return context.getDrawable(id)
    }

    @JvmStatic
    fun getColor(context: Context, id: Int): Int {
        return context.getColor(id)
    }
}
