/*
 * Shows the notes kept in the notestb SQLite table as a scrolling list, with a search bar, an add
 * button, an options menu and a banner ad that subscribers do not see. onCreate applies the theme,
 * inflates and checks the layout, fills binding, then sets up purchases, consent and ads, opens
 * the database and attaches the adapter and listeners, in that order. onStart then rebuilds the
 * shared notes list from the table and notifies the adapter each time the activity becomes
 * visible. loadNotes and searchNotes both append into that list rather than replacing it. The
 * options menu opens store pages, a feedback dialog built around one shared rating, and a share
 * sheet.
 */
package com.elsalor.notssns

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import storage.NotesDbHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith

import consent.ConsentManager

import androidx.appcompat.app.AppCompatDialog

import com.google.android.gms.ads.AdRequest

import adsinternal.AdsRuntime

import app.holder.TaggedHolder

import compat.TaggedHolderV31

import listeners.ClickHandler

import model.Note

import storage.PrefsHolder

import notes.ui.ConfirmDialogClickListener
import notes.ui.EnterKeyListener
import notes.ui.FeedbackSubmitListener
import notes.ui.NoteListAdapter
import notes.ui.SearchBarClickListener
import notes.ui.SearchTextWatcher
import notes.ui.StarRatingClickListener

import views.MainBinding

import kotlin.jvm.internal.Ref

class MainActivity : AppCompatActivity() {

    /**
     * Built by hand in onCreate from the inflated layout; every method that touches views needs
     * onCreate to have assigned it first, or the lateinit access throws.
     */
    lateinit var binding: MainBinding
    /**
     * Assigned only on the non-subscriber path of onCreate, so for subscribers it stays
     * uninitialized and reading it throws UninitializedPropertyAccessException.
     */
    lateinit var mAdView: AdView
    /**
     * Created in onCreate before the purchase callback and the subscription check, both of which
     * dereference it with !!.
     */
    var prefs: PrefsHolder? = null
    /**
     * Opened in onCreate after the ad setup; loadNotes and searchNotes, including the call from
     * onStart, need it assigned.
     */
    lateinit var mDBHelper: NotesDbHelper
    /**
     * The one list that loadNotes and searchNotes append to and that the note adapter is given;
     * neither loader clears it.
     */
    val notes = ArrayList<Note>()

    /**
     * Reads every row of notestb, most recently updated first, and appends one Note per row to
     * notes. Example: rows with dateupdated 300, 100 and 200 are added in the order 300, 200, 100.
     */
    fun loadNotes()
    {
        val db = mDBHelper.getReadableDatabase()
        val cursor = db.query(
            "notestb",          // The table to query
            arrayOf("_id","dateinserted","dateupdated", "notetitle","notecontent"),      // The array of columns to return (pass null to get all)
            null,        // The columns for the WHERE clause
            null,    // The values for the WHERE clause
            null,    // don't group the rows
            null,     // don't filter by row groups
            "dateupdated DESC",                    // The sort order
            null     // no row limit
        )

        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
        // table lacking any of these five fails here rather than reading the wrong data.
        val _idIndex = cursor.getColumnIndexOrThrow("_id")
        val dateinsertedIndex = cursor.getColumnIndexOrThrow("dateinserted")
        val dateupdatedIndex = cursor.getColumnIndexOrThrow("dateupdated")
        val notetitleIndex = cursor.getColumnIndexOrThrow("notetitle")
        val notecontentIndex = cursor.getColumnIndexOrThrow("notecontent")


        // The cursor starts before the first row and moveToNext returns false once rows run out,
        // so an empty table adds nothing.
        while (cursor.moveToNext()) {
            val nid = cursor.getInt(_idIndex)
            val ndate = cursor.getLong(dateinsertedIndex)
            val mdate = cursor.getLong(dateupdatedIndex)
            val note = cursor.getString(notetitleIndex)
            val notetext = cursor.getString(notecontentIndex)
            val text = Note(nid, ndate, mdate, note, notetext)

            notes.add(text)
        }
        cursor.close()

    }

