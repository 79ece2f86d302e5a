// Stand-in for Firebase Cloud Messaging (an Android library that can't be had here): no messages
// arrive; it keeps the topics the app subscribes to and gives this installation a token of its own.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    val subscribedTopics = linkedSetOf<String>()

    /** This installation's registration token, made once. */
    val token: com.google.android.gms.tasks.Task<String> = com.google.android.gms.tasks.Task(java.util.UUID.randomUUID().toString())

    fun subscribeToTopic(topic: String) {
        subscribedTopics.add(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
