// Stand-in for Google Play services' GoogleApiClient (an Android library that can't be had here):
// a client bound to a context, through which the location API reads the device's location.
package com.google.android.gms.common.api

import android.content.Context

open class GoogleApiClient(val context: Context)
