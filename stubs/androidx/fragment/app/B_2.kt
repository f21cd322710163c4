// Stand-in for FragmentManager internals: the queue of launched permission requests and the active-fragment store.
package androidx.fragment.app

class B_2 {
    val w = java.util.ArrayDeque<y_2>()
    val c = Store()

    class Store {
        val active = HashMap<String, Fragment>()
        fun findByWho(who: String): Fragment? = active[who]
    }
}
