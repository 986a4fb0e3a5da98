package app.flowconfig;

import android.content.Context;

import app.flowitem.FlowConfig;

import java.util.List;

/**
 * The flow configs in use and the application context they run under; the startup's flow task
 * sets both.
 */
public final class FlowConfigStore {

    public Context context;

    public List<FlowConfig> configs;
}
