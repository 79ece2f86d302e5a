// Stand-in for com.google.android.material.shape.CornerTreatment (Material Components, an AAR only).
package com.google.android.material.shape

open class CornerTreatment
