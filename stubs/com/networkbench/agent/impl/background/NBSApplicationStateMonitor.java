// Stand-in for the NetworkBench (Tingyun) SDK's foreground monitor: it counts the started
// activities and reports nothing.
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();
    private int startedActivities;

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted() {
        startedActivities++;
    }

    public void activityStopped() {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }
}
