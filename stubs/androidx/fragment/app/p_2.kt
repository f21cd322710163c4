// Stand-in for FragmentActivity internals: C is the fragment manager, whose I() runs its pending operations in order.
package androidx.fragment.app

class p_2 {
    val C = Pending()

    class Pending {
        val ops = ArrayList<Runnable>()
        fun I() {
            while (ops.isNotEmpty()) ops.removeAt(0).run()
        }
    }
}
