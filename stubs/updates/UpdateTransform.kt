// Stand-in for DataStore's UpdateTransform message: runs the caller's transform and completes ack with its result.
package updates

import functions.TransformFunction
import java.util.concurrent.CompletableFuture

class UpdateTransform(val transform: TransformFunction, val ack: CompletableFuture<Any?>?) : TransformFunction {
    override suspend fun transform(current: Any?): Any? = transform.transform(current).also { ack?.complete(it) }
}
