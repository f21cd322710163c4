package notes.ui

import com.google.android.gms.ads.OnInitializationCompleteListener

/**
 * The editor (1) and the single note screen (2) need nothing once ads are initialised.
 */
class AdInitListener(val markerValue: Int) : OnInitializationCompleteListener {
    /**
     * The adapter status map is ignored, and nothing runs on completion.
     */
    override fun onInitializationComplete(adapterStatus: Map<String, Boolean>) {
    }
}
