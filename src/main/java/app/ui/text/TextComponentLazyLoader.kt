/*
 * Lazily creates parts of a TextComponent, with kind choosing the part. Kind 0 binds the root
 * view. Kind 1 inflates the bullet ViewStub and wraps it in a holder. Any other kind inflates the
 * coachmark stub. Kinds other than 0 read component.binding, and a ViewStub can be inflated only
 * once.
 */
package app.ui.text

import com.syrino.android.databinding.ComponentTextBinding
import com.syrino.android.ui.components.text.BulletViewsHolder
import com.syrino.android.ui.components.text.TextComponent
import pl.bclogic.pulsator4droid.library.PulsatorLayout

/**
 * Lazy initializer for [TextComponent]: [kind] selects the binding (0),
 * the inflated bullet views (1) or the inflated coachmark pulsator (other).
 */
class TextComponentLazyLoader(
    private val component: TextComponent,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return ComponentTextBinding.bind(component.rootView)

            1 -> {
                // The flag is set before inflate runs, so it is already set if inflation throws.
                component.hideBullets = true
                val inflatedView = component.binding.bulletLayoutStub.inflate()
                return BulletViewsHolder(inflatedView)
            }

            else -> {
                // The inflated view is cast to PulsatorLayout; if the stub's layout has another
                // root type, the cast throws.
                component.coachmarkShown = true
                return component.binding.coachmarkStub.inflate() as PulsatorLayout
            }
        }
    }
}
