package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.features.feed.cards.FeedHost

/** The feed card holding the profile prompts; [model]'s feed host scrolls it. */
class ProfilePromptSetContainerComponent(val model: Model) {
    class Model(val feedHost: FeedHost)
}
