/*
 * Checks, on each of the three screens, that the ad banner follows the subscription flag, that the
 * subscription is stored from Purchases, that the consent form is shown until answered, and that
 * TaggedHolder swaps the splash theme for the app theme. State is shared through the default
 * preferences keys SUBSCRIBE_KEY and ConsentGiven, the consent_information preferences,
 * MobileAds.initialized and Purchases.sharedInstance.activeSubscriptions. Each test resets what it
 * reads before starting a screen, and unpaid clears the subscriptions after every test.
 */
package com.elsalor.notssns

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.View
import app.holder.TaggedHolder
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.revenuecat.purchases.Purchases
import consent.ConsentManager
import com.google.android.ump.FormError
import com.google.android.ump.FormView
import notes.ui.ConsentFormCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import storage.PrefsHolder

/** Ads, the subscription, consent and the splash theme on every screen. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val screens = listOf(MainActivity::class.java, NewEditNoteActivity::class.java, SingleNoteActivity::class.java)

    @Suppress("DEPRECATION")
    private val prefs: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(Notes.context)

    private fun start(type: Class<out Activity>): Activity = Robolectric.buildActivity(type, Intent(Notes.context, type)).setup().get()

    @After
    fun unpaid() = Purchases.sharedInstance.activeSubscriptions.clear()

    @Test
    fun bannerIsLoadedUnlessSubscribed() {
        for (type in screens) {
            // Reset for each screen so that the later assertTrue proves this screen started the
            // SDK itself.
            MobileAds.initialized = false
            // commit writes synchronously, so the flag is stored before the activity reads it
            // during setup.
            prefs.edit().putBoolean("SUBSCRIBE_KEY", true).commit()
            var banner = start(type).findViewById<AdView>(R.id.ad_view)
            // While subscribed, the banner is hidden, no request is made and MobileAds stays
            // uninitialized.
            assertEquals(View.GONE, banner.visibility)
            assertNull(banner.request)
            assertFalse(MobileAds.initialized)
            prefs.edit().putBoolean("SUBSCRIBE_KEY", false).commit()
            banner = start(type).findViewById<AdView>(R.id.ad_view)
            assertEquals(View.VISIBLE, banner.visibility)
            // When not subscribed, the request's builder must be a PrefsHolder whose kind is 20,
            // and the banner holds exactly one child view.
            assertEquals(20, (banner.request!!.builder as PrefsHolder).kind)
            assertEquals(1, banner.childCount)
            assertTrue(MobileAds.initialized)
        }
    }

    @Test
    fun subscriptionIsStoredFromTheCustomerInfo() {
        for (type in screens) {
            prefs.edit().clear().commit()
            start(type)
            // The flag is read only after idling the main looper, because the write happens in
            // work posted there.
            Notes.idle()
            // The default of true makes the check fail if the key was never written: with no
            // active subscription, false must be stored.
            assertFalse(prefs.getBoolean("SUBSCRIBE_KEY", true))
            // notes_ssns_adremoval1 is the subscription id whose presence must turn SUBSCRIBE_KEY
            // on.
            Purchases.sharedInstance.activeSubscriptions.add("notes_ssns_adremoval1")
            start(type)
            Notes.idle()
            assertTrue(prefs.getBoolean("SUBSCRIBE_KEY", false))
            unpaid()
        }
    }

    @Test
    fun consentFormIsShownUntilAnswered() {
        for (type in screens) {
            prefs.edit().clear().commit()
            // Both the app flags and the consent_information store are cleared so that the form is
            // needed again.
            Notes.context.getSharedPreferences("consent_information", 0).edit().clear().commit()
            start(type)
            val form = ShadowDialog.getLatestDialog()
            assertTrue(form.isShowing)
            // The form's view is the first child of the dialog's content frame; after formView.v
            // is clicked, the dialog closes and ConsentGiven becomes true.
            val formView = form.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as FormView }
            assertFalse(prefs.getBoolean("ConsentGiven", false))
            formView.v.performClick()
            assertFalse(form.isShowing)
            assertTrue(prefs.getBoolean("ConsentGiven", false))
            start(type)
            // A second start shows no new dialog: the latest dialog is still the first form.
            assertEquals(form, ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun consentAnswersWithoutAFormAndOnFailure() {
        // A stored consent_status of 1 is enough for the screen to set ConsentGiven without
        // showing a form.
        Notes.context.getSharedPreferences("consent_information", 0).edit().putInt("consent_status", 1).commit()
        val activity = start(MainActivity::class.java)
        assertTrue(prefs.getBoolean("ConsentGiven", false))
        // Reporting a form load failure through ConsentFormCallbacks sets ConsentGiven back to
        // false; the default of true in the next check catches a missing write.
        ConsentFormCallbacks(ConsentManager(activity)).onConsentFormLoadFailure(FormError(2, "offline"))
        assertFalse(prefs.getBoolean("ConsentGiven", true))
    }

    @Test
    fun splashThemeGivesWayToTheAppTheme() {
        // The activity is only created, never set up, so applyTheme is the only thing that changes
        // the SplashTheme set next; afterwards colorPrimary must resolve to R.color.primary.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        activity.setTheme(R.style.SplashTheme)
        TaggedHolder(activity).applyTheme()
        val primary = TypedValue()
        activity.theme.resolveAttribute(R.attr.colorPrimary, primary, true)
        assertEquals(activity.getColor(R.color.primary), primary.data)
    }
}
