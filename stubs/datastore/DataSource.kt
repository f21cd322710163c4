// Stand-in for DataStore's store interfaces and request type: the members TaggedHolder overrides.
package datastore

import flow.DataFlow
import functions.TransformFunction

interface DataSource {
    val data: DataFlow
    suspend fun collectFlow(flow: TransformFunction): Any?
}

interface RequestHandler {
    fun invoke2(request: StoreRequest): Any?
}

class StoreRequest(val payload: Any?)
