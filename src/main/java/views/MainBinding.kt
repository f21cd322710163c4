package views

import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The main screen's views, filled by MainActivity after it checks each one is present.
 */
class MainBinding {
    /**
     * Unset until MainActivity assigns it. Reading a field earlier throws
     * UninitializedPropertyAccessException, so assign every field before wiring listeners.
     */
    lateinit var adView: AdView
    lateinit var searchInput: EditText
    lateinit var addButton: FloatingActionButton
    lateinit var clearButton: ImageView
    lateinit var searchButton: ImageView
    lateinit var notesList: RecyclerView
}
