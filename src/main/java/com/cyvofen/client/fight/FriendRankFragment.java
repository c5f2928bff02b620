/*
 * Fragment that shows a friend ranking view and reloads it each time the fragment comes back to
 * the front.
 */
package com.cyvofen.client.fight;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.fight.customview.FriendRankView;

public class FriendRankFragment extends Fragment {

    private FriendRankView rankView;

    public static FriendRankFragment newInstance() {
        return new FriendRankFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a FriendRankView, or this cast throws ClassCastException.
        rankView = (FriendRankView) inflater.inflate(R.layout.fight_friend_rank_view, container, false);

        return rankView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Safe to use here because onCreateView always runs before onResume, and refreshing on
        // every resume keeps the ranking current.
        rankView.refresh();
    }

}
