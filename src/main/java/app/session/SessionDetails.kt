/*
 * Carries a session identifier as an immutable value with data-class equality.
 */
package app.session

data class SessionDetails(
    val sessionId: String,
)
