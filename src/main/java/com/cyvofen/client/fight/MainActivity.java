/*
 * Runs matchmaking on one screen. onCreate checks the login and the player, resets VSManager,
 * registers for EventBus events, starts the heartbeat, and then either asks for a random match or
 * joins the nearby pool and polls it. Network callbacks update the status text, fill the two
 * candidate views, and on a pairing store the rival in VSManager before handing off to the next
 * screen. Rival picks arrive from the views as OnSelectRival events. onDestroy cancels every
 * request tag this screen uses and calls exit() unless a pairing happened.
 */
package com.cyvofen.client.fight;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.managers.UserManager;
import com.cyvofen.client.fight.customview.MatchChallengersView;
import com.cyvofen.client.fight.customview.MatchOptsView;
import com.cyvofen.client.fight.localbean.CandidateInfo;
import com.cyvofen.client.fight.localbean.MatchInfo;
import com.cyvofen.client.fight.localbean.Position;
import com.cyvofen.client.fight.localbean.RandomMatchInfo;
import com.cyvofen.client.fight.localbean.UserInfo;
import com.cyvofen.client.fight.util.Events;
import com.cyvofen.client.fight.util.VsNetwork;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The match screen of a PK. Extra "enrry" 1 (random): the server hands a random rival's recorded
 * fight. 2 (adjacent, the default): the player joins the players nearby; the grid shows the rivals
 * to challenge, the list those who challenge the player; once the server pairs the player with the
 * rival picked, the problems are fetched (FetchProblemActivity, with the same "enrry").
 */
public class MainActivity extends BaseActivity {
    /**
     * This tag covers this screen's own requests (join and random match) and its error handling,
     * so onDestroy can cancel them by tag.
     */
    private static final String TAG = "FightMainActivity";
    private static final String KEY_ENRRY = "enrry";

    private int entry;
    private TextView statusView;
    private MatchOptsView optsView;
    private MatchChallengersView challengersView;
    /**
     * volatile so that a read from any thread, such as one through the MatchSource given to the
     * poll, sees the time of the latest pick.
     */
    private volatile long lastPromptTime;
    /**
     * Set only in fetchProblems; it tells onDestroy that the player was paired and must stay on
     * the list.
     */
    private boolean matched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When interceptStart returns true, onCreate stops before any layout, registration or
        // request.
        if (UserManager.getInstance().interceptStart(this)) {
            return;
        }
        // A restored screen keeps its saved mode; a fresh one reads the extra, where a missing
        // value means 2, the adjacent match.
        entry = savedInstanceState != null ? savedInstanceState.getInt(KEY_ENRRY)
                : getIntent().getIntExtra(KEY_ENRRY, 2);
        setContentView(R.layout.fight_activity_main);
        statusView = (TextView) findViewById(R.id.match_status);
        optsView = (MatchOptsView) findViewById(R.id.match_opts);
        challengersView = (MatchChallengersView) findViewById(R.id.match_challengers);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        UserInfo user = VSManager.getInstance().getUserInfo();
        // The PK entry page sets the player; without it there is nobody to match.
        if (user == null) {
            finish();
            return;
        }
        VSManager.getInstance().reset();
        // Registration comes before the requests start, so OnSelectRival events from the views
        // reach onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        VsNetwork.getInstance().heartbeat();
        // Any value other than 1 takes the adjacent path, not only 2.
        if (entry == 1) {
            randomMatch(user);
        } else {
            join(user);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the mode across recreation, and onCreate reads it from here in preference to the
        // intent.
        outState.putInt(KEY_ENRRY, entry);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        VsNetwork network = VsNetwork.getInstance();
        // Cancels by each tag this screen starts requests under: its own tag, the match poll and
        // the heartbeat.
        network.cancelRequest(TAG);
        network.cancelRequest(VsNetwork.TAG_POLL_MATCH);
        network.cancelRequest(VsNetwork.TAG_HEARTBEAT);
        // Leaving without a rival takes the player off the match list.
        if (!matched) {
            network.exit();
        }
    }

    private void randomMatch(UserInfo user) {
        statusView.setText(R.string.fight_match_random);
        VsNetwork.getInstance().randomMatch(TAG, new VsNetwork.ResultCallback<RandomMatchInfo>() {
            @Override
            protected void onSuccess(RandomMatchInfo info) {
                // A reply without a matched rival is handled as a failure with no exception, so
                // fail() only shows the no-rival message and closes the screen.
                if (info == null || info.getMatched() == null) {
                    onFailure(null);
                    return;
                }
                VSManager.getInstance().setRandomMatched(info);
                fetchProblems();
            }

            @Override
            protected void onFailure(Exception e) {
                fail(e, R.string.fight_tip_no_rival);
            }
        }, user);
    }

