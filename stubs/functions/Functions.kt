// Stand-in for the Kotlin function types DataStore passes: a one-argument call and a suspending transform.
package functions

fun interface SingleArgFunction {
    fun invoke(arg: Any?): Any?
}

interface TransformFunction {
    suspend fun transform(current: Any?): Any?
}
