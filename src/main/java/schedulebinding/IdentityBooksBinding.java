/*
 * Inflates activity_identity_books and keeps its title bar view for the screen that lists an
 * identity's books.
 */
package schedulebinding;

import android.view.LayoutInflater;
import android.view.View;

import com.cyvofen.main.activity.schedule_v2.IdentityBooksTitleBar;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.LayoutBinding;

/** Binds activity_identity_books: the title bar above the identity's books (PositionedBooksFragment). */
public class IdentityBooksBinding extends LayoutBinding {
    public final IdentityBooksTitleBar titleBar;

    private IdentityBooksBinding(View root) {
        super(root);
        titleBar = root.findViewById(R.id.title_bar);
    }

    /**
     * The layout is inflated with no parent, so the root's layout_ attributes are dropped and the
     * caller must attach the root itself.
     */
    public static IdentityBooksBinding inflate(LayoutInflater inflater) {
        return new IdentityBooksBinding(inflater.inflate(R.layout.activity_identity_books, null, false));
    }
}
