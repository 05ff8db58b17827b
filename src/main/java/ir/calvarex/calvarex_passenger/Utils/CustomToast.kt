package ir.calvarex.calvarex_passenger.Utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast

import es.dmoral.toasty.Toasty

/**
 * All four methods show a long toast with icon, bottom-centred and raised by 290 pixels; only the
 * Toasty style differs.
 */
object CustomToast {

    /**
     * Displays a success toast message (Green background).
     */
    fun showSuccess(context: Context, message: String?) {
        // A null message throws NullPointerException instead of showing an empty toast; the other
        // methods also throw on a null context.
        val toast = Toasty.success(context, message!!, Toast.LENGTH_LONG, true)
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 290)
        toast.show()
    }

    /**
     * Displays an error toast message (Red background).
     */
    fun showError(context: Context?, message: String?) {
        val toast = Toasty.error(context!!, message!!, Toast.LENGTH_LONG, true)
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 290)
        toast.show()
    }

    /**
     * Displays a warning toast message (Orange background).
     */
    fun showWarning(context: Context?, message: String?) {
        val toast = Toasty.warning(context!!, message!!, Toast.LENGTH_LONG, true)
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 290)
        toast.show()
    }

    /**
     * Displays an informational toast message (Blue background).
     */
    fun showInfo(context: Context?, message: String?) {
        val toast = Toasty.info(context!!, message!!, Toast.LENGTH_LONG, true)
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 290)
        toast.show()
    }
}
