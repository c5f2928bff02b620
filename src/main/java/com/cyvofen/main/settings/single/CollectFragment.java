/*
 * Builds a settings list of three icon rows separated by dividers and routes each tap by its row
 * id: 43 opens the word list screen with argument 3, while 44 and 45 open two different web pages
 * through the web activity factory. The fragment registers itself as the listener of every row, so
 * the ids in onCreateView must match the cases in onClick.
 */
package com.cyvofen.main.settings.single;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.gameshow.R;
import com.cyvofen.main.settings.SettingsList;
import com.cyvofen.main.settings.SettingsList.SettingsBuilder;
import com.cyvofen.main.wordlist.activity.WordListActivity;

public class CollectFragment extends Fragment implements SettingsBuilder.ItemClickListener {

    @Override
    public void onClick(View view, int id) {
        // Any id without a matching case is ignored.
        switch (id) {
            case 43: {
                WordListActivity.start(getActivity(), 3);
                break;
            }
            case 44: {
                BczWebActivityIntentFactory.LittleClassCollect.go(getActivity());
                break;
            }
            case 45: {
                BczWebActivityIntentFactory.BczStoreCollect.go(getActivity());
                break;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each row's id is the value onClick later receives, so changing an id here without
        // changing its case leaves that row doing nothing.
        SettingsBuilder builder = SettingsList.newBuilder()
                .addItem(43, R.drawable.collect_words_normal_default, "", null, this)
                .addDivider()
                .addItem(44, R.drawable.collect_article_normal_default, "", null, this)
                .addDivider()
                .addItem(45, R.drawable.collect_product_normal_default, "", null, this);

        return builder.createView(getActivity());
    }
}
