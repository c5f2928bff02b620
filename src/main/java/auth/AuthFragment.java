/*
 * Builds a fragment with two buttons that send the user to the sign-in screen or the registration
 * screen. newInstance stores the type in the arguments bundle. onCreateView inflates the layout
 * and makes the fragment the click listener of both buttons, and onClick picks the screen from the
 * clicked view's id.
 */
package auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvofen.main.auth.CyvofenLoginActivity;
import com.cyvofen.main.auth.RegisterActivity;
import com.veldetro.andriod.card.R;

/**
 * The ways in for a user who must have an account: signing in or signing up. Its host passes the
 * auth type (ForceAuthActivity: 1), kept in the arguments under "type".
 */
public class AuthFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_TYPE = "type";

    public static AuthFragment newInstance(int type) {
        AuthFragment fragment = new AuthFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth, container, false);
        view.findViewById(R.id.auth_login).setOnClickListener(this);
        view.findViewById(R.id.auth_register).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the login button opens registration, because the two buttons are the
        // only views given this listener here; RegisterActivity gets null as its second argument.
        if (v.getId() == R.id.auth_login) {
            CyvofenLoginActivity.start(requireContext());
        } else {
            RegisterActivity.start(requireContext(), null);
        }
    }
}
