/*
 * Supplies Gson with a no-op MNConsumer during deserialization, so the restored callback accepts
 * any value and does nothing.
 */
package com.syrino.android.app.callbacks

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

class MNConsumerInstanceCreator : InstanceCreator<MNConsumer<*>?> {
  override fun createInstance(type: Type?): MNConsumer<*> {
    return object : MNConsumer<Any?> {
      override fun acceptThrows(t: Any?) {}
    }
  }
}
