/*
 * Handles a dialog button click by asking MainActivity to open its store page and then dismissing
 * the dialog. Both markerValue branches run the same steps, so the value changes nothing.
 */
package notes.ui

import androidx.appcompat.app.AppCompatDialog
import android.view.View

import com.elsalor.notssns.MainActivity

class ConfirmDialogClickListener(
    val markerActivity: MainActivity,
    val markerDialog: AppCompatDialog,
    val markerValue: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (markerValue) {
            0 -> {
                MainActivity.DEFAULT_VALUE
                markerActivity.openStorePage()
                markerDialog.dismiss()
            }
            else -> {
                MainActivity.DEFAULT_VALUE
                markerActivity.openStorePage()
                markerDialog.dismiss()
            }
        }
    }
}
