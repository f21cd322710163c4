/*
 * Calls SearchTextWatcher's onTextChanged by hand on a SearchView and checks which views end up
 * shown or hidden for a non-empty query, for an empty one, and for an empty one with l0 set. K is
 * given the same text as each call's argument before the call.
 */
package notes.ui

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import widget.SearchView

@RunWith(RobolectricTestRunner::class)
class SearchTextWatcherTest {
    @Test
    fun searchViewModeFollowsTheQuery() {
        val searchView = SearchView(RuntimeEnvironment.getApplication())
        searchView.s0 = true
        val watcher = SearchTextWatcher(searchView, 1)
        searchView.K.setText("abc")
        // With a non-empty query, t0 takes the text, P and closeButton become visible and R is
        // gone.
        watcher.onTextChanged("abc", 0, 0, 3)
        assertEquals("abc", searchView.t0.toString())
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), listOf(searchView.P, searchView.R, searchView.closeButton).map { it.visibility })
        searchView.K.setText("")
        watcher.onTextChanged("", 0, 3, 0)
        // Clearing the query reverses all three: P and closeButton are gone and R is visible.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(searchView.P, searchView.R, searchView.closeButton).map { it.visibility })
        searchView.l0 = true
        // With l0 set, an empty query leaves R gone instead of showing it.
        watcher.onTextChanged("", 0, 0, 0)
        assertEquals(View.GONE, searchView.R.visibility)
    }
}
