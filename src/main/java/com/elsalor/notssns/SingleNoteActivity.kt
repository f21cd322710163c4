/*
 * Shows one stored note and the screen around it. onCreate applies a theme chosen by API level,
 * inflates the binding, and sets up the toolbar with up navigation. It then hides or loads the
 * banner ad according to stored preferences, and fills the date, title and content views from the
 * "notestb" row whose id came in the launching intent. The options menu opens a feedback dialog
 * whose star listeners and submit button all share one mutable rating, a share chooser, or a store
 * page. The binding and prefs are set early in onCreate because the listeners and preference reads
 * after them depend on both.
 */
package com.elsalor.notssns

import adsinternal.AdsRuntime

import com.google.android.gms.ads.AdRequest

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar

import app.holder.TaggedHolder

import callbacks.CustomerInfoCallback

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import storage.NotesDbHelper
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith

import storage.PrefsHolder

import common.SingleNoteBinding

import compat.TaggedHolderV31

import consent.ConsentManager

import java.text.SimpleDateFormat

import kotlin.jvm.internal.Ref

import notes.ui.AdInitListener
import notes.ui.ErrorLambda
import notes.ui.FeedbackSubmitListener
import notes.ui.SingleNoteClickListener
import notes.ui.SingleNoteDialogClickListener
import notes.ui.StarRatingClickListener

class SingleNoteActivity : AppCompatActivity() {
    /**
     * Assigned only in the non-subscriber branch of onCreate, so reading it when ads were hidden
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAdView: AdView
    /**
     * Nullable, but onCreate sets it before the two !! preference reads, so those reads cannot see
     * null.
     */
    var prefs: PrefsHolder? = null
    lateinit var binding: SingleNoteBinding
    /**
     * Zero means "no note": the intent lookup also defaults to 0, so a missing extra skips the
     * database query.
     */
    var noteId: Int = DEFAULT_NOTE_ID
    companion object {
        const val DEFAULT_NOTE_ID: Int = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before inflate and setContentView so the inflated views are built
        // under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            TaggedHolderV31(this).applyTheme()
        } else {
            TaggedHolder(this).applyTheme()
        }

        binding = SingleNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AdsRuntime.getInstance().requestConfiguration.toBuilder().setFlag(-1)

        val toolbar = findViewById<Toolbar>(R.id.general_toolbar)
        setSupportActionBar(toolbar)
        // supportActionBar may be null, so each use is guarded separately.
        val actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        val sameActionBar = this.supportActionBar
        if (sameActionBar != null) {
            sameActionBar.setHomeButtonEnabled(true)
        }
        prefs = PrefsHolder(this)
        // Keeps the soft keyboard closed when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        binding.firstActionFrame.setOnClickListener(SingleNoteClickListener(this, 0))

        // With no "IDofRow" extra the value is 0, equal to DEFAULT_NOTE_ID, so the views keep
        // their layout contents.
        noteId = intent.getIntExtra("IDofRow", 0)

        // The customer info arrives later through the callback. The preference check below runs at
        // once, so it reads whatever subscription flag was stored before this fetch.
        Purchases.sharedInstance.getCustomerInfoWith(ErrorLambda.arity2Handler, CustomerInfoCallback(13, this))
        // Subscribers get the ad view hidden and no ad SDK setup, which leaves mAdView unassigned.
        if ((prefs!!.preferences as SharedPreferences).getBoolean("SUBSCRIBE_KEY", false)) {
            binding.adView.visibility=View.GONE
        } else {
            // Consent is requested only when the stored flag is false, and the ad setup below
            // still runs in the same pass without waiting for an answer.
            if (!(prefs!!.preferences as SharedPreferences).getBoolean("ConsentGiven", false)) { ConsentManager(this).requestConsent() }
            binding.adView.visibility=View.VISIBLE
            //ad mob initialization
            MobileAds.initialize(this, AdInitListener(2))
            mAdView = binding.adView
            val adRequest = AdRequest(PrefsHolder(20))
            mAdView.loadAd(adRequest)
        }

