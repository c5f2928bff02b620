/*
 * Inflates its layout and wires the finish button to end the hosting activity, which closes the
 * whole review and not only this page.
 */
package com.cyvofen.main.enhancereview.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldetro.andriod.card.R;

/**
 * The review's last page: every word is reviewed; its button closes the review.
 */
public class CompleteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enhance_complete, container, false);
        // The listener is set on each inflation, so a view created again after the fragment
        // returns is wired again.
        view.findViewById(R.id.en_rev_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
