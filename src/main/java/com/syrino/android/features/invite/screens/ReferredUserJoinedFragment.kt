package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.decode.coil.SwitchFunction0
import com.syrino.android.R
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.fragments.MBFragment

/** Tells the member that someone they invited joined the network. */
class ReferredUserJoinedFragment : MBFragment() {
    /** The member who joined (SwitchFunction0 case 5); an empty member when none was given. */
    val user: MemberData by lazy { SwitchFunction0(this, 5).invoke() as MemberData }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = getString(R.string.referred_user_joined, user.id)
            gravity = Gravity.CENTER
        }

    companion object {
        @JvmStatic
        fun create(user: MemberData) = ReferredUserJoinedFragment().apply { arguments = Bundle().apply { putSerializable("user", user) } }
    }
}
