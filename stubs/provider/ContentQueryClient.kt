// Stand-in for FontsContractCompat's provider client interface: the members TaggedHolder overrides.
package provider

import android.database.Cursor
import android.net.Uri

interface ContentQueryClient {
    fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?
    fun close()
}
