package holders

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.TruncatableHtmlComposite

/** A list row holding a truncated document's component; its "see more" tap reaches the component's model. */
class ComponentHolder(val component: TruncatableHtmlComposite) : RecyclerView.ViewHolder(component.rootView)
