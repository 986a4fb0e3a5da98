/*
 * Runnable startup job whose taskType picks the work: 0 rotates the search suggestion held by
 * ConfigRepository, and any other value prepares the flow configuration. The flow path points the
 * repository's store at the application context. It then replaces the store's config list with a
 * new one holding a single default FlowConfig.
 */
package app.ui2;

import android.content.Context;

import core.AppContext;
import app.flow.FlowManager;
import app.flowconfig.FlowConfigRepository;
import app.flowconfig.FlowConfigStore;
import app.flowitem.FlowConfig;

import java.util.ArrayList;

public final class StartupTask implements Runnable {

    public final int taskType;

    public StartupTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                initRotateSearchSuggestion();
                break;
            default:
                initFlow();
        }
    }

    private void initFlow() {
        // 访问静态字段以触发 FlowManager 的类初始化
        FlowManager manager = FlowManager.instance;
        FlowConfigStore store = FlowConfigRepository.get();
        Context context = AppContext.INSTANCE.getContext();
        store.context = context.getApplicationContext();
        ArrayList<FlowConfig> configs = new ArrayList<>();
        configs.add(new FlowConfig());

        FlowConfigRepository.get().configs = configs;
    }

    private void initRotateSearchSuggestion() {
        ConfigRepository.INSTANCE.rotateSearchSuggestion();
    }
}
