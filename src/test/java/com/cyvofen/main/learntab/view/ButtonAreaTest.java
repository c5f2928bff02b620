package com.cyvofen.main.learntab.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ButtonAreaTest {
  private final List<String> calls = new ArrayList<>();

  private final ButtonArea.ButtonAreaPresenter presenter = new ButtonArea.ButtonAreaPresenter() {
    @Override public void onStartStudy() { calls.add("start"); }
    @Override public void onLearnMore() { calls.add("more"); }
    @Override public void onCheckIn() { calls.add("checkIn"); }
    @Override public void onRestartStudy() { calls.add("restart"); }
    @Override public void onShowOff() { calls.add("showOff"); }
    @Override public void onReadWordMedia() { calls.add("read"); }
  };

  @Test
  public void tapsGoWhereTheDaysStageSends() {
    ButtonArea area = new ButtonArea(RuntimeEnvironment.getApplication());
    area.findViewById(R.id.start_study_button).performClick(); // no presenter yet: ignored
    area.setPresenter(presenter);

    area.learning(3, 10, 20);
    assertEquals("已坚持 3 天，今日需复习 10 个，新学 20 个",
        ((TextView) area.findViewById(R.id.schedule_instruction)).getText().toString());
    area.findViewById(R.id.start_study_button).performClick();

    area.finishLearning();
    assertEquals(View.VISIBLE, area.findViewById(R.id.finish_buttons).getVisibility());
    area.findViewById(R.id.want_more_button).performClick();
    area.finishReviewing();
    area.findViewById(R.id.want_more_button).performClick();
    area.findViewById(R.id.daka_button).performClick();

    area.finishAll();
    area.findViewById(R.id.start_study_button).performClick();

    assertEquals(List.of("start", "more", "showOff", "checkIn", "restart"), calls);
  }

  @Test
  public void gratulationShowsTheReviewedCount() {
    GratulationView view = new GratulationView(RuntimeEnvironment.getApplication());
    view.showReviewFinish("四级词汇", 12);
    assertEquals("恭喜你，已复习 12 个单词", ((TextView) view.findViewById(R.id.sub_title)).getText().toString());
    view.showAllKilledWithoutActions("四级词汇");
    assertEquals(View.GONE, view.findViewById(R.id.schedule).getVisibility());
  }
}
