// Stand-in for Data Transport's runtime factory: its transports encode scheduled events and keep what they were sent.
package runtime

import callbacks.TaggedCallback
import transport.EventPriority
import transport.EventTransportFactory
import transport.PayloadEncoding
import transport.TransportEvent

class RuntimeTransportFactory : EventTransportFactory {
    val transports = ArrayList<RuntimeTransport>()

    fun newTransport(name: String, encoding: PayloadEncoding, transform: (Any?) -> ByteArray) =
        RuntimeTransport(name, encoding, transform).also { transports += it }
}

class RuntimeTransport(val name: String, val encoding: PayloadEncoding, val transform: (Any?) -> ByteArray) {
    val sent = ArrayList<Pair<EventPriority, ByteArray>>()

    /**
     * Calls back before returning, on the caller's thread; the real runtime reports from its
     * scheduler's executor.
     */
    fun schedule(event: TransportEvent, callback: TaggedCallback) {
        val error = try {
            sent += event.priority to transform(event.payload)
            null
        } catch (e: Exception) {
            e
        }
        callback.onSchedule(error)
    }
}
