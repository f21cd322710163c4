/*
 * Pairs a coroutine Mutex with an optional SessionSubscriber and gives them value equality: two
 * instances are equal only when both fields are equal, and the hash combines both. Because
 * subscriber is a var, changing it also changes equality and hash.
 */
package app.session

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

class Dependency(mutex: Mutex) {
    val mutex: Mutex = mutex
    var subscriber: SessionSubscriber? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dependency) return false

        if (mutex != other.mutex) return false
        if (subscriber != other.subscriber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mutex.hashCode()
        result = 31 * result + (subscriber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Dependency(mutex=$mutex, subscriber=$subscriber)"
    }
}
