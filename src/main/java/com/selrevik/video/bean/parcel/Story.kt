/*
 * A story entry whose payload type depends on trendType. A Gson deserializer reads it from JSON
 * and builds a CommentStory payload only for trendType 1; for any other type the story stays null.
 * A DiffUtil callback lets story lists update item by item.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type
import kotlinx.parcelize.Parcelize

/** An entry of a user's story; trendType 1 is a comment and its story a CommentStory. */
@Parcelize
@JsonAdapter(Story.Deserializer::class)
class Story(
    val id: Long = 0,
    val trendType: Int = 0,
    val createTime: Long = 0,
    val story: Parcelable? = null
) : Parcelable {

    class Deserializer : JsonDeserializer<Story> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Story {
            val o = json.asJsonObject
            // A missing or JSON-null field reads as 0, so an entry without id or createTime still
            // builds.
            fun long(name: String) = o.get(name)?.takeIf { !it.isJsonNull }?.asLong ?: 0
            val trendType = long("trendType").toInt()
            // The payload is kept only when it is a JSON object and trendType is 1. For example,
            // trendType 2 with an object story gives story null.
            val story = o.get("story")?.takeIf { it.isJsonObject && trendType == 1 }
                ?.let { context.deserialize<CommentStory>(it, CommentStory::class.java) }
            return Story(long("id"), trendType, long("createTime"), story)
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Story>() {
            // An entry is identified by id together with trendType, so the same id under two trend
            // types counts as two items.
            override fun areItemsTheSame(oldItem: Story, newItem: Story) =
                oldItem.id == newItem.id && oldItem.trendType == newItem.trendType

            // Contents match only for the same instance, so a rebuilt entry with equal fields is
            // still redrawn.
            override fun areContentsTheSame(oldItem: Story, newItem: Story) = oldItem === newItem
        }
    }
}
