package app.flowitem;

/**
 * One flow's config; the startup's flow task registers a default one.
 */
public final class FlowConfig {
}
