// Stand-in for ContentInfoCompat's compat interface: the members TaggedHolder overrides.
package content

import android.content.ClipData
import android.view.ContentInfo

interface ContentInfoSource {
    val clip2: ClipData?
    val flags2: Int
    val source2: Int
    val contentInfo: ContentInfo
}
