// Stand-in for the analytics connector's event rules: excluded origins and the bundle check.
package eventrules

import android.os.Bundle

object EventRules {
    @JvmField
    val excludedOrigins = HashSet<String>()

    /** A bundle is valid when present and none of its keys is null or uses a reserved prefix. */
    @JvmStatic
    fun isValidBundle(bundle: Bundle?) = bundle != null &&
        bundle.keySet().none { k -> k == null || listOf("firebase_", "google_", "ga_").any { k.startsWith(it) } }
}
