/*
 * Holds the single note screen's views, each looked up once when the layout is inflated, so the
 * screen reads fields instead of searching its tree again. Instances come only from inflate, since
 * the constructor is private.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.elsalor.notssns.R
import com.google.android.gms.ads.AdView

/**
 * The single note screen's views, looked up once from its inflated layout.
 */
class SingleNoteBinding private constructor(val root: View) {
    val adView: AdView = root.findViewById(R.id.ad_view)
    val firstActionFrame: FrameLayout = root.findViewById(R.id.first_action_frame)
    val secondActionFrame: FrameLayout = root.findViewById(R.id.second_action_frame)
    val thirdActionFrame: FrameLayout = root.findViewById(R.id.third_action_frame)
    val dateText: TextView = root.findViewById(R.id.date_text)
    val titleText: TextView = root.findViewById(R.id.title_text)
    val contentText: TextView = root.findViewById(R.id.content_text)

    companion object {
        // Inflates with no parent and without attaching, so the caller still has to set root as
        // the content view.
        fun inflate(inflater: LayoutInflater): SingleNoteBinding =
            SingleNoteBinding(inflater.inflate(R.layout.activity_single_note, null, false))
    }
}
