// Stand-in for the fragment transition's cancellation signal: a() marks it cancelled.
package androidx.fragment.app

class Q_2 {
    var cancelled = false
    fun a() {
        cancelled = true
    }
}
