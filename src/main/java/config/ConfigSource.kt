package config

/** A source of configuration; its listener is asked to run one step and gives its result. */
interface ConfigSource {
    interface Listener {
        fun execute(): Any
    }
}
