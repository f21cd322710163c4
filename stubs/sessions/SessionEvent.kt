// Stand-in for Firebase Sessions' SessionEvent, with its JSON encoder (SessionEvents.SESSION_EVENT_ENCODER).
package sessions

import app.holder.TaggedHolder
import encoding.JsonEncoderConfig

class SessionEvent(val sessionId: String, val eventType: String) {
    companion object {
        @JvmField
        val ENCODER = TaggedHolder(0, JsonEncoderConfig(
            mapOf(SessionEvent::class.java to { o -> (o as SessionEvent).let { mapOf("session_id" to it.sessionId, "event_type" to it.eventType) } }),
            emptyMap(),
            { o -> throw IllegalArgumentException("No encoder for ${o.javaClass}") },
            true,
        ))
    }
}