        if (noteId != DEFAULT_NOTE_ID) {
            // load the stored dates, title and content of the note
            val dbHelper = NotesDbHelper(this, 1)
            val database = dbHelper.readableDatabase
            val projection = arrayOf("dateinserted", "dateupdated", "notetitle", "notecontent")
            // The id is bound as a parameter rather than pasted into the SQL. Note 7, for example,
            // becomes selectionArgs ["7"].
            val selection = "_id = ?"
            val selectionArgs = arrayOf<String>(noteId.toString())
            // The three nulls leave grouping, having and ordering unset.
            val readNoteData = database.query("notestb", projection, selection, selectionArgs, null, null, null)
            // getColumnIndexOrThrow throws IllegalArgumentException if the projection lacks the
            // column, rather than returning -1.
            val datecolinsIndex = readNoteData.getColumnIndexOrThrow("dateinserted")
            val dateColUpdIndex = readNoteData.getColumnIndexOrThrow("dateupdated")
            val titleColIndex = readNoteData.getColumnIndexOrThrow("notetitle")
            val contentColIndex = readNoteData.getColumnIndexOrThrow("notecontent")

            // Each row overwrites the views, so the last row wins if several match; with no row
            // the views keep their layout text.
            while (readNoteData.moveToNext()) {
                val currentInSDate = readNoteData.getLong(datecolinsIndex)
                val currentUpdDate = readNoteData.getLong(dateColUpdIndex)
                val currentTitle = readNoteData.getString(titleColIndex)
                val currentContent = readNoteData.getString(contentColIndex)
                // The pattern uses HH, a 24-hour clock, as the notes list does.
                val dateFormat = SimpleDateFormat("EEE, d MMM yyyy  HH:mm:ss")
                val nicerInSDate = dateFormat.format(currentInSDate)
                val nicerUpdDate = dateFormat.format(currentUpdDate)
                // The date view shows the update time, with two spaces between the date part and
                // the time part.
                binding.dateText.text = nicerUpdDate.toString()
                binding.titleText.text = currentTitle
                binding.contentText.text = currentContent
            }
            // The cursor is closed before the database that produced it.
            readNoteData.close()
            database.close()
        }

        binding.thirdActionFrame.setOnClickListener(SingleNoteClickListener(this, 1))

        binding.secondActionFrame.setOnClickListener(SingleNoteClickListener(this, 2))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning true tells the framework the up action was handled here.
        onBackPressed()
        finish()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.observer, menu)
        // The menu comes from R.menu.observer; its items are handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu)
    }

    fun openMarketPage() {
        try {
            // The market: scheme is tried first. If no app can handle it, the exception falls
            // through to the web page for the same package.
            val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            startActivity(intent1)
        } catch (e: Exception) {
            val intent1 = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
            startActivity(intent1)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.feedback -> {
                val dialog = AppCompatDialog(this)
                // Not cancelable, so the dialog closes only through its own listeners.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.leave_feedback)

                val star1 = dialog.findViewById<ImageView>(R.id.s1)
                val star2 = dialog.findViewById<ImageView>(R.id.s2)
                val star3 = dialog.findViewById<ImageView>(R.id.s3)
                val star4 = dialog.findViewById<ImageView>(R.id.s4)
                val star5 = dialog.findViewById<ImageView>(R.id.s5)
                val feedET = dialog.findViewById<EditText>(R.id.feed)
                /*Submit button*/
                val submitBtn = dialog.findViewById<Button>(R.id.submit)
                val thanksT = dialog.findViewById<TextView>(R.id.thanks)
                // One IntRef is shared by the star listeners and the submit listener, so a star
                // tap changes the value that submit later reads. It starts at 5 when no star is
                // touched.
                val rating = Ref.IntRef()
                rating.element = 5
                // The first three stars share the same views and rating, differing only in the
                // last argument (6, 7, 8). Stars four and five use a different listener that also
                // receives the dialog.
                star1.setOnClickListener(
                        StarRatingClickListener(
                                feedET, submitBtn, star1,
                                star2, star3, rating, 6))
                star2.setOnClickListener(
                        StarRatingClickListener(
                                feedET, submitBtn, star1,
                                star2, star3, rating, 7))
                star3.setOnClickListener(
                        StarRatingClickListener(
                                feedET, submitBtn, star1,
                                star2, star3, rating, 8))
                star4.setOnClickListener(
                        SingleNoteDialogClickListener(0,
                                dialog, this))
                star5.setOnClickListener(
                        SingleNoteDialogClickListener(1,
                                dialog, this))


                // Submit receives every star, the text field, the thanks view and the dialog,
                // along with the shared rating.
                submitBtn.setOnClickListener(
                        FeedbackSubmitListener(feedET, rating, thanksT, submitBtn,  star1,
                                star2, star3, star4, star5, dialog,
                                2))
                dialog.show()
            }
            R.id.share -> {
                val uri = Uri.parse(
                        "http://play.google.com/store/apps/details?id=$packageName")
                // The text is the share string, then " at ", then the store details URL for this
                // package.
                val textURI = getString(R.string.share) + " at " + uri
                val shareIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, textURI)
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share))
                }
                startActivity(
                        Intent.createChooser(shareIntent, getString(R.string.share)))
            }
            R.id.developers_other_apps -> {
                try {
                    // If opening the developer page throws, the catch opens this app's own details
                    // page instead.
                    val uri = Uri.parse(
                            "http://play.google.com/store/apps/dev?id=DEVELOPER_ID")
                    startActivity(
                            Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    val uri = Uri.parse(
                            "http://play.google.com/store/apps/details?id=$packageName")
                    startActivity(
                            Intent(Intent.ACTION_VIEW, uri))

                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item returns true; unknown items go to the superclass result instead.
        return true
    }
}
