// Stand-in for Firebase encoders' JSON data encoder: its config and the value writer over android.util.JsonWriter.
package encoding

import android.util.JsonWriter
import java.io.Writer

/** Object encoders give an object's fields; value encoders and the fallback give one value to write. */
class JsonEncoderConfig(
    val encoders: Map<Class<*>, (Any) -> Map<String, Any?>>,
    val valueEncoders: Map<Class<*>, (Any) -> Any?>,
    val fallbackEncoder: (Any) -> Any?,
    val ignoreNulls: Boolean,
)

class JsonValueWriter(
    writer: Writer,
    private val encoders: Map<Class<*>, (Any) -> Map<String, Any?>>,
    private val valueEncoders: Map<Class<*>, (Any) -> Any?>,
    private val fallback: (Any) -> Any?,
    private val ignoreNulls: Boolean,
) {
    val jsonWriter = JsonWriter(writer).apply { isLenient = true }

    fun write(o: Any?): JsonValueWriter {
        when (o) {
            null -> jsonWriter.nullValue()
            is String -> jsonWriter.value(o)
            is Boolean -> jsonWriter.value(o)
            is Number -> jsonWriter.value(o)
            is Map<*, *> -> {
                jsonWriter.beginObject()
                for ((k, v) in o) if (v != null || !ignoreNulls) write(v.also { jsonWriter.name(k.toString()) })
                jsonWriter.endObject()
            }
            is Collection<*> -> {
                jsonWriter.beginArray()
                o.forEach { write(it) }
                jsonWriter.endArray()
            }
            else -> write((encoders[o.javaClass] ?: valueEncoders[o.javaClass] ?: fallback)(o))
        }
        return this
    }

    fun finish() = jsonWriter.flush()
}
