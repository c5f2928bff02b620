package com.cyvofen.main.activity.schedule_v2.switchschedule;

/** The injector of SwitchScheduleFragment, which the fragment component implements. */
public interface SwitchScheduleFragment_GeneratedInjector {
    void injectSwitchScheduleFragment(SwitchScheduleFragment fragment);
}
