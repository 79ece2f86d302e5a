/*
 * An avatar's outline: either a circle or a square.
 */
package com.syrino.android.ui.compose.components.avatar.single

enum class SingleAvatarShape {
    CIRCLE,
    SQUARE
}
