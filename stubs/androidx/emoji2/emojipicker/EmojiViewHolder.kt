// Stand-in for androidx emoji2 emojipicker's EmojiViewHolder (an AAR only; its members are obfuscated in the
// app's build): the row of one emoji of the picker. A tap hands the holder and its emoji [f] to the picker's
// listener [b].
package androidx.emoji2.emojipicker

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmojiViewHolder(
    itemView: View,
    @JvmField val b: (EmojiViewHolder, String) -> Unit,
    @JvmField val f: String,
) : RecyclerView.ViewHolder(itemView)
