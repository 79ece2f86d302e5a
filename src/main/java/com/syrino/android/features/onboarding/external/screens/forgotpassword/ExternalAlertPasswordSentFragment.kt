package com.syrino.android.features.onboarding.external.screens.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.feed.screens.DeferredAction
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment

/**
 * The alert that the password reset email went out: once the member reset it through the link, Sign in signs
 * them in (DeferredBinder's last case); Back returns to signing in (DeferredAction 5).
 */
class ExternalAlertPasswordSentFragment : MBFragment(), SubscriptionHandler {
    val model by lazy { ExternalAlertPasswordSentFragmentModel(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.password_reset_sent) })
            addView(Button(context).apply {
                setText(R.string.title_sign_in)
                setOnClickListener { if (model.isActive) component.factories.DeferredBinder(model, 29)() }
            })
            addView(Button(context).apply {
                setText(R.string.action_back)
                setOnClickListener { DeferredAction(model, 5).run() }
            })
        }
}
