// Stand-in for the Toasty library, which no registry here serves: the calls Utils/CustomToast makes,
// each showing the message as a plain Android toast.
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast

object Toasty {
    fun success(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast = toast(context, message, duration)
    fun error(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast = toast(context, message, duration)
    fun warning(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast = toast(context, message, duration)
    fun info(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast = toast(context, message, duration)

    private fun toast(context: Context, message: CharSequence, duration: Int) = Toast.makeText(context, message, duration)
}