    /**
     * Appends to notes each row whose title or content contains shortNote anywhere, ordered by
     * oldest update first, the reverse of loadNotes. Example: "milk" becomes the pattern %milk%
     * for both columns and matches a title "Buy milk". The text is bound as an argument rather
     * than spliced into the SQL, but a % or _ in it still acts as a LIKE wildcard, and SQLite's
     * LIKE ignores case only for ASCII letters.
     */
    fun searchNotes(shortNote: String)
    {

        val db = mDBHelper.getReadableDatabase()
        val cursor = db.query(
            "notestb",          // The table to query
            arrayOf("_id","dateinserted","dateupdated", "notetitle","notecontent"),      // The array of columns to return (pass null to get all)
            "notetitle LIKE ? OR notecontent LIKE ?",        // The columns for the WHERE clause
            arrayOf("%$shortNote%", "%$shortNote%"),    // The values for the WHERE clause
            null,    // don't group the rows
            null,     // don't filter by row groups
            "dateupdated ASC"                    // The sort order
        )

        val _idIndex = cursor.getColumnIndexOrThrow("_id")
        val dateinsertedIndex = cursor.getColumnIndexOrThrow("dateinserted")
        val dateupdatedIndex = cursor.getColumnIndexOrThrow("dateupdated")
        val notetitleIndex = cursor.getColumnIndexOrThrow("notetitle")
        val notecontentIndex = cursor.getColumnIndexOrThrow("notecontent")

        while (cursor.moveToNext()) {
            val nid = cursor.getInt(_idIndex)
            val ndate = cursor.getLong(dateinsertedIndex)
            val mdate = cursor.getLong(dateupdatedIndex)
            val note = cursor.getString(notetitleIndex)
            val notetext = cursor.getString(notecontentIndex)
            val text = Note(nid, ndate, mdate, note, notetext)

            notes.add(text)
        }

        cursor.close()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Clearing focus before the pause means the search field is not focused when the activity
     * comes back, and the clear button is refreshed to match the current text.
     */
    override fun onPause() {
        binding.searchInput.clearFocus()
        updateClearButton()
        super.onPause()
    }

    /**
     * The list is rebuilt from the database on every start so edits made elsewhere show up;
     * clearing first avoids duplicate rows, and the shown adapter is told of the new rows.
     */
    override fun onStart() {
        notes.clear()
        loadNotes()
        binding.notesList.adapter?.notifyDataSetChanged()
        updateClearButton()
        binding.searchInput.clearFocus()
        super.onStart()
    }

    /**
     * InflateParams is suppressed because the layout is inflated with a null parent.
     */
    @SuppressLint("InflateParams", "NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Android 12 (API 31, VERSION_CODES.S) and later get TaggedHolderV31 and older versions
        // get TaggedHolder. Either one applies its theme before the layout is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
           TaggedHolderV31(this).applyTheme()
        } else{
            TaggedHolder(this).applyTheme()
        }

        // Inflated without a parent; the root becomes the content view only after every required
        // child has been found.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        // every required view of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup falls back to missingView, which throws with the resource name, so the
        // binding is built only when all eight views exist. search_bar and toolbar are checked but
        // not kept.
        val adView = ViewBindings.findChildViewById<AdView>(view, R.id.ad_view) ?: missingView(R.id.ad_view)
        val searchInput = ViewBindings.findChildViewById<EditText>(view, R.id.search_input) ?: missingView(R.id.search_input)
        val addButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.add_button) ?: missingView(R.id.add_button)
        val clearButton = ViewBindings.findChildViewById<ImageView>(view, R.id.clear_button) ?: missingView(R.id.clear_button)
        val searchButton = ViewBindings.findChildViewById<ImageView>(view, R.id.search_button) ?: missingView(R.id.search_button)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.search_bar) ?: missingView(R.id.search_bar)
        val notesList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.notes_list) ?: missingView(R.id.notes_list)
        ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: missingView(R.id.toolbar)

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val layout = view as ConstraintLayout
        val mainBinding = MainBinding()
        mainBinding.adView = adView
        mainBinding.searchInput = searchInput
        mainBinding.addButton = addButton
        mainBinding.clearButton = clearButton
        mainBinding.searchButton = searchButton
        mainBinding.notesList = notesList
        // binding is assigned before any helper that reads it, such as updateClearButton, is
        // called.
        binding = mainBinding
        setContentView(layout)

        AdsRuntime.getInstance().requestConfiguration.toBuilder().setFlag(-1)

        // The toolbar can only be found by id once setContentView has attached the layout.
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        prefs = PrefsHolder(this)

        //Keyboard initialization
        this.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        updateClearButton()

        // Customer info arrives asynchronously. onSuccess stores under SUBSCRIBE_KEY whether the
        // active subscriptions include notes_ssns_adremoval1, and an error leaves the stored value
        // as it was. The check below reads the stored flag right away, so it may reflect an
        // earlier launch.
        Purchases.sharedInstance.getCustomerInfoWith(

            onError = { },
            onSuccess = { customerInfo ->
                val entitlements = customerInfo.activeSubscriptions
                val subscribe = entitlements.contains("notes_ssns_adremoval1")
                (prefs!!.preferences as SharedPreferences).edit().putBoolean("SUBSCRIBE_KEY", subscribe).apply()
            }
        )


        /*
        PREPARE ADS
         */

        if ((prefs!!.preferences as SharedPreferences).getBoolean("SUBSCRIBE_KEY", false)) {
            // Subscribers get no ad: the view is removed from layout, and the consent request, SDK
            // initialization and ad loading are all skipped.
            binding.adView.visibility = View.GONE
        } else{
            // Prepare the consent form.
            if (!(prefs!!.preferences as SharedPreferences).getBoolean("ConsentGiven", false)){
                // Consent is requested only for non-subscribers whose ConsentGiven preference is
                // not yet true; the preference counts as false when it is absent.
                ConsentManager(this).requestConsent()
            }

            //prepare the ads
            binding.adView.visibility = View.VISIBLE

            // initialize the ads
            MobileAds.initialize(this) {}

        // mAdView is set only here, inside the non-subscriber branch, before the request is built
        // and loaded.
        mAdView = binding.adView
        val adRequest = AdRequest(PrefsHolder(20))

            mAdView.loadAd(adRequest)

        }

        /*
        START DB
         */
        mDBHelper = NotesDbHelper(this, 1)


        // This fills the list for the first adapter, but onStart runs after onCreate and clears
        // and reloads it, so this content is replaced at once.
        loadNotes()

        //prepare the recycler
            val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
            // A vertical, non-reversed layout manager shows notes top to bottom in list order,
            // which after loadNotes means most recently updated first.
            binding.notesList.layoutManager = mLayoutManager

        // The adapter is given the same notes list that onStart refills before it notifies the
        // adapter.
        val mAdapter = NoteListAdapter(notes)
            binding.notesList.adapter = mAdapter

            binding.searchInput.clearFocus()


            // The search field, search button and clear button each get a listener that receives
            // this activity; the two SearchBarClickListener instances differ only in their last
            // argument.
            binding.searchInput.addTextChangedListener (SearchTextWatcher(this, 0))

            binding.searchInput.setOnKeyListener (EnterKeyListener(this, layout))

            binding.searchButton.setOnClickListener( SearchBarClickListener(this, layout,0))


            binding.clearButton.setOnClickListener(SearchBarClickListener(this, layout,1))

            binding.addButton.setOnClickListener(
                ClickHandler(
                    4,
                    this
                ))

        }

    /**
     * Handles the three menu items and returns true for them; any other item goes to the
     * superclass, and its result is returned instead.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_fb -> {
                // If no activity can show the developer page, startActivity throws and the app's
                // own store page is opened instead; a failure of that second call is not caught.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=1234567890123456789"))
                    startActivity(intent)
                } catch (e: java.lang.Exception) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.packageName)
                        )
                    )
                }
            }
            R.id.action_feedback -> {

                // Because the dialog is not cancelable, back presses and outside touches do not
                // close it; the listeners below receive the dialog or its views.
                val dialog : AppCompatDialog = AppCompatDialog(this)

                val layout = R.layout.set_feedback

                dialog.setCancelable(false)
                dialog.setContentView(layout)

                val starOne = dialog.findViewById<ImageView>(R.id.r1)
                val starTwo = dialog.findViewById<ImageView>(R.id.r2)
                val starThree = dialog.findViewById<ImageView>(R.id.r3)
                val starFour = dialog.findViewById<ImageView>(R.id.r4)
                val starFive = dialog.findViewById<ImageView>(R.id.r5)
                val text = dialog.findViewById<EditText>(R.id.editTextTextFeedback)
                val submitBtn = dialog.findViewById<Button>(R.id.button_submit_feedback)
                val title = dialog.findViewById<TextView>(R.id.titleTextView_fb)

                // one rating shared by the star listeners and the submit listener
                val rating = Ref.IntRef()
                // The rating starts at 5 before any star is touched. Because it is an IntRef, a
                // value set by one listener is seen by the other listeners and by the submit
                // listener.
                rating.element = 5

                // Stars one to three share one listener type that receives the first three stars,
                // the text field, the submit button and the rating, and each gets a different
                // index: 0, 1 or 2.
                starOne.setOnClickListener (
                    StarRatingClickListener(
                    text,submitBtn,starOne,starTwo,starThree,rating,0))

                starTwo.setOnClickListener (
                    StarRatingClickListener(
                    text,submitBtn,starOne,starTwo,starThree,rating,1))

                starThree.setOnClickListener (
                    StarRatingClickListener(
                    text,submitBtn,starOne,starTwo,starThree,rating,2))

                // Stars four and five get a different listener that receives the activity and the
                // dialog instead of the rating, with index 0 or 1.
                starFour.setOnClickListener (ConfirmDialogClickListener(this, dialog, 0))

                starFive.setOnClickListener (ConfirmDialogClickListener(this, dialog, 1))

                // The submit listener receives all five stars, the text, the title, the button,
                // the rating and the dialog.
                submitBtn.setOnClickListener (
                    FeedbackSubmitListener(
                    text,rating, title, submitBtn,
                    starOne, starTwo, starThree, starFour, starFive, dialog, 0))



                dialog.show()

            }
            R.id.action_share -> {

                // The shared text is share_body, then " at ", then the app's store web address
                // built from the package name; share_body also serves as the subject and the
                // chooser title.
                val message =
                    this.getString(R.string.share_body) + " at " + Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                //create the send intent
                val shareIntent = Intent(Intent.ACTION_SEND)

                //set the type
                shareIntent.type = "text/plain"

                shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                //add a subject
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    this.getString(R.string.share_body)
                )

                //start the chooser for sharing
                val chooseTitle = this.getString(R.string.share_body)
                // createChooser shows the system picker even when a default app for text/plain
                // exists.
                startActivity(Intent.createChooser(shareIntent, chooseTitle))
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Tries the market scheme first. If no installed app handles it, startActivity throws and the
     * same page is opened through its web address.
     */
    fun openStorePage(){

        //set the store page for opening
        try {
            //if google play is installed
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + this.packageName)
                )
            )
        } catch (anfe: java.lang.Exception) {
            //else open in the browser
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.packageName)
                )
            )
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun updateClearButton(){
        // The clear button shows whenever there is search text to clear.
        if (binding.searchInput.text.length > 0) {
            binding.clearButton.visibility = View.VISIBLE

        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the search bar does not
            // shift as text appears and disappears.
            binding.clearButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Any view in the window will do, since only its window token is used; flags 0 requests no
     * special hiding behavior.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


}