    private void join(final UserInfo user) {
        statusView.setText(R.string.fight_match_joining);
        VsNetwork.getInstance().join(TAG, new VsNetwork.ResultCallback<Integer>() {
            @Override
            protected void onSuccess(Integer judgeInterval) {
                // The interval the join returns is not used; a successful join leads straight to
                // polling the match.
                match(user);
            }

            @Override
            protected void onFailure(Exception e) {
                fail(e, R.string.fight_tip_err_timeout);
            }
        }, user, lastPosition());
    }

    private void match(UserInfo user) {
        statusView.setText(R.string.fight_match_pick);
        // The poll runs under its own tag, which onDestroy cancels separately from TAG.
        VsNetwork.getInstance().match(VsNetwork.TAG_POLL_MATCH, new VsNetwork.MatchCallback<MatchInfo>() {
            @Override
            protected void onCandidates(List<CandidateInfo> candidates, List<String> selectMe) {
                // Challengers are the candidates whose token is in selectMe, and with selectMe
                // null the list stays empty. For example, candidates A, B and C with B's token in
                // selectMe put A, B and C in the grid and only B in the list.
                List<CandidateInfo> challengers = new ArrayList<>();
                for (CandidateInfo candidate : candidates) {
                    if (selectMe != null && selectMe.contains(candidate.getBasicInfo().getToken())) {
                        challengers.add(candidate);
                    }
                }
                optsView.setCandidates(candidates);
                challengersView.setCandidates(challengers);
            }

            @Override
            protected void onTimeout() {
                fail(null, R.string.fight_tip_match_timeout);
            }

            @Override
            protected void onPrompt() {
                statusView.setText(R.string.fight_match_prompt);
            }

            @Override
            protected void onLongPrompt() {
                statusView.setText(R.string.fight_match_long_prompt);
            }

            @Override
            protected void onSuccess(MatchInfo info) {
                // A canceled poll ends without a rival.
                if (info == null || info.getMatched() == null) {
                    // Returns without finishing, so the screen stays as it is.
                    return;
                }
                // The rival and fight id are stored before fetchProblems leaves this screen.
                VSManager.getInstance().setMatched(info.getMatched(), info.getFightId());
                fetchProblems();
            }

            @Override
            protected void onFailure(Exception e) {
                fail(e, R.string.fight_tip_err_timeout);
            }
        }, user, new VsNetwork.MatchSource() {
            @Override
            public long lastPromptTime() {
                return lastPromptTime;
            }

            @Override
            public CandidateInfo currentCandidate() {
                // The poll reads the current pick from VSManager, where onEvent stores it.
                return VSManager.getInstance().getSelectedRival();
            }
        });
    }

    /**
     * A rival picked in the grid (challenge) or in the list of challengers (accept); the other
     * list drops its pick.
     */
    public void onEvent(Events.OnSelectRival event) {
        VSManager.getInstance().setSelectedRival(event.rival);
        // Each pick restarts the prompt clock that the poll reads through MatchSource.
        lastPromptTime = System.currentTimeMillis();
        // An accept comes from the challengers list, so the grid's pick is cleared, and a
        // challenge clears the list's pick. This leaves one pick across both views.
        if (event.type == Events.OnSelectRival.Type.TYPE_ACCEPT) {
            optsView.clearSelection();
        } else {
            challengersView.clearSelection();
        }
        statusView.setText(getString(R.string.fight_match_waiting, event.rival.getBasicInfo().getDisplayName()));
    }

    private void fetchProblems() {
        // Set before finish(), so onDestroy skips exit() for a paired player.
        matched = true;
        startActivity(new Intent(this, FetchProblemActivity.class).putExtra(KEY_ENRRY, entry));
        finish();
    }

    private void fail(Exception e, int messageId) {
        if (e != null) {
            // Only a real exception goes to handleError; a null one, as from a timeout or a
            // missing rival, just shows the message.
            VsNetwork.getInstance().handleError(TAG, e);
        }
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
        // Each failure closes the screen. Because matched is still false, onDestroy then calls
        // exit().
        finish();
    }

    /**
     * Where the device was last seen; (0, 0) when no provider knows or the app may not ask.
     */
    private Position lastPosition() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider is asked, and only for the fix it already holds; no new
            // fix is requested.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                return new Position(location.getLatitude(), location.getLongitude());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no location: the server matches by the rest
        }
        return new Position(0, 0);
    }
}
