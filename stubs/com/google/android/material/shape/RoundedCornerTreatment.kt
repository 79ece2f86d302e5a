// Stand-in for com.google.android.material.shape.RoundedCornerTreatment (Material Components, an AAR
// only): corners drawn as arcs.
package com.google.android.material.shape

class RoundedCornerTreatment : CornerTreatment()
