package com.selrevik.video.statistics

/** The Flurry keys of asset flurry_channel.json: per package, a key per channel and a default. */
class FlurryKeys(val keys: List<PackageKeys>? = null) {
    class PackageKeys(
        val pkg: String? = null,
        val defaultKey: String = "",
        val channels: List<ChannelKey>? = null,
    )

    class ChannelKey(val channel: String? = null, val key: String = "")
}
