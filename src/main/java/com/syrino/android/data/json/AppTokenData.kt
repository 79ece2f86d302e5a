package com.syrino.android.data.json

/** The app token the server hands out before anyone signs in. */
class AppTokenData(val tokenString: String)
