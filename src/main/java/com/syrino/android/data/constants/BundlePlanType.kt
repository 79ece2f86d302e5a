package com.syrino.android.data.constants

/** How a bundle's plan is billed. */
enum class BundlePlanType { MONTH, YEAR, MONTH_YEAR, SUBSCRIPTION, ONE_TIME }
