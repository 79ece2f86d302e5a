package com.syrino.android.data.json.webui

import com.syrino.android.data.constants.ToastStyle

/** A toast a web screen asks the app to show: its message and, when given, its style. */
class JSToastData(val message: String, val type: ToastStyle?)
