/*
 * Checks the data binding mapper against the app's layout resources under Robolectric. It walks
 * every field of R.layout and asks the mapper to resolve the tag "layout/<name>_0". For each
 * layout the mapper knows, it checks the id, inflates a binding and runs its pending bindings. It
 * then pins the number bound and a few answers for unknown tags and binding ids.
 */
package android.databinding;

import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void bindsEveryLayoutItNamesAndNothingElse() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Layouts are inflated against this activity, so they resolve attributes from the app's
        // theme.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        DataBinderMapper mapper = new DataBinderMapper();
        List<String> bound = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            int layoutId = mapper.getLayoutId("layout/" + field.getName() + "_0");
            // The mapper answers 0 for a tag it has no layout for, and those layouts are skipped.
            if (layoutId == 0) {
                continue;
            }
            assertEquals(field.getName(), field.getInt(null), layoutId);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(activity), false);
            assertNotNull(field.getName(), binding);
            binding.executePendingBindings();
            bound.add(field.getName());
        }
        assertEquals(59, bound.size());
        assertTrue(bound.contains("lookup_wiki_item_new_sentence"));

        // a layout that has no binding, and a tag in another form
        assertNull(DataBindingUtil.inflate(inflater, R.layout.settings_item_description, null, false));
        assertEquals(0, mapper.getLayoutId("layout/fragment_topic_1"));
        assertEquals("sentence", mapper.convertBrIdToString(59));
        assertNull(mapper.convertBrIdToString(81));
    }
}
