package di;

import com.cyvofen.main.activity.schedule_v2.EditScheduleActivity;

/** The injector of EditScheduleActivity, which the activity component implements. */
public interface WordCardSection {
    void inject(EditScheduleActivity activity);
}
