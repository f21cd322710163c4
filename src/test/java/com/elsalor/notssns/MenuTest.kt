/*
 * Drives the menu of each of the three screens under Robolectric and checks what the feedback
 * dialog, the share item and the developer item do. Each Screen row pairs one activity class with
 * the IDs that screen uses for the same roles, so every test loops over screens and runs the same
 * steps against different IDs. Each activity is built fresh through start. Menu items are then
 * clicked through the activity's shadow, and the checks read the latest dialog or the next intent
 * the activity started.
 */
package com.elsalor.notssns

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The feedback, share and developer page items of each screen's menu. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * One screen's IDs by role. feedback, share and developer are menu item IDs; stars, message,
     * submit and thanks are views inside the feedback dialog; shareText is a string resource that
     * begins the shared text. stars runs from one star to five.
     */
    private class Screen(val type: Class<out Activity>, val feedback: Int, val stars: List<Int>, val message: Int, val submit: Int, val thanks: Int, val share: Int, val shareText: Int, val developer: Int)

    /**
     * Every field is a plain Int, so the rows must follow the constructor's order exactly; a
     * swapped ID would still compile.
     */
    private val screens = listOf(
        Screen(MainActivity::class.java, R.id.action_feedback, listOf(R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5), R.id.editTextTextFeedback, R.id.button_submit_feedback, R.id.titleTextView_fb, R.id.action_share, R.string.share_body, R.id.action_fb),
        Screen(NewEditNoteActivity::class.java, R.id.feedback, listOf(R.id.rate_1, R.id.rate_2, R.id.rate_3, R.id.rate_4, R.id.rate_5), R.id.review_edit_text_from_developer, R.id.feedback_ok, R.id.feed_back_heading, R.id.action_share, R.string.answer_to_me, R.id.get_rich),
        Screen(SingleNoteActivity::class.java, R.id.feedback, listOf(R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5), R.id.feed, R.id.submit, R.id.thanks, R.id.share, R.string.share, R.id.developers_other_apps),
    )

    /**
     * Passes an explicit intent for the activity's own class and runs setup, which takes the
     * activity through create, start and resume, so the menu exists before clickMenuItem is
     * called.
     */
    private fun start(type: Class<out Activity>) = Robolectric.buildActivity(type, Intent(Notes.context, type)).setup().get()

    @Test
    fun feedbackStoresTheRatingAndMessage() {
        /**
         * Cleared for each screen so that the single-key check after submitting sees only that
         * screen's write.
         */
        val database = FirebaseDatabase.getInstance().values
        for (screen in screens) {
            database.clear()
            val activity = start(screen.type)
            shadowOf(activity).clickMenuItem(screen.feedback)
            val dialog = ShadowDialog.getLatestDialog()
            val message = dialog.findViewById<EditText>(screen.message)
            // The message field starts hidden; clicking stars[1], the second star, must reveal the
            // submit button.
            assertEquals(View.GONE, message.visibility)
            dialog.findViewById<View>(screen.stars[1]).performClick()
            assertEquals(View.VISIBLE, dialog.findViewById<View>(screen.submit).visibility)
            message.setText("nice")
            dialog.findViewById<View>(screen.submit).performClick()
            // The stored value is the rating, a comma and a space, then the message, so the second
            // star plus "nice" gives "2, nice".
            assertEquals(listOf("2, nice"), database.values.toList())
            // The key is a date and time written in digits, with the four-digit year first,
            // followed by /message; the regex checks only the shape, not the clock value.
            assertTrue(database.keys.single().matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d/message")))
            assertEquals(View.VISIBLE, dialog.findViewById<View>(screen.thanks).visibility)
            // After submitting, the thanks view shows and the stars are hidden; only the first
            // star is checked as a sample.
            assertEquals(View.GONE, dialog.findViewById<View>(screen.stars[0]).visibility)
            assertTrue(dialog.isShowing)
            // The dialog is still showing right after the click and closes only once the main
            // looper advances one second, so the close comes from delayed work on that looper.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun highStarsOpenTheStorePageAndCloseTheDialog() {
        for (screen in screens) {
            val activity = start(screen.type)
            // subList(3, 5) takes the fourth and fifth stars; lower ratings take the message path
            // tested above.
            for (star in screen.stars.subList(3, 5)) {
                // The menu item is clicked again for each star because a high rating closes the
                // dialog.
                shadowOf(activity).clickMenuItem(screen.feedback)
                val dialog = ShadowDialog.getLatestDialog()
                dialog.findViewById<View>(star).performClick()
                // The store link uses the market scheme with the app's package id.
                assertEquals("market://details?id=com.elsalor.notssns", shadowOf(activity).nextStartedActivity.dataString)
                assertFalse(dialog.isShowing)
            }
        }
    }

    @Test
    fun storePageFallsBackToTheWebWithoutAStoreApp() {
        val activity = start(MainActivity::class.java) as MainActivity
        // With checkActivities(true), startActivity throws for an intent that no activity
        // resolves, so the market link has no handler here and only the web intent registered
        // below does.
        shadowOf(activity.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.elsalor.notssns"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        // Called directly and then through the developer menu item, R.id.action_fb; both must end
        // on the same web store URL.
        activity.openStorePage()
        assertEquals(web.dataString, shadowOf(activity).nextStartedActivity.dataString)
        shadowOf(activity).clickMenuItem(R.id.action_fb)
        assertEquals(web.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun shareAndDeveloperPage() {
        for (screen in screens) {
            val activity = start(screen.type)
            shadowOf(activity).clickMenuItem(screen.share)
            // The share item starts a chooser that wraps an ACTION_SEND intent, which is read back
            // out of EXTRA_INTENT.
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // The shared text is the screen's own string, then " at ", then the web store URL.
            assertEquals(activity.getString(screen.shareText) + " at http://play.google.com/store/apps/details?id=com.elsalor.notssns", send.getStringExtra(Intent.EXTRA_TEXT))
            shadowOf(activity).clickMenuItem(screen.developer)
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, page.action)
            // Only the prefix of the developer page is checked, so the id after dev?id= is not
            // pinned.
            assertTrue(page.dataString!!.startsWith("http://play.google.com/store/apps/dev?id="))
        }
    }
}
