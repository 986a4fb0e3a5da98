package app.ui2;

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
        }
    }

    private void initRotateSearchSuggestion() {
        ConfigRepository.INSTANCE.rotateSearchSuggestion();
    }
}
