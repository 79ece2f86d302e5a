// Stand-in for androidx.compose.ui.platform.ComposeView (Compose's Android view host, an AAR):
// the content runs for real in a headless ImageComposeScene from Compose's desktop artifacts; the
// view draws the scene's frames and hands touches to it.
package androidx.compose.ui.platform

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import org.jetbrains.skia.EncodedImageFormat

open class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var content: (@Composable () -> Unit)? = null

    /** The scene that runs the content, once the view has a size. */
    var scene: ImageComposeScene? = null
        private set

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        scene?.setContent(wrapped(content))
        invalidate()
    }

    private fun wrapped(content: @Composable () -> Unit): @Composable () -> Unit = {
        CompositionLocalProvider(LocalContext provides context, LocalView provides this) { content() }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec).takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
        val exactWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
        val exactHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
        if (exactWidth && exactHeight) return setMeasuredDimension(maxWidth, maxHeight)
        val scene = ensureScene(maxWidth, maxHeight)
        scene.constraints = Constraints(maxWidth = maxWidth, maxHeight = maxHeight)
        val size = scene.calculateContentSize()
        setMeasuredDimension(if (exactWidth) maxWidth else size.width.coerceIn(1, maxWidth),
            if (exactHeight) maxHeight else size.height.coerceIn(1, maxHeight))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) ensureScene(w, h).constraints = Constraints(maxWidth = w, maxHeight = h)
    }

    private fun ensureScene(width: Int, height: Int): ImageComposeScene =
        scene ?: ImageComposeScene(width, height, Density(resources.displayMetrics.density)).also { scene ->
            this.scene = scene
            content?.let { scene.setContent(wrapped(it)) }
        }

    override fun onDraw(canvas: Canvas) {
        val scene = scene ?: return
        val bytes = scene.render().encodeToData(EncodedImageFormat.PNG)?.bytes ?: return
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val scene = scene ?: return false
        val type = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> PointerEventType.Press
            MotionEvent.ACTION_UP -> PointerEventType.Release
            MotionEvent.ACTION_MOVE -> PointerEventType.Move
            else -> return false
        }
        scene.sendPointerEvent(type, Offset(event.x, event.y))
        invalidate()
        return true
    }

    /** The content's semantics nodes, merged as accessibility services see them. */
    fun semanticsNodes(): List<SemanticsNode> {
        val scene = scene ?: return emptyList()
        scene.render()
        return scene.semanticsOwners.flatMap { owner ->
            val out = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) { out.add(node); node.children.forEach(::walk) }
            walk(owner.rootSemanticsNode)
            out
        }
    }

    fun disposeComposition() {
        scene?.close()
        scene = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeComposition()
    }
}
