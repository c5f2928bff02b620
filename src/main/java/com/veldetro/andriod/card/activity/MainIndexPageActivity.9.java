package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.Slide.SlideView;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.manage.TipsViewManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity
		implements GestureDetector.OnGestureListener  
{

	private boolean bGestorDown = false;
	private GestureDetector detector;

	// The handler is static, so every tips view and dialog button posts to the same handler.
	private static Handler mHandler;

	private int iScreenWidth = 800;

	private UserExampleRecord mUserExampleRecord = null;

	private boolean bShowTipsView = false;
	private boolean bShowOfflineDownloadNoticeTipsView = false;
	private boolean bShowServerExceptionTipsView = false;
	private boolean bShowTipsViewOfXiaohuoban = false;

	// Tips View整个父Layout
	private RelativeLayout mainIndexTipsLayout;

	private SlideView SlideViewBottom;
	private SlideView SlideViewTop;
	private SlideView SlideViewBottom2;

	private boolean bDisplayCommodityLayout = false;
	private RelativeLayout commodityListLayout;

	private boolean bDisplayCommodityBookDetailLayout = false;
	private RelativeLayout commodityBookDetailLayout;

	private Animation anmiBottomOut;

	public void showFirstTodayPlanFinishTipsLayout() {

		try {
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
				// This tip is only shown when no other tip is visible, so it never replaces one
				// already on screen.
				if (mainIndexTipsLayout.getVisibility() != View.VISIBLE) {
					// remove掉全部
					mainIndexTipsLayout.removeAllViews();
					View layout = TipsViewManager.getInflateView2(this, 700);
					if (layout != null) {
						TipsPatternView tipsPatternView = TipsViewManager
								.getTipsPatternViewFromLayout(layout, 700);
						if (tipsPatternView != null && mainIndexTipsLayout != null) {
							tipsPatternView.setmHandler(mHandler);

							int iDayWordCount = mUserExampleRecord.getiTodayFinishStudyWordCount();
							// Minutes are estimated at about 0.666 per word, truncated, then
							// rounded up to the next multiple of 5. For example, 40 words gives
							// 26.64, truncated to 26 and rounded to 30. 30 words gives 19.98,
							// which becomes 20. 0 words stays 0.
							int iDayTime = (int) (iDayWordCount * 0.666f);
							// 向上取整到5的倍数
							if (iDayTime % 5 != 0) {
								iDayTime = (1 + (iDayTime / 5)) * 5;
							}

							String strText1 = String.format("恭喜哟～您今天已经完成了%d个单词  \n这%d个单词会在明天再重复出现一次", iDayWordCount,
									iDayWordCount);
							String strText2 = String.format("(大约会花去你%d分钟左右的时间) ", iDayTime);

							tipsPatternView.strText1 = strText1;
							tipsPatternView.strText2 = strText2;

							tipsPatternView.setLayoutView(layout);

							mainIndexTipsLayout.addView(tipsPatternView);

							mainIndexTipsLayout.setVisibility(View.VISIBLE);
							Animation anmiEnter = AnimationUtils.loadAnimation(MainIndexPageActivity.this,
									R.anim.layout_animation_enter);
							mainIndexTipsLayout.startAnimation(anmiEnter);
							bShowTipsView = true;
							// The application-wide tips flag is set along with the activity's own
							// flag.
							VeldetroApplication.getInstance().setbShowTipsView(true);
							// 记录在Settings里面
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
							SharedPreferences.Editor edit = settings.edit();
							edit.putInt("first_today_plan_finish_tips", 1);
							edit.commit();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showMoreDataSelectTipsLayout() {

		try {
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
	
				// remove掉全部
				mainIndexTipsLayout.removeAllViews();
				View layout = TipsViewManager.getInflateView2(this, 713);
				if (layout != null) {
					TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout,
							713);
					if (tipsPatternView != null && mainIndexTipsLayout != null) {
						tipsPatternView.setmHandler(mHandler);
						tipsPatternView.setiWidth(iScreenWidth);

						// When nothing needs review, the tips view is given 50 as its iMoreData
						// value.
						if (mUserExampleRecord.getiNeedReviewWordCount() == 0) {
							tipsPatternView.iMoreData = 50;
						} else {
							tipsPatternView.iMoreData = mUserExampleRecord.getiNeedReviewWordCount();
						}
						
						tipsPatternView.bHaveWordFriend = mUserExampleRecord.isbCanUseWordFriend();

						tipsPatternView.setLayoutView(layout);

						mainIndexTipsLayout.addView(tipsPatternView);

						mainIndexTipsLayout.setVisibility(View.VISIBLE);
						
						mainIndexTipsLayout.setGravity(Gravity.LEFT|Gravity.TOP);
						Animation anmiEnter = AnimationUtils.loadAnimation(MainIndexPageActivity.this, R.anim.layout_animation_enter);
						mainIndexTipsLayout.startAnimation(anmiEnter);
						bShowTipsView = true;
						VeldetroApplication.getInstance().setbShowTipsView(true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showOfflineDownloadNoticeSelectTipsLayout() {

		try {
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {

				// remove掉全部
				mainIndexTipsLayout.removeAllViews();
				View layout = TipsViewManager.getInflateView2(this, 715);
				if (layout != null) {
					TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout,
							715);
					if (tipsPatternView != null && mainIndexTipsLayout != null) {
						tipsPatternView.setmHandler(mHandler);
						tipsPatternView.setiWidth(iScreenWidth);

						tipsPatternView.setLayoutView(layout);

						mainIndexTipsLayout.addView(tipsPatternView);

						// Failing to set the background does not stop the notice from being shown.
						try {
							mainIndexTipsLayout
									.setBackgroundResource(R.color.loading_tips_background2);
						} catch (Exception e) {
							e.printStackTrace();
						}

						mainIndexTipsLayout.setVisibility(View.VISIBLE);
						mainIndexTipsLayout.setGravity(Gravity.LEFT|Gravity.TOP);
						Animation anmiEnter = AnimationUtils.loadAnimation(MainIndexPageActivity.this, R.anim.layout_animation_enter);
						mainIndexTipsLayout.startAnimation(anmiEnter);
						bShowOfflineDownloadNoticeTipsView = true;
						bShowTipsView = true;
						VeldetroApplication.getInstance().setbShowTipsView(true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showMoreDataSelectTipsLayout2() {

		try {
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {

				// remove掉全部
				mainIndexTipsLayout.removeAllViews();
				// This clears the general tips flag and sets only the Xiaohuoban flag, so keyBack
				// takes its dedicated branch back to the 713 tips.
				bShowTipsView = false;

				View layout = TipsViewManager.getInflateView2(this, 714);
				if (layout != null) {
					TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout,
							714);
					if (tipsPatternView != null && mainIndexTipsLayout != null) {
						tipsPatternView.setmHandler(mHandler);
						tipsPatternView.setiWidth(iScreenWidth);

						tipsPatternView.setLayoutView(layout);

						mainIndexTipsLayout.addView(tipsPatternView);

						mainIndexTipsLayout.setVisibility(View.VISIBLE);
						
						mainIndexTipsLayout.setGravity(Gravity.LEFT|Gravity.TOP);
						
						Animation anmiEnter = AnimationUtils.loadAnimation(MainIndexPageActivity.this, R.anim.layout_animation_enter);
						mainIndexTipsLayout.startAnimation(anmiEnter);
						bShowTipsViewOfXiaohuoban = true;
						VeldetroApplication.getInstance().setbShowTipsView(true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showTwoTodayNotComeTipsLayout() {
		try {
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
				if (mainIndexTipsLayout.getVisibility() != View.VISIBLE) {
					// remove掉全部
					mainIndexTipsLayout.removeAllViews();
					View layout = TipsViewManager.getInflateView2(this, 701);
					if (layout != null) {
						TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout,
								701);
						if (tipsPatternView != null && mainIndexTipsLayout != null) {
							tipsPatternView.setmHandler(mHandler);

							tipsPatternView.setLayoutView(layout);

							mainIndexTipsLayout.addView(tipsPatternView);

							mainIndexTipsLayout.setVisibility(View.VISIBLE);
							Animation anmiEnter = AnimationUtils.loadAnimation(MainIndexPageActivity.this,
									R.anim.layout_animation_enter);
							mainIndexTipsLayout.startAnimation(anmiEnter);
							bShowTipsView = true;
							VeldetroApplication.getInstance().setbShowTipsView(true);
							// 记录在Settings里面
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
							SharedPreferences.Editor edit = settings.edit();
							edit.putInt("two_days_not_come_tips", 1);
							edit.commit();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    { 
	        // A null event counts as a back press. Requiring repeat count 0 stops a held back key
	        // from firing keyBack repeatedly.
	        if(event==null)
	        {
	            	keyBack();
	        }
	        else if(event.getRepeatCount() == 0)
	        {
	            keyBack();
	        }   
	    } 
	    // false is returned for every key, including back, after keyBack has run.
	    return false; 
	}

	/**
	 * 按下键盘back键的处理消息
	 */
	private void keyBack() {

		if (bDisplayCommodityBookDetailLayout) {
			// 隐藏
			bDisplayCommodityBookDetailLayout = false;
			if (commodityBookDetailLayout != null) {
				commodityBookDetailLayout.setVisibility(View.GONE);
				commodityBookDetailLayout.startAnimation(anmiBottomOut);
			}
		} else if (bShowTipsViewOfXiaohuoban) {
			// Backing out of the 714 tips view reopens the 713 tips view instead of closing tips
			// altogether.
			bShowTipsViewOfXiaohuoban = false;
			showMoreDataSelectTipsLayout();
		} else if (bShowTipsView && !bShowOfflineDownloadNoticeTipsView) {
			if (mHandler != null) {
				Message messageLogin = new Message();
				messageLogin.what = 375;
				mHandler.sendMessage(messageLogin);
			}

		} else if (bDisplayCommodityLayout) {
			// 隐藏
			bDisplayCommodityLayout = false;
			// Clearing this flag lets onFling react again and unlocks all three slide views that
			// were locked while the list was open.
			VeldetroApplication.getInstance().setbScrollEventMove(false);
			if (commodityListLayout != null) {
				commodityListLayout.setVisibility(View.GONE);
				commodityListLayout.startAnimation(anmiBottomOut);
			}

			if (SlideViewTop != null) {
				SlideViewTop.setmLockSlide(false);
			}
			if (SlideViewBottom != null) {
				SlideViewBottom.setmLockSlide(false);
			}
			if (SlideViewBottom2 != null) {
				SlideViewBottom2.setmLockSlide(false);
			}
		} else {

			try {
				// This warning is shown before the quit dialog while downloaded files are still
				// being unzipped. It includes the remaining count when that count is known.
				if (VeldetroApplication.getInstance().isbUnZipingWordTopicZipFileToFolder()) {
					String strText = "注意：正在解压下载的文件，请稍候...";
					if (VeldetroApplication.getInstance().getiUnzipFileCount() > 0) {
						strText = String.format("注意：还有%d文件未解压，正在解压中,请稍候...", VeldetroApplication
								.getInstance().getiUnzipFileCount());
					}
					ConstantsUtil.popupToastByText(MainIndexPageActivity.this, strText,
							6000);
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				AlertDialog quitDialog = new AlertDialog.Builder(MainIndexPageActivity.this)
						.setTitle("退出程序")
						.setMessage("客官，您这是要退出 百词斩？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {// 退出按钮
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Message message = new Message();
								message.what = 400;
								mHandler.sendMessage(message);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {// 取消按钮
							@Override
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						}).create();

				if (quitDialog != null) {
					quitDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message message = new Message();
				message.what = 400;
				mHandler.sendMessage(message);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Message message = new Message();
				message.what = 400;
				mHandler.sendMessage(message);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		// super runs first so child views still receive the touch, and its result is ignored. If
		// anything throws, the event is reported as consumed.
		boolean bTouch = true;
		try {
			super.dispatchTouchEvent(paramMotionEvent);
			bTouch = detector.onTouchEvent(paramMotionEvent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return detector.onTouchEvent(event);
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		this.bGestorDown = true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// Flings are ignored while a scroll is in progress or a tips or server-exception view is
		// showing.
		if (VeldetroApplication.getInstance().isbScrollEventMove() || bShowTipsView
				|| bShowServerExceptionTipsView) {
			return false;

		} else {
			int diffX = (int)Math.abs(e1.getX() - e2.getX());

			// Horizontal travel under 50 px is not treated as a page swipe.
			if (diffX < 50)
			{
				 return false;
			}

			boolean bDirection = false;

			// A right-to-left swipe sends 346 and a left-to-right swipe sends 345. The method
			// returns true only when a message was sent.
			if (e1.getX() > e2.getX()) {

				// 从右往左滑动
				if ((e1.getX() - e2.getX()) >= 50.0f) {
					bDirection = true;
					Message messageLogin = new Message();
					messageLogin.what = 346;
					mHandler.sendMessage(messageLogin);
				}
			} else if (e1.getX() < e2.getX()) {
				// 从左往右滑动
				if ((e2.getX() - e1.getX()) >= 50.0f) {
					bDirection = true;
					Message messageLogin = new Message();
					messageLogin.what = 345;
					mHandler.sendMessage(messageLogin);
				}
			}

			return bDirection;
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
