package com.syrino.android.data.json.finance

import java.io.Serializable

/** An invoice, viewed at [link]. */
class InvoiceData(val link: String) : Serializable
