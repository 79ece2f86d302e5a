package com.syrino.android.extensions

import java.time.Duration
import java.time.ZonedDateTime

/**
 * How far a video's processing has come, in percent, estimated from the time since it started
 * (this) and when it is predicted to be done; 0 when no prediction is known, at most 100.
 */
fun ZonedDateTime.getEstimatedVideoProgressInPercent(predictedCompletionTime: ZonedDateTime?): Double {
    predictedCompletionTime ?: return 0.0
    val total = Duration.between(this, predictedCompletionTime).toMillis()
    if (total <= 0) return 100.0
    val elapsed = Duration.between(this, ZonedDateTime.now()).toMillis()
    return (elapsed * 100.0 / total).coerceIn(0.0, 100.0)
}
