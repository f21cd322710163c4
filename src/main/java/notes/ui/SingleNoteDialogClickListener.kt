/*
 * Routes a click in a SingleNoteActivity dialog to the activity's openMarketPage and only then
 * dismisses the dialog. Unlike the other dialog listeners here, the constructor takes mode first,
 * then the dialog and the activity.
 */
package notes.ui

import android.view.View
import com.elsalor.notssns.SingleNoteActivity
import androidx.appcompat.app.AppCompatDialog

class SingleNoteDialogClickListener(
    val mode: Int,
    val dialog: AppCompatDialog,
    val activity: SingleNoteActivity
) : View.OnClickListener {

    /**
     * Both modes do the same thing: open the store page, then close the dialog.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val companionInstance = SingleNoteActivity
                activity.openMarketPage()
                dialog.dismiss()
            }
            else -> {
                val companionInstance = SingleNoteActivity
                activity.openMarketPage()
                dialog.dismiss()
            }
        }
    }
}
