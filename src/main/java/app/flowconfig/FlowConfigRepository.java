package app.flowconfig;

/**
 * Holds the one {@link FlowConfigStore} of the process.
 */
public final class FlowConfigRepository {

    private static final FlowConfigStore store = new FlowConfigStore();

    private FlowConfigRepository() {
    }

    public static FlowConfigStore get() {
        return store;
    }
}
