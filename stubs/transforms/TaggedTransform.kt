// Stand-in for the tagged transformer lambda: kind 3 is the session logger's encode, held holder = that logger.
package transforms

import sessions.SessionEvent

class TaggedTransform(val kind: Int, val holder: Any?) : (Any?) -> ByteArray {
    override fun invoke(o: Any?): ByteArray = when (kind) {
        3 -> SessionEvent.ENCODER.serialize(o as SessionEvent).toByteArray()
        else -> throw IllegalStateException("kind $kind")
    }
}
