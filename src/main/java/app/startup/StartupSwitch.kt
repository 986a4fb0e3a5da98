package app.startup

/**
 * A pair of settings switched together: each entry takes its on or off value and extra.
 */
class StartupSwitch(val config: Pair<Entry, Entry>, val isOn: Boolean) {
    class Entry(val onValue: Any?, val offValue: Any?, val onExtra: Any?, val offExtra: Any?) {
        var value: Any? = null
        var extra: Any? = null
    }
}
