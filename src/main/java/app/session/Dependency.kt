package app.session

import l3.j_2
import N4.a_2
import N4.d

/**
 * Equality and hash code use both mutex and subscriber, so changing subscriber after insertion
 * into a hash set or map breaks its lookup.
 */
class Dependency(mutex: d) {
    val mutex: a_2 = mutex
    var subscriber: j_2? = null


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
