/*
 * Holds an integer kind and an untyped value, and implements many unrelated source and callback
 * interfaces by casting value to whatever type each member needs. The kind is fixed at
 * construction and picks behaviour only in onActivityResult, onCancel and toString; every other
 * member relies on the holder having been built with a value of the matching type, or the cast
 * throws ClassCastException. Each secondary constructor pairs one value type with its kind, for
 * example an Activity with kind 6 and a ContentInfo with kind 8. The kind-26 form holds an EnumMap
 * of consent sources that toString writes as '1' plus one code character per ConsentType and
 * fromString reads back.
 */
package app.holder

import records.MultiRecord

import content.ContentInfoSource

import inputcontent.ContentUriInfo

import datastore.DataSource
import datastore.RequestHandler
import datastore.StoreRequest

import crypto.CheckedLoader
import crypto.CipherSource

import provider.ContentQueryClient

import androidx.core.os.CancellationSignal

import listeners.AnalyticsEventListener

import android.animation.Animator
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.util.TypedValue
import android.view.ContentInfo
import android.view.View
import android.widget.EditText

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.B_2
import androidx.fragment.app.p_2
import androidx.fragment.app.y_2

import sessions.SessionEvent

import com.android.billingclient.api.ProxyBillingActivity
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.internal.ads.ib
import com.google.android.gms.internal.measurement.j0_2
import com.google.android.gms.internal.measurement.s0_2
import com.google.android.gms.internal.play_billing.n_2

import transport.EventPriority
import transport.EventTransportFactory
import transport.PayloadEncoding
import transport.TransportEvent

import runtime.RuntimeTransportFactory

import measurement.ConsentSource
import measurement.ConsentType
import measurement.LogLevelMappings
import measurement.LogOwner

import enums.EnumOrdinals

import functions.SingleArgFunction
import functions.TransformFunction

import flow.DataFlow

import checks.Checks

import emoji.EditTextHelper

import adevents.AdEventForwarder

import encoding.JsonEncoderConfig
import encoding.JsonValueWriter

import connector.EventConnectorImpl

import eventrules.EventRules

import providers.ValueProvider

import transforms.TaggedTransform

import callbacks.TaggedCallback

import tasks.TaggedRunnable

import updates.UpdateTransform

import java.io.IOException
import java.io.StringWriter
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashSet

import javax.crypto.NoSuchPaddingException

