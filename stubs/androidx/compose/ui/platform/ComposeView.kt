// Stand-in for androidx.compose.ui.platform.ComposeView (Compose's Android view host, an AAR):
// the content runs for real in a headless ImageComposeScene from Compose's desktop artifacts; the
// view draws the scene's frames and hands touches to it.
package androidx.compose.ui.platform

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import org.jetbrains.skia.EncodedImageFormat

/**
 * Unlike androidx's ComposeView, which composes once attached to a window, this one composes only
 * after measuring or layout has made its scene; until then setContent just stores the content.
 */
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

    /** The content's size, as last laid out within the scene's constraints. */
    private var contentSize = IntSize.Zero

    private fun wrapped(content: @Composable () -> Unit): @Composable () -> Unit = {
        CompositionLocalProvider(LocalContext provides context, LocalView provides this) {
            Box(Modifier.layout { measurable, constraints ->
                measurable.measure(constraints).let { contentSize = IntSize(it.width, it.height); layout(it.width, it.height) { it.place(0, 0) } }
            }) { content() }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec).takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
        val exactWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
        val exactHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
        if (exactWidth && exactHeight) return setMeasuredDimension(maxWidth, maxHeight)
        val scene = ensureScene(maxWidth, maxHeight)
        scene.constraints = Constraints(maxWidth = maxWidth, maxHeight = maxHeight)
        scene.render() // lays the content out within them
        val size = contentSize
        setMeasuredDimension(if (exactWidth) maxWidth else size.width.coerceIn(1, maxWidth),
            if (exactHeight) maxHeight else size.height.coerceIn(1, maxHeight))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (width > 0 && height > 0) ensureScene(width, height).constraints = Constraints(maxWidth = width, maxHeight = height)
    }

    /** The scene's image size: the largest the view has been asked to take. */
    private var sceneWidth = 0
    private var sceneHeight = 0

    /** The scene, made anew (its content composed again) at the view's size when the view outgrows its image. */
    private fun ensureScene(width: Int, height: Int): ImageComposeScene {
        scene?.takeIf { width <= sceneWidth && height <= sceneHeight }?.let { return it }
        // Growing past the image closes the old scene and composes the content afresh, so
        // remembered state is lost; androidx's ComposeView keeps one composition across size
        // changes.
        scene?.close()
        sceneWidth = maxOf(width, sceneWidth)
        sceneHeight = maxOf(height, sceneHeight)
        return ImageComposeScene(sceneWidth, sceneHeight, Density(resources.displayMetrics.density)).also { scene ->
            this.scene = scene
            content?.let { scene.setContent(wrapped(it)) }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val scene = scene ?: return
        val bytes = scene.render().encodeToData(EncodedImageFormat.PNG)?.bytes ?: return
        val shown = Rect(0, 0, width, height)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { canvas.drawBitmap(it, shown, shown, null) }
    }

    /**
     * Only down, up and move reach the scene; cancel and extra pointers return false, whereas
     * androidx's ComposeView hands every touch event to its composition.
     */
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
        sceneWidth = 0
        sceneHeight = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeComposition()
    }
}
