package com.syrino.android.features.content.shared

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import android.view.LayoutInflater
import app.composer.ComposerBarClickAction
import app.composer.ComposerBarResultConsumer
import com.syrino.android.databinding.ComponentComposerBarBinding
import com.syrino.android.extensions.visible
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.MediaType
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Draws a ComposerBarModel: what is typed goes to its draft, and the button sends it. */
class ComposerBarComponent(model: ComposerBarModel) : BaseComponent<ComposerBarComponent, ComposerBarModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_composer_bar

    private val input: EditText get() = rootView.requireViewById<EditText>(R.id.input_edit)

    override fun onInitializeLayout(view: View) {
        view.requireViewById<EditText>(R.id.input_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable?) {
                ComposerBarResultConsumer(this@ComposerBarComponent, ComposerBarResultConsumer.ACTION_INPUT).accept(text)
                if (!isSettingText) suggestForWordAtCursor()
            }
        })
        onInitializeComposerActions(view)
        view.requireViewById<Button>(R.id.commit_text_button).setOnClickListener {
            if (model.isEnabled && !model.isBusy) model.onCommitClickListener?.invoke(model)
        }
    }

    override fun onRenderLayout() = renderVisibility()

    override fun onPopulateView() {
        input.hint = model.hintText.get(viewContext)
        if (input.text.toString() != model.draft.content) {
            isSettingText = true
            input.setText(model.draft.content)
            isSettingText = false
        }
        rootView.requireViewById<Button>(R.id.commit_text_button).setText(model.commitButtonTextRes)
        refreshViews()
    }

    override fun onShowSpinner(busy: Boolean) {
        rootView.requireViewById<Button>(R.id.commit_text_button).isEnabled = !busy
    }

    //region Composer actions (app.composer.ComposerBarClickAction and ComposerBarResultConsumer)
    /** The file attached to the draft, with its upload progress. */
    val attachmentComponent = MediaAttachmentComposite(MediaAttachmentModel())

    /** Writing an announcement; leaving it redraws the bar. */
    var isInAnnounceMode: Boolean = false

    /** Hashtags typed here are suggested and inserted. */
    var hashtagsEnabled: Boolean = true

    /** True while the bar writes the draft into the input itself, so the change isn't saved back. */
    var isSettingText: Boolean = false
        private set

    /** The name of the attached file shown over the input. */
    private var attachmentName: String = ""

    fun requireBinding(): ComponentComposerBarBinding = ComponentComposerBarBinding.bind(rootView)

    private fun onInitializeComposerActions(view: View) {
        val binding = ComponentComposerBarBinding.bind(view)
        binding.attachImageButton.setOnClickListener { ComposerBarClickAction(this, ComposerBarClickAction.ACTION_ATTACH_IMAGE).run() }
        binding.attachFileButton.setOnClickListener { attachReplacing(ComposerBarClickAction.ACTION_ATTACH_FILE, MediaType.FILE) }
        binding.attachMediaButton.setOnClickListener { attachReplacing(ComposerBarClickAction.ACTION_ATTACH_MEDIA, MediaType.VIDEO) }
        binding.attachGifButton.setOnClickListener { attachReplacing(ComposerBarClickAction.ACTION_ATTACH_GIF, MediaType.IMAGE) }
        binding.attachmentRemoveButton.setOnClickListener { ComposerBarClickAction(this, ComposerBarClickAction.ACTION_MEDIA_DELETE).run() }
        binding.attachmentContainer.addView(attachmentComponent.createView(LayoutInflater.from(view.context), binding.attachmentContainer), 0)
        attachmentComponent.model.addObserver(object : BaseComponentModel.Observer {
            override fun onModelEnableChanged(enabled: Boolean) {}
            override fun onModelBusyChanged(busy: Boolean) {}
            override fun onModelChanged() = refreshViews()
        })
        // Once laid out, the input keeps its text clear of the send button over it.
        binding.commitContainer.post { ComposerBarClickAction(this, ComposerBarClickAction.ACTION_HIDE_COMMIT_BUTTON).run() }
    }

    /** These attach actions remove the file attached: with one there, the member is asked first (Remove and continue). */
    private fun attachReplacing(action: Int, newMediaType: Int) {
        val attach = ComposerBarClickAction(this, action)
        if (model.draft.attachmentUrls.isEmpty()) attach.run()
        else DialogUtil.displayContentReplacementAlertDialog(
            if (attachmentComponent.model.attachment is ImageAttachment) MediaType.IMAGE else MediaType.FILE, newMediaType, MNAction { }, attach)
    }

    /** Tells the host whether the member is typing. */
    fun onInputChanged() {
        if (!isSettingText) model.onTypingListener?.invoke(input.text.isNotEmpty())
    }

    /** Keeps what is typed in the bar's draft. */
    fun saveDraft() = model.draft.updateContent(input.text.toString())

    /** Shows the attachment with its upload progress, and the attach buttons the bar supports. */
    fun refreshViews() {
        if (!hasRootView()) return
        val binding = requireBinding()
        val attached = model.draft.attachmentUrls.isNotEmpty()
        binding.attachmentContainer.visible(attached)
        binding.attachmentName.text = attachmentName
        binding.uploadProgress.progress = attachmentComponent.model.uploadProgress
        binding.attachFileButton.visible(model.supportFileAttachments)
        binding.attachMediaButton.visible(model.supportVideoAttachments)
        binding.commitTextButton.isEnabled = !model.isBusy
        // With nothing to send the input is reset, hiding Send; something typed or attached shows it.
        if (model.draft.content.isBlank() && !attached) ComposerBarClickAction(this, ComposerBarClickAction.ACTION_RESET_INPUT).run()
        else binding.commitContainer.visible(true)
    }

    /** An upload of the attachment is under way: the progress shows and sending waits. */
    fun setUploading(uploading: Boolean) {
        model.markBusy(uploading)
        if (hasRootView()) requireBinding().uploadProgress.visible(uploading)
    }

    fun addAttachment(fileInfo: LocalFileInfo) {
        val url = fileInfo.uri.toString()
        model.draft.attachmentUrls.add(url)
        attachmentName = fileInfo.name.orEmpty()
        val isImage = fileInfo.mimeType?.startsWith("image/") == true
        attachmentComponent.model.setAttachment(if (isImage) ImageAttachment(url) else FileAttachment(attachmentName, url)).markDirty()
        uploadAsset(fileInfo)
    }

    fun addAttachment(fileInfo: ExternalFileInfo) {
        model.addAttachment(fileInfo)
        attachmentName = fileInfo.url.substringAfterLast('/')
        attachmentComponent.model.setAttachment(ImageAttachment(fileInfo.url)).markDirty()
    }

    /** Takes the attachment off the draft. */
    fun removeAttachment() {
        model.draft.attachmentUrls.clear()
        model.draft.assets.clear()
        attachmentName = ""
        setUploading(false)
        attachmentComponent.model.setAttachment(EmptyAttachment()).setUploadProgress(0)
    }

    fun showHashtagSuggestions(show: Boolean) {
        if (hasRootView()) requireBinding().hashtagSuggestions.visible(show)
    }

    fun showMentionSuggestions(show: Boolean) {
        if (hasRootView()) requireBinding().mentionSuggestions.visible(show)
    }

    /** The picked hashtag is in the text: typing goes on after it. */
    fun onHashtagInserted(@Suppress("UNUSED_PARAMETER") hashtag: HashtagData) {
        input.requestFocus()
    }
    //endregion

    /** The upload's progress shows while an asset uploads. */
    fun showUploadProgress(show: Boolean) = setUploading(show)

    /** Whether the controls of an attached video (captions) show. */
    var isShowingVideoControls: Boolean = false
        private set

    fun showVideoControls(show: Boolean) {
        isShowingVideoControls = show
    }

    fun refreshState() = refreshViews()

    /**
     * Uploads the attached file while its progress shows; a failure shows its error. Uploaded, the
     * progress reaches 100 and the asset joins the draft (DispatchingAction 27, then 26).
     */
    fun uploadAsset(fileInfo: LocalFileInfo) {
        showUploadProgress(true)
        com.syrino.android.app.network.NetworkPresenter.uploadAsset(null, fileInfo.uri.toString(), fileInfo.mimeType?.startsWith("video/") == true,
            ComposerBarResultConsumer(this, ComposerBarResultConsumer.ACTION_ASSET_UPLOAD_PROGRESS),
            com.syrino.android.app.callbacks.MNConsumer { asset ->
                model.draft.assets.add(asset)
                app.tasks.DispatchingAction(model, app.tasks.DispatchingAction(model, this, 26), 27).run()
            },
            ComposerBarResultConsumer(this, ComposerBarResultConsumer.ACTION_UPLOAD_ASSET_FAILURE))
    }

    /**
     * While an "@name" is typed, the members whose name starts with it are suggested; while a
     * "#tag", the hashtags of the member's spaces that start with it. A tap on one puts it in.
     */
    private fun suggestForWordAtCursor() {
        val text = input.text
        val cursor = input.selectionEnd.coerceAtLeast(0)
        val word = text.substring(text.lastIndexOfAny(charArrayOf(' ', '\n'), cursor - 1) + 1, cursor)
        val binding = requireBinding()
        val mentions = if (word.startsWith("@")) com.syrino.android.app.network.NetworkPresenter.getNetworkMembers()
            .filter { it.id != com.syrino.android.data.models.User.current().id && it.fullName.startsWith(word.drop(1), ignoreCase = true) } else emptyList()
        fill(binding.mentionSuggestions, mentions.map { it.fullName to com.syrino.android.data.models.MemberMention(it.id, it.fullName) }, ComposerBarResultConsumer.ACTION_INSERT_MENTION)
        ComposerBarResultConsumer(this, ComposerBarResultConsumer.ACTION_SUGGESTION_MENTIONS).accept(mentions)
        val hashtags = mutableListOf<String>()
        fun showHashtags() {
            val found = hashtags.distinct()
            fill(binding.hashtagSuggestions, found.map { "#$it" to HashtagData(it) }, ComposerBarResultConsumer.ACTION_INSERT_SUGGESTION)
            ComposerBarResultConsumer(this, ComposerBarResultConsumer.ACTION_SUGGESTION_HASHTAGS).accept(found)
        }
        if (word.startsWith("#") && hashtagsEnabled) com.syrino.android.app.network.NetworkPresenter.getMemberSpaces(null, com.syrino.android.app.callbacks.MNConsumer { spaces ->
            val adapter = app.defaults.DefaultValueProvider(6).invoke() as com.syrino.android.features.hashtags.adapters.HashtagAdapter
            spaces.forEach { space -> hashtags += adapter.apply { search(space.id, word) }.items }
            showHashtags()
        }) else showHashtags()
    }

    private fun fill(list: android.widget.LinearLayout, rows: List<Pair<String, Any>>, action: Int) {
        list.removeAllViews()
        rows.forEach { (title, value) ->
            list.addView(android.widget.TextView(list.context).apply {
                text = title
                setOnClickListener { ComposerBarResultConsumer(this@ComposerBarComponent, action).accept(value) }
            })
        }
    }
}
