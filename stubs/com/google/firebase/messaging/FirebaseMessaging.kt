/** Stand-in for Firebase Messaging: it keeps the subscribed topics. */
package com.google.firebase.messaging

object FirebaseMessaging {
    val topics = HashSet<String>()

    fun getInstance() = this

    /**
     * Only records the topic locally; the real call subscribes through Firebase.
     */
    fun subscribeToTopic(topic: String) = topics.add(topic)
}
