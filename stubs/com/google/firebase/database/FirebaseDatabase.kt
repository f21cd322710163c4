// Stand-in for Firebase's realtime database: each value is kept under its path in memory.
package com.google.firebase.database

class FirebaseDatabase private constructor() {
    val values = LinkedHashMap<String, Any?>()

    fun getReference(): DatabaseReference = DatabaseReference(this, "")

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}

class DatabaseReference(val database: FirebaseDatabase, val path: String) {
    fun child(child: String): DatabaseReference = DatabaseReference(database, if (path.isEmpty()) child else "$path/$child")

    fun setValue(value: Any?) {
        // Stored at once; Firebase returns a Task.
        database.values[path] = value
    }
}
