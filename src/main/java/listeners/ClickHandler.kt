package listeners

import android.content.Intent
import android.view.View
import com.elsalor.notssns.MainActivity
import com.elsalor.notssns.NewEditNoteActivity

/**
 * Kind 4 is the main screen's add button: it opens the editor with no note id, for a new note.
 */
class ClickHandler(val kind: Int, val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // No IDofRow extra is put, and that missing extra is what makes the editor start a new
        // note.
        activity.startActivity(Intent(activity, NewEditNoteActivity::class.java))
    }
}
