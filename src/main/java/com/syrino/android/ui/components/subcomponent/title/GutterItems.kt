/*
 * Gutter items fill a prebuilt layout from a model. createView inflates layoutResource without
 * attaching it, stores the view, then calls onPopulateView, where each subclass copies model
 * fields into its binding. Each binding is made lazily on its first read inside onPopulateView,
 * after the view is stored. MNString texts are resolved with the root view's context, so rootView
 * must be set before anything reads them.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dispatch2.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.databinding.TitleGutterTextBinding

/** An item at the side of a title: its layout, filled from its model when its view is made. */
abstract class GutterItem<M>(val model: M) {
    /**
     * Each subclass gives the layout that createView inflates.
     */
    abstract val layoutResource: Int

    /**
     * Stays null until createView runs; rootView and every binding depend on it.
     */
    private var view: View? = null
    /**
     * Reading this before createView throws IllegalStateException naming the subclass.
     */
    val rootView: View get() = checkNotNull(view) { "${javaClass.simpleName} has no view yet" }

    /**
     * Passing parent lets the inflater take the parent's layout params, while attachToRoot false
     * leaves adding the view to the caller; call it once per item, since a lazy binding keeps the
     * first view it saw.
     */
    @JvmOverloads
    fun createView(inflater: LayoutInflater, parent: ViewGroup? = null): View =
        inflater.inflate(layoutResource, parent, false).also {
            // The view is stored before onPopulateView because subclasses read rootView.context
            // there.
            view = it
            onPopulateView()
        }

    /**
     * Does nothing by default, for items that need no content from their model.
     */
    open fun onPopulateView() {}
}

/**
 * Casting the function object to a typed lambda for lazy is unchecked, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
class AvatarGutterItem(model: AvatarGutterModel) : GutterItem<AvatarGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_avatar
    /**
     * Built on first read, which happens in onPopulateView once the view exists.
     */
    private val binding by lazy(IndexedFunction0(this, 19) as () -> TitleGutterAvatarBinding)

    override fun onPopulateView() {
        // The avatar's content description is the model's URL string, which is empty by default.
        binding.gutterAvatar.contentDescription = model.avatarUrl
    }
}

@Suppress("UNCHECKED_CAST")
class BadgeGutterItem(model: BadgeGutterModel) : GutterItem<BadgeGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_badge
    private val binding by lazy(IndexedFunction0(this, 20) as () -> TitleGutterBadgeBinding)

    override fun onPopulateView() {
        // The badge text is resolved with the inflated view's context.
        binding.gutterBadge.text = model.text.get(rootView.context)
    }
}

/** The gutter's button: a tap runs the model's click handler. */
@Suppress("UNCHECKED_CAST")
class ButtonGutterItem(model: ButtonGutterModel) : GutterItem<ButtonGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_button
    private val binding by lazy(IndexedFunction0(this, 21) as () -> TitleGutterButtonBinding)

    override fun onPopulateView() {
        binding.gutterButton.text = model.buttonText.get(rootView.context)
        // The handler is read at tap time, so one set after the view is made still runs; a null
        // handler makes the tap do nothing.
        binding.gutterButton.setOnClickListener { model.onClickHandler?.invoke() }
    }
}

@Suppress("UNCHECKED_CAST")
class IconGutterItem(model: IconGutterModel) : GutterItem<IconGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_icon
    private val binding by lazy(IndexedFunction0(this, 22) as () -> TitleGutterIconBinding)

    override fun onPopulateView() {
        // 0 is the unset default and never a valid resource id, so the layout's own drawable
        // stays.
        if (model.iconResId != 0) binding.gutterIcon.setImageResource(model.iconResId)
    }
}

@Suppress("UNCHECKED_CAST")
class PersonGutterItem(model: PersonGutterModel) : GutterItem<PersonGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_person
    private val binding by lazy(IndexedFunction0(this, 23) as () -> TitleGutterPersonBinding)

    override fun onPopulateView() {
        // The person's full name is both the label and the avatar's spoken description.
        binding.gutterPersonName.text = model.person.fullName
        binding.gutterPersonAvatar.contentDescription = model.person.fullName
    }
}

@Suppress("UNCHECKED_CAST")
class RichGutterItem(model: RichGutterModel) : GutterItem<RichGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_rich
    private val binding by lazy(IndexedFunction0(this, 24) as () -> TitleGutterRichBinding)

    override fun onPopulateView() {
        // The title is resolved with the view's context.
        binding.gutterRichText.text = model.title.get(rootView.context)
    }
}

@Suppress("UNCHECKED_CAST")
class TextGutterItem(model: TextGutterModel) : GutterItem<TextGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_text
    private val binding by lazy(IndexedFunction0(this, 25) as () -> TitleGutterTextBinding)

    override fun onPopulateView() {
        // The text is resolved with the view's context, like the badge text.
        binding.gutterText.text = model.text.get(rootView.context)
    }
}
