/*
 * Defines a package-level composable lambda that renders nothing when invoked.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.compose.runtime.Composable

internal val lambda1: @Composable () -> Unit = {}
