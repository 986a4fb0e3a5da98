/*
 * Lists UPnP RemoteDevice entries by friendlyName and marks the one whose udnId matches the
 * "last_upnp_device" value in SettingPref. Each row's binding is recovered from its itemView,
 * because onCreateViewHolder inflates it through DataBindingUtil. A tap is handled by a
 * ContentClickListener built from this adapter and the bound device. The marker is checked again
 * on each bind, so a change to the stored value shows only after rows rebind.
 */
package com.selrevik.video.view.adapter.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evlania.candy.upnp.RemoteDevice
import com.selrevik.video.databinding.ItemUpnpDeviceBinding
import com.selrevik.video.ol.R
import listeners.ContentClickListener
import com.selrevik.video.view.adapter.BaseListAdapter
import app.prefs.SettingPref
import app.util.StringUtils

class UpnpDeviceAdapter(
    var onDeviceSelected:(RemoteDevice.()-> Unit)?=null
):BaseListAdapter<RemoteDevice,RecyclerView.ViewHolder>(DiffCallback){
    companion object{
        val DiffCallback=object :DiffUtil.ItemCallback<RemoteDevice>(){
            override fun areItemsTheSame(oldItem: RemoteDevice, newItem: RemoteDevice): Boolean {
                return StringUtils.isSame(oldItem,newItem)
            }

            override fun areContentsTheSame(
                oldItem: RemoteDevice,
                newItem: RemoteDevice
            ): Boolean {
                // Equal uuid counts as unchanged content, so a new friendlyName alone does not
                // rebind the row.
                return oldItem.uuid==newItem.uuid
            }
        }
    }


    class ViewHolder(item: View): RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding=DataBindingUtil.inflate<ViewDataBinding>(
           LayoutInflater.from(parent.context),
            R.layout.item_upnp_device,
            parent,
            false
        )
        return ViewHolder(binding.root)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding=DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) as ItemUpnpDeviceBinding
        val item=getItem(position)
        binding.tvDeviceName.text=item.friendlyName
        // ContentClickListener receives this adapter and the bound device, so the click handling
        // itself lives outside this class.
        binding.root.setOnClickListener(
            ContentClickListener(
            3,
            this,
            item)
        )
        // getString returns null when the key was never stored.
        if (SettingPref.prefs.getString("last_upnp_device",null)==item.udnId){
            // Both branches set visibility because holders are recycled, and a reused row could
            // otherwise keep an earlier marker.
            binding.tvLastSelected.visibility=View.VISIBLE
        }else{
            binding.tvLastSelected.visibility=View.GONE
        }
    }

}
