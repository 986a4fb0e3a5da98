/*
 * Builds a message from JSON by hand, so that its payload is parsed as the class that msgType
 * names. It also gives list diffing its rules for messages.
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

/**
 * A message to the user from user (the sender). message is the payload of its msgType (see
 * MessageType): a CommentMessage, MedalMessage, WishMessage or SystemMessage.
 */
@Parcelize
@JsonAdapter(Message.Deserializer::class)
class Message(
    val id: Long = 0,
    val msgType: Int = 0,
    val user: User? = null,
    val createTime: Long = 0,
    val message: Parcelable? = null
) : Parcelable {

    /** Reads message as the payload class that msgType names; unknown types carry none. */
    class Deserializer : JsonDeserializer<Message> {
        /**
         * Gson reaches this through the JsonAdapter annotation; the fields are read one by one
         * because the Parcelable field cannot be parsed without first knowing its class.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Message {
            val o = json.asJsonObject
            // A missing or JSON-null number reads as 0.
            fun long(name: String) = o.get(name)?.takeIf { !it.isJsonNull }?.asLong ?: 0
            val msgType = long("msgType").toInt()
            // The payload is parsed only when message is a JSON object and MessageType.of gives a
            // payload class; otherwise it stays null.
            val payload = o.get("message")?.takeIf { it.isJsonObject }?.let { element ->
                MessageType.of(msgType)?.payload?.let { context.deserialize<Parcelable>(element, it) }
            }
            // user is likewise null unless it is a JSON object.
            return Message(
                long("id"),
                msgType,
                o.get("user")?.takeIf { it.isJsonObject }?.let { context.deserialize<User>(it, User::class.java) },
                long("createTime"),
                payload
            )
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Message>() {
            // Rows match only when both id and msgType agree.
            override fun areItemsTheSame(oldItem: Message, newItem: Message) =
                oldItem.id == newItem.id && oldItem.msgType == newItem.msgType

            // Only the same instance counts as unchanged, so every newly parsed copy redraws its
            // row.
            override fun areContentsTheSame(oldItem: Message, newItem: Message) = oldItem === newItem
        }
    }
}
