// Stand-in for Firebase Cloud Messaging (an Android library that can't be had here): no messages
// arrive; it keeps the topics the app subscribes to.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    val subscribedTopics = linkedSetOf<String>()

    fun subscribeToTopic(topic: String) {
        subscribedTopics.add(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
