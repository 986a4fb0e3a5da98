package app.flow;

/**
 * The app's one flow manager. Reading {@link #instance} loads the class and creates it, which is
 * what the startup's flow task does before it hands the flow configs over.
 */
public final class FlowManager {

    public static final FlowManager instance = new FlowManager();

    private FlowManager() {
    }
}
