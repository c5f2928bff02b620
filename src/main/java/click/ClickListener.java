package click;

import android.view.View;

/**
 * Base of the app's click listeners: subclasses handle the click in onClick, after calling
 * super.onClick.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
