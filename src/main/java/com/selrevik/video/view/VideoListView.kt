/*
 * Shows a list of VideoChoice items, marks one as current and passes each tap to a listener. The
 * nested Adapter holds a fixed list and the current value. On each bind it compares every choice
 * with current using equals, and a match gets the activated state and a 1.2x scale. setCurrent on
 * the view stores a new current in the adapter and rebinds every row. It only has an effect once
 * this class's Adapter has been set as the adapter, and with no adapter set the call is ignored.
 */
package com.selrevik.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.VideoChoice
import com.selrevik.video.databinding.ItemVideoChoiceBinding
import app.util.GroupUtil

class VideoListView<T : VideoChoice> : RecyclerView {
    fun interface OnItemSelectListener<T : VideoChoice> {
        fun onSelected(choice: T)
    }

    class ItemView(val binding: ItemVideoChoiceBinding) : RecyclerView.ViewHolder(binding.getRoot())

    /**
     * The choice list is read by index and never changed here. A null listener turns row taps into
     * no-ops.
     */
    class Adapter<T : VideoChoice>(private val choices: List<T>, listener: OnItemSelectListener<T>?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val listener: OnItemSelectListener<T>?
        var current: T? = null

        init {
            this.listener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            val binding = ItemVideoChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemView(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            val view = holder as ItemView
            val choice = choices[i]
            view.binding.tvChoice.setText(choice.text())
            // The listener is set again on each bind, so a recycled holder reports the choice at
            // its new position and not the one it first showed.
            view.binding.getRoot().setOnClickListener(View.OnClickListener { listener?.onSelected(choice) })
            view.binding.tvChoice.setActivated(current != null && (current == choice))
            // Both branches set the scale because holders are recycled. Without the else branch, a
            // row that was once current would stay at 1.2x after reuse.
            if (current != null && (current == choice)) {
                view.binding.getRoot().setScaleX(1.2f)
                view.binding.getRoot().setScaleY(1.2f)
            }
            else {
                view.binding.getRoot().setScaleX(1f)
                view.binding.getRoot().setScaleY(1f)
            }
            // A drawable() above 0 is used as a drawable resource id and shown in ivVip. A value
            // of 0 or less hides that icon.
            if (choice.drawable() > 0) {
                with(GroupUtil) { view.binding.ivVip.setVisibilityState(true, true) }
                view.binding.ivVip.setImageDrawable(view.binding.getRoot().getContext().getResources().getDrawable(choice.drawable()))
            } else {
                with(GroupUtil) { view.binding.ivVip.setVisibilityState(false, true) }
            }
        }

        override fun getItemCount(): Int {
            return choices.size
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * The new value and the adapter's current value must share the type T.
     */
    fun setCurrent(current: T) {
        if (getAdapter() != null) {
            // This cast requires that the adapter set on this view is this class's Adapter.
            val adapter: Adapter<T> = getAdapter() as Adapter<T>
            adapter.current = current
            // Every row is rebound because the positions of the old and new current rows are not
            // tracked.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }
}
