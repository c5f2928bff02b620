package com.veldetro.andriod.card.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleWordFriendGroupActivityTest {

    @Test
    public void loadsTheGroupAndTakesAWrongThenTheRightMeaning() {
        ExampleWordFriendGroupActivity activity = StudyGroup.start(ExampleWordFriendGroupActivity.class);
        StudyGroup.answerWrongThenRight(activity, activity::displayNextExample);
    }
}
