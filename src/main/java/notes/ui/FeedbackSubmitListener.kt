/*
 * Submits a star rating and a message as feedback, then turns the dialog into a thank-you view and
 * closes it a second later. The rating comes from markerStarsRef, which StarRatingClickListener
 * sets to 1–3. An IntRef never set holds 0. The three branches differ only in the constant they
 * read and the markerValue handed to DialogDismissRunnable.
 */
package notes.ui

import androidx.appcompat.app.AppCompatDialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.elsalor.notssns.MainActivity
import com.elsalor.notssns.NewEditNoteActivity
import com.elsalor.notssns.SingleNoteActivity
import com.google.firebase.database.FirebaseDatabase

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref

class FeedbackSubmitListener(
    val markerMessage: EditText,
    val markerStarsRef: Ref.IntRef,
    val markerText: TextView,
    val markerButton: Button,
    val markerStar1: ImageView,
    val markerStar2: ImageView,
    val markerStar3: ImageView,
    val markerStar4: ImageView,
    val markerStar5: ImageView,
    val markerDialog: AppCompatDialog,
    val markerValue: Int,
) : View.OnClickListener {
    /**
     * The write goes to the database root under a child named by the current time to the second,
     * and then under "message". A rating of 2 with the text Nice stores "2, Nice". Two submits in
     * the same second use the same path, so the later one overwrites the earlier.
     */
    override fun onClick(view: View?) {
        when (markerValue) {
            0 -> {
                MainActivity.DEFAULT_VALUE
                FirebaseDatabase.getInstance().getReference().child(
                    SimpleDateFormat(
                        FeedbackSubmitListenerFormats.noteTimestamp,
                        Locale.US,
                    ).format(Date()).toString(),
                ).child(FeedbackSubmitListenerResources.feedbackKey).setValue(
                    markerStarsRef.element.toString() + FeedbackSubmitListenerResources.separator + markerMessage.text.toString(),
                )
                // The input views are hidden right away, without waiting on the Task that setValue
                // returns, so the dialog closes whether or not the write succeeds.
                markerText.setVisibility(View.VISIBLE)
                markerMessage.setVisibility(View.GONE)
                markerButton.setVisibility(View.GONE)
                markerStar1.setVisibility(View.GONE)
                markerStar2.setVisibility(View.GONE)
                markerStar3.setVisibility(View.GONE)
                markerStar4.setVisibility(View.GONE)
                markerStar5.setVisibility(View.GONE)
                // The handler is built on the main looper, so the dismiss runs on the UI thread
                // 1000 ms later.
                Handler(Looper.getMainLooper()).postDelayed(DialogDismissRunnable(markerDialog, 0), FeedbackSubmitListenerResources.dismissDelayMs)
            }
            1 -> {
                NewEditNoteActivity.NO_NOTE_ID
                FirebaseDatabase.getInstance().getReference().child(
                    SimpleDateFormat(
                        FeedbackSubmitListenerFormats.noteTimestamp,
                        Locale.US,
                    ).format(Date()).toString(),
                ).child(FeedbackSubmitListenerResources.feedbackKey).setValue(
                    markerStarsRef.element.toString() + FeedbackSubmitListenerResources.separator + markerMessage.text.toString(),
                )
                markerText.setVisibility(View.VISIBLE)
                markerMessage.setVisibility(View.GONE)
                markerButton.setVisibility(View.GONE)
                markerStar1.setVisibility(View.GONE)
                markerStar2.setVisibility(View.GONE)
                markerStar3.setVisibility(View.GONE)
                markerStar4.setVisibility(View.GONE)
                markerStar5.setVisibility(View.GONE)
                // Same steps as the branch above; only the runnable's markerValue differs.
                Handler(Looper.getMainLooper()).postDelayed(DialogDismissRunnable(markerDialog, 1), FeedbackSubmitListenerResources.dismissDelayMs)
            }
            else -> {
                SingleNoteActivity.DEFAULT_NOTE_ID
                FirebaseDatabase.getInstance().getReference().child(
                    SimpleDateFormat(
                        FeedbackSubmitListenerFormats.noteTimestamp,
                        Locale.US,
                    ).format(Date()).toString(),
                ).child(FeedbackSubmitListenerResources.feedbackKey).setValue(
                    markerStarsRef.element.toString() + FeedbackSubmitListenerResources.separator + markerMessage.text.toString(),
                )
                markerText.setVisibility(View.VISIBLE)
                markerMessage.setVisibility(View.GONE)
                markerButton.setVisibility(View.GONE)
                markerStar1.setVisibility(View.GONE)
                markerStar2.setVisibility(View.GONE)
                markerStar3.setVisibility(View.GONE)
                markerStar4.setVisibility(View.GONE)
                markerStar5.setVisibility(View.GONE)
                // The catch-all branch covers 2 and every other value.
                Handler(Looper.getMainLooper()).postDelayed(DialogDismissRunnable(markerDialog, 2), FeedbackSubmitListenerResources.dismissDelayMs)
            }
        }
    }
}

/**
 * The pattern has second resolution and is formatted in the US locale, so the keys sort by time as
 * strings.
 */
private object FeedbackSubmitListenerFormats {
    const val noteTimestamp = "yyyy-MM-dd HH:mm:ss"
}

/**
 * Used to build the stored value: the star count, the separator, then the message text.
 */
private object FeedbackSubmitListenerResources {
    const val dismissDelayMs = 1000L

    const val feedbackKey = "message"

    const val separator = ", "
}
