package model

/**
 * One row of notestb as the list shows it.
 */
class Note(
    val id: Int,
    val dateInserted: Long,
    val dateUpdated: Long,
    val title: String,
    val content: String,
)
