/*
 * A RecyclerView listing PlayInfo resolution choices, with the current one shown activated. The
 * nested Adapter binds each choice's name, VIP marker and click listener. setCurrent stores the
 * selected PlayInfo on that adapter and rebinds every row so the highlight moves.
 */
package com.selrevik.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.databinding.ItemResolutionChoiceBinding
import com.selrevik.video.ol.R
import app.util.GroupUtil

class ResolutionChoiceView : RecyclerView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setCurrent(current: PlayInfo) {
        // Does nothing without an adapter; an adapter that is not this class's Adapter throws
        // ClassCastException.
        adapter?.let {
            (it as Adapter).current = current
            it.notifyItemRangeChanged(0, it.itemCount)
        }
    }

    interface OnResolutionSelectedListener {
        fun onResolutionSelected(info: PlayInfo)
    }

    class Adapter(private val choices: List<PlayInfo>, internal val listener: OnResolutionSelectedListener?)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var current: PlayInfo? = null

        override fun getItemCount(): Int = choices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding: ItemResolutionChoiceBinding = DataBindingUtil.inflate(inflater,
                    R.layout.item_resolution_choice, parent, false)
            return ItemView(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val v = holder as ItemView
            val current = choices[position]
            v.binding.text.text = current.resolutionName
            // The listener receives this row's PlayInfo, captured at bind time; with a null
            // listener, clicks do nothing.
            v.binding.root.setOnClickListener {
                listener?.onResolutionSelected(current)
            }
            // Reset first because holders are recycled. A row is activated only when both
            // resolutionInt and a non-null resolutionName match current, so choices sharing a
            // resolutionInt but with different names are told apart.
            v.binding.text.isActivated = false
            if (this.current != null &&
                    this.current!!.resolutionInt == current.resolutionInt &&
                    this.current!!.resolutionName != null &&
                    this.current!!.resolutionName == current.resolutionName) {
                v.binding.text.isActivated = true
            }
            with(GroupUtil) { v.binding.ivVip.setVisibilityState(current.vip == 1, true) }
        }

    }

    class ItemView(val binding: ItemResolutionChoiceBinding) : RecyclerView.ViewHolder(binding.root)

}
