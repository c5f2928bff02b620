package com.veldetro.andriod.card.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleWordGroupActivityTest {

    @Test
    public void loadsTheGroupAndTakesAWrongThenTheRightMeaning() {
        ExampleWordGroupActivity activity = StudyGroup.start(ExampleWordGroupActivity.class);
        StudyGroup.answerWrongThenRight(activity, activity::displayNextExample);
    }
}
