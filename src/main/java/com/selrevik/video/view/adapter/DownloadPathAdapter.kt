/*
 * Lists the storage locations downloads can use. Each row shows an internal or external label, the
 * free space, and the size of the app's folder on that storage. A check mark appears on the row
 * that matches currentItem. Both the row's path and currentItem's path are first resolved through
 * StorageUtil.getAppExternalPath. Row taps go to LikeAndDownloadPathClickListener with this
 * adapter, the item, 1 and a reference to the resolved folder. The diff callback compares raw item
 * paths with FileUtils.isSameFile.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.databinding.ItemDownloadPathBinding
import com.selrevik.video.ol.R
import app.episode.ui.LikeAndDownloadPathClickListener
import app.ui2.StorageUtil
import app.prefs.SettingPref
import app.ui2.StorageUtil.Sdcard
import app.ui.PermissionExplainer
import app.util.FileUtils
import java.io.File
import kotlin.jvm.internal.Ref

class DownloadPathAdapter : BasePagingAdapter<Sdcard, RecyclerView.ViewHolder>(diffCallback) {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * This starts as the saved SettingPref.downloadSdcard. Changing it moves the check mark only
     * on rows that are bound again.
     */
    var currentItem: Sdcard = SettingPref.downloadSdcard

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null items, such as paging placeholders, are left unbound.
        val item = getItem(position) ?: return

        // If the view carries no ItemDownloadPathBinding, the row is left as it is.
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) as? ItemDownloadPathBinding
        if (binding != null) {
            binding.tvExternal.text = if (item.internal) "内置存储" else "外置存储"
            val dir = File(StorageUtil.getAppExternalPath(binding.tvExternal.context, File(item.path)))
            // The resolved folder is wrapped in a Ref.ObjectRef so the click listener gets a
            // holder for it and not the File value alone.
            val dirRef = Ref.ObjectRef<File>()
            dirRef.element = dir
            // This is the space usable on the folder's partition. File.usableSpace returns 0 when
            // the path names no partition.
            val available = File(dir.absolutePath).usableSpace
            val size = FileUtils.getDirSize(dir.absolutePath)
            val formatAvailable = PermissionExplainer.formatFileSize(available)
            val formatSize = PermissionExplainer.formatFileSize(size)
            binding.tvSize.text = "可用 %s/总共 %s".format(formatAvailable, formatSize)

            // currentItem is resolved again on every bind, so the row gets a check mark when it
            // matches the value at bind time.
            val currentPath = StorageUtil.getAppExternalPath(binding.tvExternal.context, File(currentItem.path))
            val currentDir = File(currentPath)
            // The check mark shows when the item's and currentItem's resolved paths are the same
            // per FileUtils.isSameFile.
            binding.ivChecked.isVisible = FileUtils.isSameFile(dir, currentDir)
            binding.root.setOnClickListener(LikeAndDownloadPathClickListener(this, item, 1, dirRef))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemDownloadPathBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_download_path, parent, false)
        return ViewHolder(binding.root)
    }

    companion object {
        /**
         * Both callbacks use the same test on the raw Sdcard paths, not on the resolved app
         * folders. So two entries that point to the same file count as the same item with
         * unchanged content.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Sdcard>() {
            override fun areContentsTheSame(oldItem: Sdcard, newItem: Sdcard): Boolean {
                val oldDir = File(oldItem.path)
                val newDir = File(newItem.path)
                return FileUtils.isSameFile(oldDir, newDir)
            }

            override fun areItemsTheSame(oldItem: Sdcard, newItem: Sdcard): Boolean {
                val oldDir = File(oldItem.path)
                val newDir = File(newItem.path)
                return FileUtils.isSameFile(oldDir, newDir)
            }
        }
    }
}
