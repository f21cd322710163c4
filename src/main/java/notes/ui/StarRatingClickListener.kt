/*
 * Records a star rating of 1 to 3 for the feedback dialog. Each branch reveals the message field
 * and button, shows the first N stars filled and the rest empty, and stores N in markerStarsRef.
 * FeedbackSubmitListener reads that value on submit. N follows markerValue: 0, 3 or 6 gives 1; 1,
 * 4 or 7 gives 2; 2, 5 or any other value gives 3. The groups 0–2, 3–5 and 6–8 differ only in the
 * activity constant they read.
 */
package notes.ui

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.elsalor.notssns.MainActivity
import com.elsalor.notssns.NewEditNoteActivity
import com.elsalor.notssns.SingleNoteActivity
import com.elsalor.notssns.R

import kotlin.jvm.internal.Ref

class StarRatingClickListener(
    val markerText: EditText,
    val markerButton: Button,
    val markerStar1: ImageView,
    val markerStar2: ImageView,
    val markerStar3: ImageView,
    val markerStarsRef: Ref.IntRef,
    val markerValue: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (markerValue) {
            0 -> {
                MainActivity.DEFAULT_VALUE
                // The input and submit button appear on the first star tap and stay visible on
                // later taps.
                markerText.setVisibility(View.VISIBLE)
                markerButton.setVisibility(View.VISIBLE)
                markerStar1.setImageResource(StarRatingClickListenerResources.fillStar)
                // Stars above N are reset to empty, so tapping star 1 after star 3 also lowers the
                // displayed rating.
                markerStar2.setImageResource(StarRatingClickListenerResources.emptyStar)
                markerStar3.setImageResource(StarRatingClickListenerResources.emptyStar)
                // This is the value FeedbackSubmitListener places before the separator when it
                // submits.
                markerStarsRef.element = 1
            }
            1 -> {
                MainActivity.DEFAULT_VALUE
                markerText.setVisibility(View.VISIBLE)
                markerButton.setVisibility(View.VISIBLE)
                markerStar1.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar2.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar3.setImageResource(StarRatingClickListenerResources.emptyStar)
                // Two filled stars, with the third reset to empty.
                markerStarsRef.element = 2
            }
            2 -> {
                MainActivity.DEFAULT_VALUE
                markerText.setVisibility(View.VISIBLE)
                markerButton.setVisibility(View.VISIBLE)
                markerStar1.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar2.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar3.setImageResource(StarRatingClickListenerResources.fillStar)
                // All three stars are filled, which is the top rating.
                markerStarsRef.element = 3
            }
            3 -> {
                NewEditNoteActivity.NO_NOTE_ID
                markerText.setVisibility(View.VISIBLE)
                markerButton.setVisibility(View.VISIBLE)
                markerStar1.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar2.setImageResource(StarRatingClickListenerResources.emptyStar)
                markerStar3.setImageResource(StarRatingClickListenerResources.emptyStar)
                // Same result as branch 0, for the second group of values.
                markerStarsRef.element = 1
            }
            4 -> {
                NewEditNoteActivity.NO_NOTE_ID
                markerText.setVisibility(View.VISIBLE)
                markerButton.setVisibility(View.VISIBLE)
                markerStar1.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar2.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar3.setImageResource(StarRatingClickListenerResources.emptyStar)
                // Same result as branch 1.
                markerStarsRef.element = 2
            }
            5 -> {
                NewEditNoteActivity.NO_NOTE_ID
                markerText.setVisibility(View.VISIBLE)
                markerButton.setVisibility(View.VISIBLE)
                markerStar1.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar2.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar3.setImageResource(StarRatingClickListenerResources.fillStar)
                // Same result as branch 2.
                markerStarsRef.element = 3
            }
            6 -> {
                SingleNoteActivity.DEFAULT_NOTE_ID
                markerText.setVisibility(View.VISIBLE)
                markerButton.setVisibility(View.VISIBLE)
                markerStar1.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar2.setImageResource(StarRatingClickListenerResources.emptyStar)
                markerStar3.setImageResource(StarRatingClickListenerResources.emptyStar)
                // The third group starts here, with the same results in the same order.
                markerStarsRef.element = 1
            }
            7 -> {
                SingleNoteActivity.DEFAULT_NOTE_ID
                markerText.setVisibility(View.VISIBLE)
                markerButton.setVisibility(View.VISIBLE)
                markerStar1.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar2.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar3.setImageResource(StarRatingClickListenerResources.emptyStar)
                markerStarsRef.element = 2
            }
            else -> {
                SingleNoteActivity.DEFAULT_NOTE_ID
                markerText.setVisibility(View.VISIBLE)
                markerButton.setVisibility(View.VISIBLE)
                markerStar1.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar2.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStar3.setImageResource(StarRatingClickListenerResources.fillStar)
                markerStarsRef.element = 3
            }
        }
    }
}

/**
 * These are the two drawables every branch chooses between.
 */
private object StarRatingClickListenerResources {
    const val emptyStar = R.drawable.star_empty
    const val fillStar = R.drawable.star_filled
}
