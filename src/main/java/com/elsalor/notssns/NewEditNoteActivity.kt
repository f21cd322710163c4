/*
 * Shows a screen for writing a new note or editing a stored one. onCreate applies a theme chosen
 * by platform level, binds the layout's views into a NewEditNoteBinding, then either hides the ad
 * banner or asks for consent and loads an ad, depending on values in the shared preferences. The
 * "IDofRow" intent extra sets the mode: a non-zero id fills the title and content from the notestb
 * table, while NO_NOTE_ID leaves the fields empty and raises the keyboard on the title. Toolbar
 * items open a developer page, a star-rating feedback dialog or a share chooser, and the home
 * action shows an exit confirmation dialog.
 */
package com.elsalor.notssns

import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.AdRequest
import callbacks.CustomerInfoCallback
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import storage.NotesDbHelper
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import compat.TaggedHolderV31
import consent.ConsentManager
import databinding.NewEditNoteBinding
import app.holder.TaggedHolder
import kotlin.jvm.internal.Ref
import notes.ui.AdInitListener
import notes.ui.DiscardDialogClickListener
import notes.ui.DismissDialogClickListener
import notes.ui.ErrorLambda
import notes.ui.FeedbackSubmitListener
import notes.ui.NoteEditClickListener
import notes.ui.StarRatingClickListener
import storage.PrefsHolder

/**
 * Save, cancel and dummy-frame clicks go to NoteEditClickListener instances that receive this
 * activity and a distinct number, so they run only after onCreate has filled binding and noteId.
 */
class NewEditNoteActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any click listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NewEditNoteBinding
    /**
     * Row id of the note being edited, or NO_NOTE_ID for a new note; onCreate replaces it from the
     * launching intent.
     */
    var noteId = NO_NOTE_ID

    /**
     * Assigned only in the branch that shows ads, so it stays uninitialized when the subscription
     * flag is true.
     */
    private lateinit var mAdView: AdView
    /**
     * Created in onCreate before its first read, which is why the later reads use !!.
     */
    private var settings: PrefsHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before the layout is inflated so the inflated views are styled by
        // it; Build.VERSION_CODES.S is API level 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) TaggedHolderV31(this).applyTheme() else TaggedHolder(this).applyTheme()

        // Bind the layout's views; a missing required view is reported by its resource name
        val rootView = layoutInflater.inflate(R.layout.activity_new_edit_note, null, false)
        // Returns Nothing, so each elvis fallback below type-checks against the non-null view type
        // it guards.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id))
        val adView = ViewBindings.findChildViewById<View>(rootView, R.id.ad_view) as AdView? ?: missingView(R.id.ad_view)
        // Lookups whose result is discarded only check that the view exists; a view of another
        // type makes the cast throw ClassCastException.
        ViewBindings.findChildViewById<View>(rootView, R.id.edit_heading) as TextView? ?: missingView(R.id.edit_heading)
        ViewBindings.findChildViewById<View>(rootView, R.id.edit_top_bar) as ConstraintLayout? ?: missingView(R.id.edit_top_bar)
        ViewBindings.findChildViewById<View>(rootView, R.id.edit_fields) as ConstraintLayout? ?: missingView(R.id.edit_fields)
        val divider = ViewBindings.findChildViewById<View>(rootView, R.id.divider) ?: missingView(R.id.divider)
        val noteSave = ViewBindings.findChildViewById<View>(rootView, R.id.note_save) as FrameLayout? ?: missingView(R.id.note_save)
        val dummyFrame = ViewBindings.findChildViewById<View>(rootView, R.id.dummy_frame) as FrameLayout? ?: missingView(R.id.dummy_frame)
        val noteCancel = ViewBindings.findChildViewById<View>(rootView, R.id.note_cancel) as FrameLayout? ?: missingView(R.id.note_cancel)
        ViewBindings.findChildViewById<View>(rootView, R.id.edit_icon) as ImageView? ?: missingView(R.id.edit_icon)
        ViewBindings.findChildViewById<View>(rootView, R.id.edit_toolbar) as Toolbar? ?: missingView(R.id.edit_toolbar)
        ViewBindings.findChildViewById<View>(rootView, R.id.edit_date) as TextView? ?: missingView(R.id.edit_date)
        val tvContentItemEdit = ViewBindings.findChildViewById<View>(rootView, R.id.tv_content_item_edit) as EditText? ?: missingView(R.id.tv_content_item_edit)
        val tvTitleItemEdit = ViewBindings.findChildViewById<View>(rootView, R.id.tv_title_item_edit) as EditText? ?: missingView(R.id.tv_title_item_edit)
        // The layout's root must be a ConstraintLayout, otherwise this cast throws.
        val root = rootView as ConstraintLayout

        // Only the seven views used later are stored in the binding; the others were just checked
        // above.
        val editBinding = NewEditNoteBinding()
        editBinding.adView = adView
        editBinding.divider = divider
        editBinding.noteSave = noteSave
        editBinding.dummyFrame = dummyFrame
        editBinding.noteCancel = noteCancel
        editBinding.tvContentItemEdit = tvContentItemEdit
        editBinding.tvTitleItemEdit = tvTitleItemEdit
        binding = editBinding
        setContentView(root)
        // findViewById searches the content view, so the toolbar can be found only after
        // setContentView has run.
        setSupportActionBar(findViewById<Toolbar>(R.id.edit_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        settings = PrefsHolder(this)

        // Keep the keyboard hidden
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // The dummy frame gets the same listener class as cancel and save, told apart by the
        // number 2.
        binding.dummyFrame.setOnClickListener(NoteEditClickListener(
            this,
            2))

        // =============== CHECK REVENUE CAT SUBSCRIPTION =============== //
        Purchases.sharedInstance.getCustomerInfoWith(
            ErrorLambda.arity1Handler,
            CustomerInfoCallback(
                12,
                this
            )
        )

        // Reads the flag as currently stored, defaulting to false, so a missing key means ads are
        // shown; the customer-info request above reports through its callback and does not hold up
        // this line.
        if ((settings!!.preferences as SharedPreferences).getBoolean("SUBSCRIBE_KEY", false)
        ) {
            // Premium is on and ad banner is hidden
            binding.adView.visibility = View.GONE
        } else {
            // Premium is off and ad banner is shown
            // =============== AdMob =============== //
            // Ask for consent if it hasn't been given yet
            if(!(settings!!.preferences as SharedPreferences).getBoolean(
                    "ConsentGiven",
                    false)){
                // Consent is requested only when "ConsentGiven" is absent or false; ad setup below
                // continues in the same pass without waiting for that request.
                val consentManager = ConsentManager(this)
                consentManager.requestConsent()
            }
            binding.adView.visibility = View.VISIBLE
            // Initialization starts before the banner request below, and AdInitListener receives
            // its result.
            MobileAds.initialize(this, AdInitListener(1))
            // Get the ad banner
            mAdView = binding.adView
            val builder = PrefsHolder(20)
            val adRequest = AdRequest(builder)
            mAdView.loadAd(adRequest)
        }

        // A missing extra and an extra equal to 0 both leave noteId at NO_NOTE_ID and take the
        // new-note path.
        noteId = intent.getIntExtra("IDofRow", NO_NOTE_ID)
        binding.noteCancel.setOnClickListener(NoteEditClickListener(
            this,
            0))
        binding.noteSave.setOnClickListener(NoteEditClickListener(
            this,
            1))

        if (noteId != NO_NOTE_ID) {

            // Opened only for edit mode and closed again once the row has been copied into the
            // fields.
            val database: SQLiteDatabase =  NotesDbHelper(
                this, 1).readableDatabase

            val selectCols = arrayOf(
                "dateinserted",
                "dateupdated",
                "notetitle",
                "notecontent"
            )

            val whereCol = "_id = ?"
            // The id goes in as a bound string argument, for example noteId 7 becomes "7" and
            // replaces the ? in "_id = ?".
            val whereVal = arrayOf(java.lang.String.valueOf(noteId))

            val cursor: Cursor = database.query(
                "notestb",   // The table to query
                selectCols,             // The array of selectCols to return (pass null to get all)
                whereCol,              // The columns for the WHERE clause
                whereVal,           // The values for the WHERE clause
                null,           // don't group the rows
                null,           // don't filter by row groups
                null               // The sort order
            )
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is not among
            // selectCols.
            val noteTitle =
                cursor.getColumnIndexOrThrow("notetitle")
            val noteMessage =
                cursor.getColumnIndexOrThrow("notecontent")
            // A matching _id normally gives one row; with no row the fields stay empty and get
            // hints below, and with several rows the last row's text remains.
            while (cursor.moveToNext()) {
                val NoteTitleForTransfer = cursor.getString(noteTitle)
                val NoteMessageForTransfer = cursor.getString(noteMessage)
                binding.tvTitleItemEdit.setText(NoteTitleForTransfer)
                binding.tvContentItemEdit.setText(NoteMessageForTransfer)
            }
            // Both are closed right after reading, before the hints are set.
            cursor.close()
            database.close()
            // A stored note with an empty title or body shows the placeholder hint instead of
            // blank space.
            if (binding.tvTitleItemEdit.text.isEmpty()) {
                binding.tvTitleItemEdit.setHint(R.string.note_head)
            }
            if (binding.tvContentItemEdit.text.isEmpty()) {
                binding.tvContentItemEdit.setHint(R.string.text)
            }
        } else {
                  // New-note mode: the fields start empty, so both hints are set.
                  if (binding.tvTitleItemEdit.text.isEmpty()) {
                binding.tvTitleItemEdit.setHint(R.string.note_head)
            }
            if (binding.tvContentItemEdit.text.isEmpty()) {
                binding.tvContentItemEdit.setHint(R.string.text)
            }
            // Only new notes raise the keyboard, overriding the hidden input state set earlier;
            // editing an existing note keeps it hidden.
            showSoftKeyboard(binding.tvTitleItemEdit)
        }
    }

    fun showSoftKeyboard(view: View) {
        // The keyboard is requested only if the view actually takes focus; SHOW_IMPLICIT asks for
        // it as a non-forced request.
        if (view.requestFocus()) {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
    //this fun builds and shows the exit dialog
    fun showInfoDialog() {

        // Not cancelable, so back presses and outside touches leave it open; only the two buttons
        // act on it.
        val dialog = AppCompatDialog(this)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.alert_dialog_confirm_exit_layout)
        val exitTitle =
            dialog.findViewById<TextView>(R.id.exit_title)
        val exitMessage =
            dialog.findViewById<TextView>(R.id.exit_message)

        //exit dialog
        val yesExit = dialog.findViewById<TextView>(R.id.exit_yes)
        val noExit = dialog.findViewById<TextView>(R.id.exit_no)
        // The yes button dismisses through DismissDialogClickListener with 0, while the no
        // button's listener also receives this activity.
        yesExit.setOnClickListener(DismissDialogClickListener(dialog, 0))
        noExit.setOnClickListener(DiscardDialogClickListener(dialog, this))
        dialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean{
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(
            R.menu.toolbar_menu,
            menu
        )
        // The menu is inflated first, then the superclass result is returned.
        return super.onCreateOptionsMenu(menu)
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items break out of the when and reach return true; unknown ids go to the
        // superclass.
        when (item.itemId) {
            R.id.get_rich -> {
                //"ABOUT DEV" HEAD BTN
                try{
                    // If starting this view intent throws, the catch opens this app's own store
                    // details page instead.
                    val uri =
                        Uri.parse("http://play.google.com/store/apps/dev?id=1000000000000000001")
                    val intent =
                        Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
                catch(e: Exception){
                    val uri =
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                    val intent =
                        Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }

            }

            //"FEEDBACK" HEAD BTN
            R.id.feedback -> {
                // The feedback dialog is not cancelable, so it closes only through its own
                // listeners.
                val dialog2 = AppCompatDialog(this)
                dialog2.setCancelable(false)
                dialog2.setContentView(R.layout.alert_dialog_give_feedback_for_developer)
                val editFeedbackDeveloper =
                    dialog2.findViewById<EditText>(R.id.review_edit_text_from_developer)
                val acceptFeedbackDev =
                    dialog2.findViewById<Button>(R.id.feedback_ok)
                val feedbackHeading =
                    dialog2.findViewById<TextView>(R.id.feed_back_heading)
                val rate1Star =
                    dialog2.findViewById<ImageView>(R.id.rate_1)
                val rate2Star =
                    dialog2.findViewById<ImageView>(R.id.rate_2)
                val rate3Star =
                    dialog2.findViewById<ImageView>(R.id.rate_3)
                val rate4Star =
                    dialog2.findViewById<ImageView>(R.id.rate_4)
                val rate5Star =
                    dialog2.findViewById<ImageView>(R.id.rate_5)

                // IntRef is a shared mutable box, so every star listener and the submit listener
                // read and write the same rating; it starts at 5.
                val currentReviewAmount = Ref.IntRef()

                currentReviewAmount.element = 5

                // Stars one to three share StarRatingClickListener, each given only the first
                // three star views and the numbers 3, 4 and 5 respectively.
                rate1Star.setOnClickListener(
                    StarRatingClickListener(
                    editFeedbackDeveloper,
                        acceptFeedbackDev,
                        rate1Star,
                        rate2Star,
                        rate3Star,
                        currentReviewAmount,
                        3
                    )
                )
                rate2Star.setOnClickListener(
                    StarRatingClickListener(
                    editFeedbackDeveloper,
                        acceptFeedbackDev,
                        rate1Star,
                        rate2Star,
                        rate3Star,
                        currentReviewAmount,
                        4
                    )
                )
                rate3Star.setOnClickListener(
                    StarRatingClickListener(
                    editFeedbackDeveloper,
                        acceptFeedbackDev,
                        rate1Star,
                        rate2Star,
                        rate3Star,
                        currentReviewAmount,
                        5
                    )
                )

                // Stars four and five use DiscardDialogClickListener with this activity and the
                // dialog, told apart by 1 and 2.
                rate4Star.setOnClickListener(DiscardDialogClickListener(this, dialog2, 1))

                rate5Star.setOnClickListener(DiscardDialogClickListener(this, dialog2, 2))
                // The submit listener receives the text field, the shared rating, the heading, all
                // five stars and the dialog, so it sees any rating the star listeners stored.
                acceptFeedbackDev.setOnClickListener(FeedbackSubmitListener(
                    editFeedbackDeveloper,
                    currentReviewAmount,
                    feedbackHeading,
                    acceptFeedbackDev,
                    rate1Star,
                    rate2Star,
                    rate3Star,
                    rate4Star,
                    rate5Star,
                    dialog2,
                    1
                    )
                )

                dialog2.show()


            }

            //"SHARE APP" HEAD BTN
            R.id.action_share-> {
                // Share action is clicked.
                val sendIntent: Intent
                // Built from packageName at run time, so the shared link names whichever package
                // is installed.
                val uri =
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)

                val shareBody: String =
                    getString(R.string.answer_to_me) +
                            " at " +
                            uri
                sendIntent =
                    Intent()
                sendIntent.setAction(Intent.ACTION_SEND)
                sendIntent.setType("text/plain")
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    shareBody
                )
                sendIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.answer_to_me)
                )
                // A chooser lets the user pick the receiving app, with answer_to_me as its title.
                startActivity(
                    Intent.createChooser(
                        sendIntent,
                        getString(R.string.answer_to_me)
                    )
                )

            }

            // The toolbar's home button opens the exit confirmation instead of leaving directly.
            android.R.id.home -> showInfoDialog()
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached by every branch handled above, marking the item as consumed.
        return true
    }
    fun openMarketPage() {
        // The market scheme is tried first; if starting it throws, the web details page for the
        // same package opens instead.
        try {
            val uri =
                Uri.parse("market://details?id=" + packageName)
            val intent =
                Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        catch(e: Exception) {
            val uri =
                Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
            val intent =
                Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    @Suppress("DEPRECATION")
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        finish()
        return true
    }
    companion object {
        /**
         * Sentinel for a note with no stored row; compared against noteId in onCreate to pick new
         * or edit mode.
         */
        const val NO_NOTE_ID = 0
    }
}
