/*
 * Shows the matchup between the current user and a candidate, then loads the problem set and hands
 * off to VSActivity. After a fixed 3-second loading image, which is a PK advert when AdManager has
 * one, online rivals fetch problems from VsNetwork, report ready and wait for a start signal.
 * Other rival types use VSManager's local problems and start one second later. The problems are
 * stored in VSManager, entry is carried through to VSActivity, and a failure or empty result
 * finishes the activity.
 */
package com.cyvofen.client.fight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.managers.UserManager;
import com.cyvofen.client.business.managers.ad.AdManager;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.fight.localbean.CandidateInfo;
import com.cyvofen.client.fight.localbean.Problem;
import com.cyvofen.client.fight.localbean.UserInfo;
import com.cyvofen.client.fight.util.VsNetwork;
import com.cyvofen.online.advertise_api.AdvertiseLoadingItem;
import com.cyvofen.online.advertise_api.AdvertiseLoadingModule;
import com.cyvofen.online.structs.BELogicException;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FetchProblemActivity extends BaseActivity{
    private static final String LOG_TAG = "FetchProblemActivity";

    ImageView loadingImage;

    View downloadProblemView;

    ImageView meHead;

    TextView meNick;

    ImageView partHead;

    TextView partNick;

    ProgressBar downloadProgress;

    /**
     * Main-thread handler that runs the loading delay and the local start delay; onDestroy clears
     * it so neither runs after the screen is gone.
     */
    Handler handler = new Handler();

    /**
     * Comes from the starter under KEY_ENRRY with a default of 2, survives recreation, and is
     * passed unchanged to VSActivity.
     */
    private int entry;

    private static final String KEY_ENRRY = "enrry";

    private static final int PROBLEM_DELAY_MS = 3000;

    private void showToast(CharSequence text) {
        Toast.makeText(FetchProblemActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    private void showToast(int resId) {
        Toast.makeText(FetchProblemActivity.this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When interceptStart returns true, nothing is set up, not even the layout, so no delayed
        // work is posted.
        if (!UserManager.getInstance().interceptStart(this)) {
            // On recreation the saved value is used; otherwise the intent extra is read, and 2 is
            // used when it is absent.
            if (savedInstanceState != null) {
                entry = savedInstanceState.getInt(KEY_ENRRY);
            } else {
                Intent intent = getIntent();
                entry = intent.getIntExtra(KEY_ENRRY, 2);
            }

            setContentView(R.layout.fight_activity_fetch_problem);

            loadingImage = (ImageView) findViewById(R.id.loading_image);
            downloadProblemView = findViewById(R.id.download_problem);
            meHead = (ImageView) findViewById(R.id.match_me_head);
            meNick = (TextView) findViewById(R.id.match_me_nick);
            partHead = (ImageView) findViewById(R.id.match_part_head);
            partNick = (TextView) findViewById(R.id.match_part_nick);
            downloadProgress = (ProgressBar) findViewById(R.id.down_img_prog);
            VSManager vsManager = VSManager.getInstance();
            final UserInfo meInfo = vsManager.getUserInfo();
            final CandidateInfo candidateInfo = vsManager.getCandidateInfo();

            // The matchup needs both participants; if either is missing, the activity closes at
            // once.
            if (meInfo != null && candidateInfo != null) {
                PicassoUtil.loadAccountUserImage(this, meInfo.getBasicInfo().getImage(), meHead,
                        R.drawable.defaultavatarbig_normal_default);
                PicassoUtil.loadUserImage(this, partHead, candidateInfo.getBasicInfo().getImage());
                meNick.setText(meInfo.getBasicInfo().getDisplayName());
                partNick.setText(candidateInfo.getBasicInfo().getDisplayName());

	            AdvertiseLoadingItem advertiseLoadingItem = AdManager.getInstance().getLoadingItem(AdvertiseLoadingModule.MODULE_PK);

	            // The layout params object is changed in place: with no ad the image wraps the
	            // default drawable, and with an ad it fills the parent and is stretched by FIT_XY.
	            ViewGroup.LayoutParams lp = loadingImage.getLayoutParams();
	            if (advertiseLoadingItem == null) {
		            lp.width              = ViewGroup.LayoutParams.WRAP_CONTENT;
		            lp.height             = ViewGroup.LayoutParams.WRAP_CONTENT;

		            Picasso.with(this)
			            .load(R.drawable.pk_loading_normal_default)
			            .into(loadingImage);
	            } else {
		            lp.width              = ViewGroup.LayoutParams.MATCH_PARENT;
		            lp.height             = ViewGroup.LayoutParams.MATCH_PARENT;
		            loadingImage.setScaleType(ImageView.ScaleType.FIT_XY);
		            Picasso.with(this)
			            .load(AdManager.resolveImage(advertiseLoadingItem.getImage_url()))
			            .placeholder(R.drawable.fight_problem_range)
			            .fit()
			            .into(loadingImage);
	            }


	            // Show the loading screen for a while, then fetch problems online or use the local set
	            handler.postDelayed(() -> {
		            downloadProblemView.setVisibility(View.VISIBLE);
		            loadingImage.setVisibility(View.GONE);
		            // Online rivals still need the problems fetched from the server; other rival
		            // types go straight to the locally stored set.
		            if (VSManager.getInstance().getRivalType() == VSManager.RivalType.ONLINE) {
			            applyStatusBarStyle();
		            } else {
			            onProblemsLoaded(VSManager.getInstance().getLocalProblems());
		            }
	            }, PROBLEM_DELAY_MS);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(KEY_ENRRY, entry);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both the 3-second loading runnable and the 1-second local start runnable if they
        // are still pending.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests the problem list for this user and fight id; the result goes to onProblemsLoaded
     * and any failure goes to onError.
     */
    private void applyStatusBarStyle() {
        VSManager vsManager = VSManager.getInstance();
        VsNetwork.getInstance().getProblems(LOG_TAG, new VsNetwork.ResultCallback<List<Problem>>() {
            @Override
            protected void onSuccess(List<Problem> data) {
                onProblemsLoaded(data);
            }
            @Override
            protected void onFailure(Exception ex) {
                onError(ex);
            }
        }, vsManager.getUserInfo(), vsManager.getFightId());
    }

    private void onProblemsLoaded(List<Problem> data) {
        // A null or empty list from either source ends the activity with no message and no fight.
        if (data == null || data.size() == 0) {
            finish();
        } else {
            VSManager vsManager = VSManager.getInstance();
            vsManager.setProblems(data);
            fitSystemWindows();
        }
    }

    /**
     * Logs through VsNetwork first, then picks the message: a BELogicException shows the
     * server-part-exit tip and any other exception shows the timeout tip, and either way the
     * activity closes.
     */
    private void onError(Exception ex) {
        VsNetwork.getInstance().handleError(LOG_TAG, ex);
        int errId;

        if (ex instanceof BELogicException) {
            errId = R.string.fight_tip_on_err_server_part_exit;
        } else {
            errId = R.string.fight_tip_err_timeout;
        }
        showToast(getString(errId));
        finish();
    }

    private void fitSystemWindows() {
        // The download bar is set only here, jumping straight to 100 once the problems are stored.
        downloadProgress.setProgress(100);

        VSManager vsManager = VSManager.getInstance();

        // Online rivals tell the server this user is ready and continue in markReady; local rivals
        // show the ready tip and open VSActivity after one second.
        if (VSManager.getInstance().getRivalType() == VSManager.RivalType.ONLINE) {
            VsNetwork.getInstance().ready(LOG_TAG, new VsNetwork.ResultCallback<Void>() {
                @Override
                protected void onSuccess(Void data) {
                    markReady();
                }
                @Override
                protected void onFailure(Exception ex) {
                    onError(ex);
                }
            }, vsManager.getUserInfo());
        } else {
            showToast(R.string.fight_tip_on_ready);
            handler.postDelayed(this::startVSActivity, 1000L);
        }
    }

    private void markReady() {
        VSManager vsManager = VSManager.getInstance();

        // The state becomes READY before the start request, so it stays set whether the start
        // succeeds, returns false or fails.
        vsManager.setState(VSManager.VSState.READY);
        showToast(R.string.fight_tip_on_ready);

        VsNetwork.getInstance().start(LOG_TAG, new VsNetwork.ResultCallback<Boolean>() {
            @Override
            protected void onSuccess(Boolean isStart) {
                // A false result shows the wait-for-start timeout tip and closes the activity
                // without starting the fight.
                if (isStart) {
                    startVSActivity();
                } else {
                    showToast(R.string.fight_tip_wait_start_timeout);
                    finish();
                }
            }
            @Override
            protected void onFailure(Exception ex) {
                onError(ex);
            }
        }, vsManager.getUserInfo());
    }

    private void startVSActivity() {
        Intent intent = new Intent(FetchProblemActivity.this, VSActivity.class);
        // entry is forwarded under the same key, and this activity finishes so that going back
        // does not return to the loading screen.
        intent.putExtra(KEY_ENRRY, entry);
        startActivity(intent);
        finish();
    }
}
