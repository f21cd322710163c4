// Stand-in for FragmentManager's LaunchedFragmentInfo: who asked (v) and its request code (w).
package androidx.fragment.app

class y_2(val v: String, val w: Int)
