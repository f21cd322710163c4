// Stand-in for Firebase sessions' SessionSubscriber interface.
package com.google.firebase.sessions.api;

public interface SessionSubscriber {
}
