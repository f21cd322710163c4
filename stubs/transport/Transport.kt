// Stand-in for Google Data Transport's API types: factory marker, encoding, priority and event.
package transport

interface EventTransportFactory

class PayloadEncoding(val name: String)

enum class EventPriority { DEFAULT }

class TransportEvent(val payload: Any?, val priority: EventPriority)