class TaggedHolder(val kind: Int, var value: Any?) :
    ContentQueryClient,
    ContentInfoSource,
    CheckedLoader,
    RequestHandler,
    DataSource,
    CancellationSignal.OnCancelListener,
    ActivityResultCallback<Any?>,
    AnalyticsEventListener {
    /**
     * Kind 26 starts with an empty EnumMap keyed by ConsentType; every other kind starts with an
     * empty HashSet, which is the set snapshot locks on and wraps.
     */
    constructor(kind: Int) : this(kind, if (kind == 26) EnumMap<ConsentType, ConsentSource>(ConsentType::class.java) else HashSet<Any?>())

    /**
     * The Boolean is ignored and value starts null, so any member that casts value to a non-null
     * type throws until value is assigned.
     */
    constructor(i: Int, z: Boolean) : this(i, null)

    constructor(activity: Activity) : this(6, activity)

    /**
     * The unstable client can be null when no provider answers for the uri; query then returns
     * null and close does nothing.
     */
    constructor(context: Context, uri: Uri) : this(5, context.contentResolver.acquireUnstableContentProviderClient(uri))

    /**
     * On API 25 and above the record is a ContentUriInfo; older releases get a MultiRecord built
     * from the same three arguments plus 12.
     */
    constructor(uri: Uri, description: ClipDescription, uri1: Uri) :
        this(11, if (Build.VERSION.SDK_INT >= 25) ContentUriInfo(uri, description, uri1) else MultiRecord(uri, description, uri1, 12))

    override val clip2: ClipData?
        get() = (value as ContentInfo).clip
    constructor(info: ContentInfo) : this(8, info)

    override val flags2: Int
        get() = (value as ContentInfo).flags
    override val contentInfo: ContentInfo
        get() = value as ContentInfo

    /**
     * The null check with its message runs before the EditTextHelper is built, because building it
     * dereferences text with !!.
     */
    constructor(text: EditText?) : this(21, null) {
        Checks.checkNotNull(text, "editText cannot be null")
        value = EditTextHelper(text!!)
    }

    /**
     * The adapter is not stored; only the listener becomes the value, under kind 24.
     */
    constructor(adapter: AbstractAdViewAdapter?, listener: AdEventForwarder) : this(24, listener)

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun load(): Any? = (value as CipherSource).obtain(null)

    override val data: DataFlow
        get() = (value as DataSource).data

    override fun invoke2(request: StoreRequest): Any? {
        return (value as SingleArgFunction).invoke(request)
    }

    /**
     * The caller's function is wrapped in an UpdateTransform with a null second argument before
     * the wrapped DataSource collects with it.
     */
    override suspend fun collectFlow(flow: TransformFunction): Any? {
        val transform = UpdateTransform(flow, null)
        return (value as DataSource).collectFlow(transform)
    }

    override val source2: Int
        get() = (value as ContentInfo).source

    /**
     * The event is forwarded only when "clx" is not an excluded origin and the bundle passes
     * isValidBundle; "_r" is then written into the caller's own bundle before it is sent as "_ae"
     * with origin "clx".
     */
    override fun logEvent(bundle: Bundle?) {
        val connector = value as EventConnectorImpl

        if (!EventRules.excludedOrigins.contains("clx") && EventRules.isValidBundle(bundle)) {
            bundle!!.putLong("_r", 1L)
            val client = connector.sdk.delegate as j0_2
            client.f(s0_2(client, "clx", "_ae", bundle))
        }
    }

    /**
     * An IOException is swallowed, so the result is whatever reached the StringWriter before the
     * failure, which may be partial JSON; finish and flush run before toString so buffered output
     * is included.
     */
    fun serialize(o: Any?): String {
        val sb = StringWriter()
        try {
            (value as JsonEncoderConfig).apply {
                val writer = JsonValueWriter(sb, encoders, valueEncoders, fallbackEncoder, ignoreNulls)
                writer.write(o)
                writer.finish()
                writer.jsonWriter.flush()
            }

        } catch (unused: IOException) {
        }
        return sb.toString()
    }

    /**
     * The provider's result must be a RuntimeTransportFactory; the session is scheduled as a JSON
     * payload at default priority, with TaggedTransform kind 3 wrapping this holder as the
     * transform and TaggedCallback kind 16 receiving the outcome.
     */
    fun reportSession(session: SessionEvent) {
        val factory = (value as ValueProvider).get() as EventTransportFactory
        val encoding = PayloadEncoding("json")
        val transform = TaggedTransform(3, this)
        (factory as RuntimeTransportFactory).newTransport("FIREBASE_APPQUALITY_SESSION", encoding, transform)
            .schedule(
                TransportEvent(
                    session,
                    EventPriority.DEFAULT,
                ),
                TaggedCallback(16),
            )
    }

    /**
     * The lock guards only the creation of the wrapper: the result is an unmodifiable view rather
     * than a copy, so later additions to the set show through it and reads through it are not
     * synchronized.
     */
    fun snapshot(): Set<*> {
        synchronized(value as HashSet<*>) {
            return Collections.unmodifiableSet(value as HashSet<*>)
        }
    }

    override fun onActivityResult(o: Any?) {
        when (kind) {
            // The map is permission name to granted flag; keys and values of one map iterate in
            // the same order, so names and results line up, e.g. {A=true, B=false} gives
            // [PERMISSION_GRANTED, PERMISSION_DENIED].
            19 -> {
                o as Map<*, *>
                val names = o.keys.map { it as String }.toTypedArray()
                val grantResults = ArrayList(o.values)
                val results = IntArray(grantResults.size) { i ->
                    val isGranted = grantResults[i] as Boolean
                    if (isGranted) PERMISSION_GRANTED else PERMISSION_DENIED
                }
                val fragmentManager = value as B_2
                // The oldest pending entry is removed with pollFirst; when none is queued the
                // result is logged and dropped.
                val launched = fragmentManager.w.pollFirst() as y_2?
                if (launched == null) {
                    Log.w("FragmentManager", "No permissions were requested for $this")
                    return
                }
                val store = fragmentManager.c
                val who = launched.v
                // The fragment is looked up again by its who key because it may have left the
                // store since asking; an unknown key also drops the result with a warning.
                val findFragmentByWho = store.findByWho(who)
                if (findFragmentByWho == null) {
                    Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who")
                    return
                }
                findFragmentByWho.onRequestPermissionsResult(launched.w, names, results)
            }
            else -> {
                // Every kind other than 19 treats the result as an ActivityResult for a
                // ProxyBillingActivity.
                o as ActivityResult
                val activity = value as ProxyBillingActivity
                val intent = o.data
                val billingResult = n_2.b(intent, "ProxyBillingActivity")
                val responseCode = billingResult.a
                val resultReceiver = activity.Q
                // The receiver, when present, gets the response code and the intent's extras (null
                // if the intent is null) before the outcome is checked, so failed outcomes are
                // delivered too.
                resultReceiver?.send(responseCode, intent?.extras)

                val resultCode = o.resultCode
                // Only resultCode -1 (RESULT_OK) together with responseCode 0 skips the log;
                // resultCode 0 with responseCode 0, for instance, is still logged.
                if (resultCode != -1 || responseCode != 0) {
                    n_2.e(
                        "ProxyBillingActivity",
                        "Alternative billing only dialog finished with resultCode " + resultCode +
                                " and billing's responseCode: " + responseCode,
                    )
                }
                // The activity finishes on every outcome, including logged ones.
                activity.finish()
            }
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selectionArgs: Array<String>?,
    ): Cursor? {
        // The selection is fixed to "query = ?", so selectionArgs must carry exactly the one
        // value; a RemoteException is logged and gives null instead of propagating.
        val client = value as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun close() {
        (value as ContentProviderClient?)?.release()
    }


    override fun onCancel() {
        // Kind 17 ends the animator; every other kind is assumed to hold a CancellationSignal.
        when (kind) {
            17 -> (value as Animator).end()
            else -> (value as CancellationSignal).cancel()
        }
    }

    override fun toString(): String {
        when (kind) {
            8 -> return "ContentInfoCompat{${value as ContentInfo}}"
            // Each ConsentType is written in declaration order after a leading '1', with absent
            // entries written as UNSET's code; with three types and only the second set to API the
            // string is "1", UNSET's code, API's code, UNSET's code.
            26 -> return buildString {
                append("1")
                for (type in ConsentType.values()) {
                    var source = (value as EnumMap<ConsentType, ConsentSource>)[type]
                    if (source == null) {
                        source = ConsentSource.UNSET
                    }

                    append(source.code)
                }
            }
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * Volatile makes a holder stored here by one thread visible to readers on other threads;
         * nothing in this class assigns it.
         */
        @Volatile
        @JvmField
        var instance: TaggedHolder? = null

        /**
         * Reverses the kind-26 toString: a string that is too short or lacks the leading '1' gives
         * an empty kind-26 holder, characters past the last type are ignored, and an unrecognised
         * character becomes UNSET.
         */
        @JvmStatic
        fun fromString(s: String): TaggedHolder {
            val enumMap = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            // The '1' prefix plus one character per type must fit, so s[index++] stays in bounds.
            if (s.length > ConsentType.values().size) {
                if (s[0] == '1') {
                    var index = 1;
                    ConsentType.values().forEach { type ->
                        val c = s[index++]
                        enumMap[type] = ConsentSource.values().firstOrNull { entry ->
                            entry.code == c
                        } ?: ConsentSource.UNSET
                    }
                    return TaggedHolder(enumMap)
                }
            }
            return TaggedHolder(26)
        }
    }

    /**
     * The entries are copied into a fresh EnumMap, so later changes to the argument do not reach
     * this holder.
     */
    constructor(enumMap: EnumMap<ConsentType, ConsentSource>) : this(26, EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)) {
        (value as EnumMap<ConsentType, ConsentSource>).apply {
            putAll(enumMap)
        }
    }


    /**
     * Code -30 records TCF, -20 and 0 both record API, -10 MANIFEST and 30 INITIALIZATION; any
     * other code, such as 10, records UNSET, replacing the key's earlier entry.
     */
    fun setStateFromCode(key: ConsentType, code: Int) {
        val state = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (value as EnumMap<ConsentType, ConsentSource>).put(key, state)
    }

    fun put(key: ConsentType, state: ConsentSource) {
        (value as EnumMap<ConsentType, ConsentSource>)[key] = state
    }

    /**
     * All resolves share one TypedValue, so each call overwrites the previous result, and
     * applyThemeOverride receives that same object to resolve the post-splash theme into.
     */
    fun applyTheme() {
        val typedValue: TypedValue = TypedValue()
        val theme = (value as Activity).theme
        theme.resolveAttribute(com.elsalor.notssns.R.attr.windowSplashScreenBackground, typedValue, true)
        if (theme.resolveAttribute(com.elsalor.notssns.R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId)
        }
        theme.resolveAttribute(com.elsalor.notssns.R.attr.splashScreenIconSize, typedValue, true)

        applyThemeOverride(theme, typedValue)
    }

    /**
     * A text editor, or any view in edit mode, takes focus itself; otherwise the window's
     * currently focused view is used, falling back to the content root, and nothing is posted
     * unless that view's window has focus.
     */
    fun requestFocusOnView() {
        val view = value as View? ?: return
        val decorView: View?
        if (view.isInEditMode || view.onCheckIsTextEditor()) {
            view.requestFocus()
            decorView = view
        } else {
            decorView = view.rootView.findFocus()
        }
        val maybeContentView = decorView
            ?: view.rootView
                .findViewById<View>(android.R.id.content)
        if (maybeContentView != null) {
            if (maybeContentView.hasWindowFocus()) {
                maybeContentView.post(TaggedRunnable(2, maybeContentView))
            }
        }
    }

    /**
     * A resolved id of zero is skipped, leaving the activity's current theme in place.
     */
    fun applyThemeOverride(theme: Resources.Theme, typedValue: TypedValue) {
        if (theme.resolveAttribute(com.elsalor.notssns.R.attr.postSplashScreenTheme, typedValue, true)) {
            val resourceId = typedValue.resourceId
            if (resourceId != 0) {
                (value as Activity).setTheme(resourceId)
            }
        }
    }

    fun executePendingTransactions() {
        (value as p_2).C.I()
    }

    /**
     * The level is mapped through EnumOrdinals and LogLevelMappings to a bucket; buckets 2 and 3
     * then prefer the proto channel, then the plain one when extraction is not off, else the base
     * one, e.g. bucket 2 with both flags false picks majorPlainChannel.
     */
    fun logMessage(level: Int, message: String, args: List<Any?>, isProto: Boolean, isExtractionOff: Boolean) {
        val logger = (value as LogOwner)
        val channel: ib = when (LogLevelMappings.levels[EnumOrdinals.ordinal(level)]) {
            1 -> logger.channels().primaryChannel
            2 -> {
                val logWrapper = logger.channels()
                when {
                    isProto -> logWrapper.majorProtoChannel
                    !isExtractionOff -> logWrapper.majorPlainChannel
                    else -> logWrapper.majorChannel
                }
            }
            3 -> {
                val logWrapper = logger.channels()
                when {
                    isProto -> logWrapper.minorProtoChannel
                    !isExtractionOff -> logWrapper.minorPlainChannel
                    else -> logWrapper.minorChannel
                }
            }
            4 -> {
                logger.channels().extraChannel
            }
            else -> logger.channels().fallbackChannel
        }
        // The argument count picks the channel method and where the message goes: last for one or
        // two arguments, first for three; with zero or more than three, only the message is logged
        // and the arguments are dropped.
        when (args.size) {
            1 -> channel.f(args[0], message)
            2 -> channel.e(args[0], args[1], message)
            3 -> channel.h(message, args[0], args[1], args[2])
            else -> channel.g(message)
        }
    }
}
