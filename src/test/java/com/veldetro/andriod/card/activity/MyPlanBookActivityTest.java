package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.BookInformationRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPlanBookActivityTest {

    private static BookInformationRecord book(int id, String title) {
        BookInformationRecord book = new BookInformationRecord();
        book.setiBookItem(id);
        book.setStrBookTitle(title);
        book.setiWordCount(2000);
        return book;
    }

    @Test
    public void listsThePlansAndTheAddCellOpensTheBookListForANewPlan() {
        VeldetroApplication app = VeldetroApplication.getInstance();
        app.getAllSelectBookInfoList().add(book(5, "四级"));
        app.getAllSelectBookInfoList().add(book(7, "六级"));
        app.setiBookSelectId(5);

        MyPlanBookActivity activity = Robolectric.buildActivity(MyPlanBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPlanBookActivity.class)).setup().get();
        assertEquals("我的计划", ((TextView) activity.findViewById(R.id.booklisttoptextview)).getText().toString());
        GridView grid = activity.findViewById(R.id.bookgridlview);
        assertEquals(3, grid.getAdapter().getCount());

        View addCell = grid.getAdapter().getView(2, null, grid);
        addCell.findViewById(R.id.gridbookslinearlayoutbackgound).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllBookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NewPlan", next.getStringExtra("planType"));
    }
}
