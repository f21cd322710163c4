// Stand-in for Firebase's realtime database: each value is kept under its path in memory.
package v3

class e_2 private constructor() {
    val values = LinkedHashMap<String, Any?>()

    fun b(): DatabaseReference = DatabaseReference(this, "")

    companion object {
        private val instance = e_2()

        @JvmStatic
        fun a(): e_2 = instance
    }
}

class DatabaseReference(val database: e_2, val path: String) {
    fun a(child: String): DatabaseReference = DatabaseReference(database, if (path.isEmpty()) child else "$path/$child")

    fun b(value: Any?) {
        database.values[path] = value
    }
}
