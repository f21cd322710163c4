// Stand-in for Firebase components' Provider: get() hands out the provided value.
package providers

fun interface ValueProvider {
    fun get(): Any?
}
