/*
 * Supplies Gson with a do-nothing MNBiConsumer whenever one must be created, so deserialized
 * callbacks ignore both arguments.
 */
package com.syrino.android.app.callbacks

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

class MNBiConsumerInstanceCreator : InstanceCreator<MNBiConsumer<*, *>?> {
  override fun createInstance(type: Type?): MNBiConsumer<*, *> {
    return object : MNBiConsumer<Any?, Any?> {
      override fun accept(t1: Any?, t2: Any?) {}
    }
  }
}
