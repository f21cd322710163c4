/*
 * Tests TaggedHolder under Robolectric. The holder is built around one of many kinds of object and
 * forwards calls to it. Each test makes a holder from one constructor shape or kind number, drives
 * one method, and checks the outcome on a real framework object or on a recording fake such as
 * QueryProvider or PermissionFragment. Any test that changes process-wide state, such as the
 * excluded event origins, puts it back in a finally block so that later tests see the default.
 */
package app.holder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.view.ContentInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.fragment.app.B_2
import androidx.fragment.app.Fragment
import androidx.core.os.CancellationSignal
import androidx.fragment.app.p_2
import androidx.fragment.app.y_2
import adevents.AdEventForwarder
import com.android.billingclient.api.ProxyBillingActivity
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.internal.measurement.j0_2
import connector.EventConnectorImpl
import crypto.CipherSource
import datastore.DataSource
import datastore.StoreRequest
import emoji.EditTextHelper
import encoding.JsonEncoderConfig
import eventrules.EventRules
import flow.DataFlow
import functions.SingleArgFunction
import functions.TransformFunction
import inputcontent.ContentUriInfo
import measurement.ConsentSource
import measurement.ConsentType
import measurement.LogOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import providers.ValueProvider
import runtime.RuntimeTransportFactory
import sessions.SessionEvent
import transport.EventPriority
import java.io.IOException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * Provider whose query echoes its inputs. The cursor's columns are the requested projection, its
 * single row is the selection arguments, and the selection string is kept so a test can see what
 * the caller sent.
 */
class QueryProvider : ContentProvider() {
    var selection: String? = null
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(p).apply { addRow(a) }.also { selection = s }
    override fun getType(u: Uri): String? = null
    override fun insert(u: Uri, v: ContentValues?): Uri? = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/**
 * Keeps the last permission result it is handed as request code, permission names and grant codes,
 * in the order they were delivered.
 */
class PermissionFragment : Fragment() {
    var got: Triple<Int, List<String>, List<Int>>? = null
    @Deprecated("test")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        got = Triple(requestCode, permissions.toList(), grantResults.toList())
    }
}

/**
 * Casts of the holder's value to generic collection types are unchecked and would otherwise warn.
 */
