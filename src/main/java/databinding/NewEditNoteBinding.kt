package databinding

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView

/**
 * The editor's views, filled by NewEditNoteActivity after it checks each one is present.
 */
class NewEditNoteBinding {
    /**
     * Each field stays unset until the activity assigns it. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adView: AdView
    lateinit var divider: View
    lateinit var noteSave: FrameLayout
    lateinit var dummyFrame: FrameLayout
    lateinit var noteCancel: FrameLayout
    lateinit var tvContentItemEdit: EditText
    lateinit var tvTitleItemEdit: EditText
}