@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The encoded text is a leading 1 followed by one character per consent type, so setting two
     * types gives 11040, and parsing it back yields the same text. A string of the wrong length or
     * without the leading 1 becomes the default 10000. In 1x2z0 the unknown characters become 0
     * while the known 2 is kept, giving 10200.
     */
    @Test
    fun consentStringRoundTripsAndRejectsBadStrings() {
        val h = TaggedHolder(26)
        h.setStateFromCode(ConsentType.AD_STORAGE, -30)
        h.put(ConsentType.AD_USER_DATA, ConsentSource.INITIALIZATION)
        assertEquals("11040", h.toString())
        assertEquals("11040", TaggedHolder.fromString("11040").toString())
        // type-count length, wrong first char, unknown codes
        assertEquals(listOf("10000", "10000", "10200"),
            listOf("1104", "01040", "1x2z0").map { TaggedHolder.fromString(it).toString() })
    }

    /**
     * The clip, flags, source and framework info come back exactly as built, and the holder's text
     * is the framework info's own text wrapped in ContentInfoCompat{...}.
     */
    @Test
    fun contentInfoIsExposedAndNamedAsCompat() {
        val clip = ClipData.newPlainText("label", "text")
        val info = ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build()
        val h = TaggedHolder(info)
        assertEquals(listOf(clip, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, ContentInfo.SOURCE_CLIPBOARD, info, "ContentInfoCompat{$info}"),
            listOf(h.clip2, h.flags2, h.source2, h.contentInfo, h.toString()))
    }

    /**
     * The content URI, description and link URI given to the holder reach the framework info in
     * the same roles.
     */
    @Test
    fun contentUriInfoWrapsFrameworkInfo() {
        val uri = Uri.parse("content://notes/img")
        val link = Uri.parse("https://x.org/img")
        val desc = ClipDescription("img", arrayOf("image/png"))
        val info = (TaggedHolder(uri, desc, link).value as ContentUriInfo).info
        assertEquals(listOf(uri, desc, link), listOf(info.contentUri, info.description, info.linkUri))
    }

    /**
     * The provider is registered for the authority notes.test, so a holder for a URI under it
     * reaches that provider. The query sends its arguments as selection arguments with the fixed
     * selection query = ?, and the echoed row shows that cats arrived.
     */
    @Test
    fun providerQueryUsesSelectionAndMissingProviderGivesNull() {
        val provider = Robolectric.buildContentProvider(QueryProvider::class.java).create("notes.test").get()
        val uri = Uri.parse("content://notes.test/notes")
        val h = TaggedHolder(app, uri)
        h.query(uri, arrayOf("title"), arrayOf("cats"))!!.use { assertTrue(it.moveToFirst()); assertEquals("cats", it.getString(0)) }
        assertEquals("query = ?", provider.selection)
        h.close()
        // This holder's authority has no provider, so its query returns null even though the URI
        // it queries is the registered one.
        val none = TaggedHolder(app, Uri.parse("content://nobody/notes"))
        assertNull(none.query(uri, null, null))
        none.close()
    }

    /**
     * The edit text is wrapped in an EditTextHelper that keeps the same instance. A null edit text
     * fails at once with a NullPointerException carrying the message checked here.
     */
    @Test
    fun editTextGetsEmojiHelper() {
        val edit = EditText(app)
        assertSame(edit, (TaggedHolder(edit).value as EditTextHelper).editText)
        assertEquals("editText cannot be null", assertThrows(NullPointerException::class.java) { TaggedHolder(null as EditText?) }.message)
    }

    /**
     * Built from an adapter and its forwarder, the holder's value is that same forwarder object.
     */
    @Test
    fun adAdapterHolderKeepsForwarder() {
        val forwarder = AdEventForwarder(AbstractAdViewAdapter())
        assertSame(forwarder, TaggedHolder(forwarder.adapter, forwarder).value)
    }

    /**
     * load creates a Cipher for the given transformation. For an unknown algorithm, the
     * NoSuchAlgorithmException reaches the caller instead of being caught.
     */
    @Test
    fun loadBuildsCipherAndPropagatesUnknownAlgorithm() {
        val t = "AES/GCM/NoPadding"
        assertEquals(t, (TaggedHolder(0, CipherSource(t)).load() as Cipher).algorithm)
        assertThrows(NoSuchAlgorithmException::class.java) { TaggedHolder(0, CipherSource("Nope/CBC/NoPadding")).load() }
    }

    /**
     * The holder's data is the source's own flow, and collectFlow runs the transform through the
     * source: the stored 1 plus 41 gives 42, which is both returned and written back.
     */
    @Test
    fun dataStoreCallsReachHeldSource() {
        val store = object : DataSource {
            override val data = DataFlow(1)
            override suspend fun collectFlow(flow: TransformFunction) = flow.transform(data.value).also { data.value = it }
        }
        val h = TaggedHolder(0, store)
        assertSame(store.data, h.data)
        var result: Result<Any?>? = null
        val add = object : TransformFunction { override suspend fun transform(current: Any?) = current as Int + 41 }
        // Nothing in this chain suspends, so the coroutine completes inside startCoroutine and
        // result is set before the next line reads it.
        suspend { h.collectFlow(add) }.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        assertEquals(listOf(42, 42), listOf(result!!.getOrThrow(), store.data.value))
        // invoke2 hands the request straight to the held function, which reads its payload p.
        assertEquals("got p", TaggedHolder(0, SingleArgFunction { "got " + (it as StoreRequest).payload }).invoke2(StoreRequest("p")))
    }

    /**
     * Only the first bundle is logged: as event _ae with origin clx, with _r set to 1 and the
     * caller's item kept. Three bundles are dropped, so the count stays 1: the null bundle, the
     * one with the firebase_item key, and any bundle sent while clx is an excluded origin.
     */
    @Test
    fun logEventForwardsValidBundlesOnlyWhenClxAllowed() {
        val client = j0_2()
        val h = TaggedHolder(0, EventConnectorImpl(EventConnectorImpl.Sdk(client)))
        h.logEvent(Bundle().apply { putString("item", "x") })
        val e = client.events.single()
        assertEquals(listOf("clx", "_ae", 1L, "x"), listOf(e.origin, e.name, e.bundle.getLong("_r"), e.bundle.getString("item")))
        h.logEvent(null)
        h.logEvent(Bundle().apply { putString("firebase_item", "x") })
        // The excluded origins list is shared by the whole process, so the finally block removes
        // clx again.
        EventRules.excludedOrigins += "clx"
        try {
            h.logEvent(Bundle())
        } finally {
            EventRules.excludedOrigins -= "clx"
        }
        assertEquals(1, client.events.size)
    }

    /**
     * Point goes through its object encoder and Thread.State through its value encoder.
     * StringBuilder has neither, so it gets the fallback text ?StringBuilder. With the final flag
     * set, map entries whose value is null (n here, and z inside Point) are left out, yet a null
     * inside a list is still written.
     */
    @Test
    fun serializeWritesJsonAndKeepsPartialOutputOnIOException() {
        class Point(val x: Int, val y: Int)
        val config = JsonEncoderConfig(
            mapOf(Point::class.java to { p -> (p as Point).let { mapOf("x" to it.x, "y" to it.y, "z" to null) } }),
            mapOf(Thread.State::class.java to { s -> (s as Enum<*>).name.lowercase() }),
            { o -> "?" + o.javaClass.simpleName },
            true,
        )
        val json = TaggedHolder(0, config).serialize(
            linkedMapOf("a" to listOf(1, 2.5, true, null, "s"), "p" to Point(1, 2), "n" to null, "e" to Thread.State.NEW, "o" to StringBuilder()))
        assertEquals("""{"a":[1,2.5,true,null,"s"],"p":{"x":1,"y":2},"e":"new","o":"?StringBuilder"}""", json)
        // The fallback throws at the second element, so serialize stops there and returns what it
        // had written so far, which is [1.
        val failing = JsonEncoderConfig(emptyMap(), emptyMap(), { throw IOException() }, true)
        assertEquals("[1", TaggedHolder(0, failing).serialize(listOf(1, Any())))
    }

    /**
     * The provider supplies the factory. Reporting one session creates exactly one transport,
     * which receives one default-priority event whose bytes are the session id and event type as
     * JSON.
     */
    @Test
    fun reportSessionSchedulesJsonOnSessionTransport() {
        val factory = RuntimeTransportFactory()
        TaggedHolder(0, ValueProvider { factory }).reportSession(SessionEvent("s1", "SESSION_START"))
        val t = factory.transports.single()
        val (priority, bytes) = t.sent.single()
        assertEquals(listOf("FIREBASE_APPQUALITY_SESSION", "json", EventPriority.DEFAULT, """{"session_id":"s1","event_type":"SESSION_START"}"""),
            listOf(t.name, t.encoding.name, priority, String(bytes)))
    }

    /**
     * The snapshot is a read-only live view of the holder's HashSet: an element added to the set
     * shows up in the view, while adding through the view throws.
     */
    @Test
    fun snapshotIsLiveAndUnmodifiable() {
        val h = TaggedHolder(0)
        val view = h.snapshot()
        (h.value as HashSet<Any?>).add("a")
        assertEquals(setOf("a"), view)
        assertThrows(UnsupportedOperationException::class.java) { (view as MutableSet<Any?>).add("b") }
    }

    /**
     * The result map's order is kept: true becomes PERMISSION_GRANTED and false becomes
     * PERMISSION_DENIED, delivered with request code 7 to the fragment registered as w1. A second
     * result with no pending entry only logs a message. A third result, whose entry names the
     * unregistered fragment gone, logs that the fragment is unknown.
     */
    @Test
    fun permissionResultsReachAskingFragment() {
        val fm = B_2()
        val fragment = PermissionFragment()
        fm.c.active["w1"] = fragment
        fm.w.add(y_2("w1", 7))
        val h = TaggedHolder(19, fm)
        h.onActivityResult(linkedMapOf("CAMERA" to true, "RECORD_AUDIO" to false))
        assertEquals(Triple(7, listOf("CAMERA", "RECORD_AUDIO"), listOf(PERMISSION_GRANTED, PERMISSION_DENIED)), fragment.got)
        h.onActivityResult(mapOf("p" to true))
        fm.w.add(y_2("gone", 8))
        h.onActivityResult(mapOf("p" to true))
        assertEquals(listOf("No permissions were requested for $h", "Permission request result delivered for unknown Fragment gone"),
            ShadowLog.getLogsForTag("FragmentManager").map { it.msg })
    }

    /**
     * A RESULT_OK result carrying RESPONSE_CODE 0 passes 0 and the extra k=v to the receiver and
     * finishes the activity. A cancelled result with no intent logs Got null intent!, then reports
     * response code 6 with no extras.
     */
    @Test
    fun billingResultReachesReceiverAndFinishesActivity() {
        val activity = Robolectric.buildActivity(ProxyBillingActivity::class.java).create().get()
        val got = ArrayList<Pair<Int, String?>>()
        activity.Q = object : ResultReceiver(null) {
            override fun onReceiveResult(code: Int, data: Bundle?) { got += code to data?.getString("k") }
        }
        val h = TaggedHolder(0, activity)
        h.onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("RESPONSE_CODE", 0).putExtra("k", "v")))
        assertTrue(activity.isFinishing)
        h.onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
        assertEquals(listOf(0 to "v", 6 to null), got)
        assertEquals(listOf("Got null intent!", "Alternative billing only dialog finished with resultCode 0 and billing's responseCode: 6"),
            ShadowLog.getLogsForTag("ProxyBillingActivity").map { it.msg })
    }

    /**
     * The kind 17 holder ends the running animator, so its end listener fires exactly once. The
     * kind 0 holder built from a CancellationSignal cancels that signal.
     */
    @Test
    fun cancelEndsAnimatorOrCancelsSignal() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        var ended = 0
        animator.addListener(object : AnimatorListenerAdapter() { override fun onAnimationEnd(a: Animator) { ended++ } })
        animator.start()
        TaggedHolder(17, animator).onCancel()
        assertEquals(1, ended)
        val signal = CancellationSignal()
        TaggedHolder(0, signal).onCancel()
        assertTrue(signal.isCanceled)
    }

    /**
     * Without window focus, the request leaves the keyboard hidden. Once the window gains focus,
     * the same call focuses the edit text and shows the keyboard. The looper is idled after each
     * call so that any work the request queued has run before the check.
     */
    @Test
    fun requestFocusShowsKeyboardOnlyWithWindowFocus() {
        val ctl = Robolectric.buildActivity(Activity::class.java).setup()
        val edit = EditText(ctl.get())
        ctl.get().setContentView(edit)
        val imm = shadowOf(app.getSystemService(InputMethodManager::class.java))
        val h = TaggedHolder(0, edit)
        ctl.windowFocusChanged(false)
        h.requestFocusOnView()
        ShadowLooper.idleMainLooper()
        assertFalse(imm.isSoftInputVisible)
        ctl.windowFocusChanged(true)
        h.requestFocusOnView()
        ShadowLooper.idleMainLooper()
        assertTrue(edit.isFocused && imm.isSoftInputVisible)
    }

    /**
     * The queued operations run in the order they were added, 1 then 2, and the queue is empty
     * afterwards.
     */
    @Test
    fun executePendingTransactionsRunsQueuedOpsInOrder() {
        val activity = p_2()
        val order = ArrayList<Int>()
        activity.C.ops += listOf(Runnable { order += 1 }, Runnable { order += 2 })
        TaggedHolder(0, activity).executePendingTransactions()
        assertEquals(listOf(1, 2), order)
        assertTrue(activity.C.ops.isEmpty())
    }

    /**
     * The level picks the channel group: WARN goes to a major channel, INFO to a minor one, and
     * ERROR, DEBUG and VERBOSE each have a single channel. Within a group, a true first flag
     * chooses the proto channel; otherwise a true second flag chooses majorChannel or
     * minorChannel; with both flags false the plain channel is used. Arguments follow the message,
     * separated by commas, with null written as null, but the four-argument INFO call writes only
     * i.
     */
    @Test
    fun logMessagePicksChannelByLevelFlagsAndArgCount() {
        val owner = LogOwner("Ads")
        val h = TaggedHolder(0, owner)
        h.logMessage(Log.ERROR, "e", listOf(1), false, false)
        h.logMessage(Log.WARN, "w", listOf(1, 2), true, true)
        h.logMessage(Log.WARN, "w", listOf(1, 2, 3), false, false)
        h.logMessage(Log.WARN, "w", emptyList(), false, true)
        h.logMessage(Log.INFO, "i", listOf(1, 2, 3, 4), true, false)
        h.logMessage(Log.INFO, "i", listOf(1), false, false)
        h.logMessage(Log.INFO, "i", listOf(1, 2), false, true)
        h.logMessage(Log.DEBUG, "d", emptyList(), false, false)
        h.logMessage(Log.VERBOSE, "v", listOf(null), false, false)
        val c = owner.channels()
        assertEquals(listOf("e, 1", "w, 1, 2", "w, 1, 2, 3", "w", "i", "i, 1", "i, 1, 2", "d", "v, null"),
            listOf(c.primaryChannel, c.majorProtoChannel, c.majorPlainChannel, c.majorChannel, c.minorProtoChannel,
                c.minorPlainChannel, c.minorChannel, c.extraChannel, c.fallbackChannel).map { it.logged.single() })
    }
}
