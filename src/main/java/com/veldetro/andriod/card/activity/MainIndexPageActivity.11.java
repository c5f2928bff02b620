package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyExampleImageView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.SeniorProductGroupInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductListRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;

@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements
		GestureDetector.OnGestureListener {
	// 全局 Handler：商品和课程卡片的点击事件统一从这里分发
	private static Handler mHandler;

	// 两个内容区：商品推荐以及词组辨析课程列表
	private ScrollView commodityScrollView;
	private LinearLayout mainindex2cizubianxiLessonInfoListLayout;

	// 默认屏幕尺寸
	private int iScreenWidth = 800;
	private int iScreenHeight = 480;

	// 两个判断位：词组滚动视图加载完成、商品刷新中
	private boolean bShortPhaseWordGroupScrollViewLoadFinish = false;
	// While this is true, refreshCommodityList does nothing. It is set before the rebuild starts.
	private boolean bLoadingAllCommodity = false;

	// 上下文与商品缓存列表；refreshCommodityList 会重新填充它
	public Context contextView1;
	private ArrayList<AdOrWisdomRecord> commodityArrayList = new ArrayList<AdOrWisdomRecord>();

	protected void refreshCommodityList() {
		// 商品区是否可刷新，取决于 ScrollView 是否创建完成，以及缓存里是否已经拿到推荐数据
		 if (this.commodityScrollView != null
		 && VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList() != null
		 && VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList().size()
		 > 0 && !bLoadingAllCommodity) {
			// 把最新推荐结果拷贝到本地，后续布局创建只依赖这份快照
			bLoadingAllCommodity = true;
			// The records are copied into a local snapshot. The index sent on a tap is a position
			// in this snapshot, not in the application's live list.
			this.commodityArrayList.clear();
			this.commodityArrayList
					.addAll(VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList());
			// 商品区每次都按最新推荐结果重建
			this.commodityScrollView.removeAllViews();

			// 商品区采用“纵向若干行，每行四个推荐位”的固定布局结构
			LinearLayout commodityRow = new LinearLayout(contextView1);
			commodityRow.setOrientation(LinearLayout.VERTICAL);
			// A gravity of 1 is Gravity.CENTER_HORIZONTAL, and 17 below is Gravity.CENTER.
			commodityRow.setGravity(1);
			LinearLayout.LayoutParams params_fillparent_wrapcontent_view1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each slot is a quarter of the screen width, so with the default 800 px a slot is 200
			// px wide.
			LinearLayout.LayoutParams params_wrapcontent_view1 = new LinearLayout.LayoutParams(
					this.iScreenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams params_fillparent_fillparent_view1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams params_fillparent_wrapcontent_view2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (this.commodityArrayList.size() > 0) {
				// 商品数量不固定，按四列把整批推荐位拆成多行
				int iRowCount = (this.commodityArrayList.size()) / 4;
				if (this.commodityArrayList.size() % 4 != 0) {
					iRowCount++;
				}
				for (int i = 0; i < iRowCount; i++) {
					// 先创建当前行容器，再把该行下的若干个推荐位塞进去
					LinearLayout tempLayout = new LinearLayout(contextView1);
					tempLayout.setGravity(Gravity.LEFT);
					// The second condition stops the last row at the end of the list, so a short
					// final row gets no empty slots.
					for (int j = 0; j < 4 && (i * 4 + j) < this.commodityArrayList.size(); j++) {
						// 每个推荐位都由“点击容器 + 图片 + 标题文本”三部分组成
						// 标签使用 5 个一组区分点击容器、标题容器以及两段标题
						AdOrWisdomRecord tempCommodityAdOrWisdomRecord = this.commodityArrayList
								.get((i * 4 + j));
						// A null record leaves no view, so later slots in the row move left. Their
						// tags still use the list index, so taps still reach the right record.
						if (tempCommodityAdOrWisdomRecord != null) {
							final LinearLayout tempSlideShowLayout = new LinearLayout(
									contextView1);
							tempSlideShowLayout
									.setOrientation(LinearLayout.HORIZONTAL);
							tempSlideShowLayout.setGravity(17);
							// Each slot's four clickable views share one encoding: tag = index * 5
							// + offset, where offset is 1 to 4 for the slot, title box, first
							// title and second title. Each listener subtracts its own offset and
							// divides by 5. For index 6 the tags are 31 to 34, and (33 - 3) / 5 =
							// 6.
							tempSlideShowLayout.setTag((Integer) ((i * 4 + j) * 5 + 1));
							tempSlideShowLayout
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Integer taginteger = (Integer) v
													.getTag();
											if (taginteger != null) {
												Message msg = new Message();
												// Every part of a slot sends the same message with
												// the slot's position in commodityArrayList as obj,
												// so a tap anywhere on a slot does the same thing.
												msg.what = 261;
												msg.obj = (taginteger
														.intValue() - 1) / 5;
												// The handler is read from the static field when the
												// tap happens, not when the listener is built, so it
												// must be set before the first tap.
												mHandler.sendMessage(msg);
											}
										}
									});
							MyExampleImageView CommodityImageView = new MyExampleImageView(
									contextView1);
							CommodityImageView.setAlpha(255);
							CommodityImageView.setiImageTag(i * 4 + j);
							// Screens 960 px or wider get 20 px of vertical padding around the
							// image, and narrower ones get 10 px.
							if (this.iScreenWidth >= 960) {
								CommodityImageView.setPadding(0, 20, 0, 20);
							} else {
								CommodityImageView.setPadding(0, 10, 0, 10);
							}
							CommodityImageView.init();
							CommodityImageView.setHandler(this.mHandler);

							String strAbsoultePath = ConstantsUtil
									.getSDAbsolutePath() + "cyvofen/";
							String strImageUrl = tempCommodityAdOrWisdomRecord
									.getStrLocalImagePath();
							String strImagePath = strAbsoultePath
									+ ConstantsUtil
											.replaceFileFixToNewLoadingFile(strImageUrl);
							ConstantsUtil.setImageViewCommodityImage(
									CommodityImageView, strImagePath,
									this.iScreenWidth, this.iScreenHeight);
							LinearLayout TitleLayout = new LinearLayout(
									contextView1);
							TitleLayout.setOrientation(LinearLayout.VERTICAL);
							TitleLayout.setGravity(17);
							TitleLayout.setPadding(0, 0, 0, 0);
							TitleLayout.setTag((Integer) ((i * 4 + j) * 5 + 2));
							TitleLayout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Integer taginteger = (Integer) v.getTag();
									if (taginteger != null) {
										Message msg = new Message();
										msg.what = 261;
										msg.obj = (taginteger.intValue() - 2) / 5;
										mHandler.sendMessage(msg);
									}
								}
							});
							if (!TextUtils.isEmpty(tempCommodityAdOrWisdomRecord
									.getStrCommodityTitle1())) {
								TextView CommodityTitleTextView1 = new TextView(
										contextView1);
								CommodityTitleTextView1
										.setText(tempCommodityAdOrWisdomRecord
												.getStrCommodityTitle1());
								CommodityTitleTextView1
										.setTextColor(Color.WHITE);
								CommodityTitleTextView1.setTextSize(14);
								CommodityTitleTextView1
										.setTag((Integer) ((i * 4 + j) * 5 + 3));
								CommodityTitleTextView1
										.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												Integer taginteger = (Integer) v.getTag();
												if (taginteger != null) {
													Message msg = new Message();
													msg.what = 261;
													msg.obj = (taginteger.intValue() - 3) / 5;
													mHandler.sendMessage(msg);
												}
											}
										});
								TitleLayout
										.addView(
												CommodityTitleTextView1,
												params_fillparent_wrapcontent_view1);
							}
							if (!TextUtils.isEmpty(tempCommodityAdOrWisdomRecord
									.getStrCommodityTitle2())) {
								TextView CommodityTitleTextView2 = new TextView(
										contextView1);
								CommodityTitleTextView2
										.setTextColor(Color.WHITE);
								CommodityTitleTextView2.setText(tempCommodityAdOrWisdomRecord
										.getStrCommodityTitle2());
								
								CommodityTitleTextView2.setTextSize(22);
								CommodityTitleTextView2.setTag((Integer)((i * 4 + j) * 5) + 4);
								CommodityTitleTextView2.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Integer taginteger = (Integer) v.getTag();
										if (taginteger != null) {
											Message msg = new Message();
											msg.what = 261;
											msg.obj = (taginteger.intValue() - 4) / 5;
											mHandler.sendMessage(msg);
										}
									}
								});
								TitleLayout
										.addView(
												CommodityTitleTextView2,
												params_fillparent_wrapcontent_view1);
							}
							tempSlideShowLayout
									.addView(CommodityImageView,
											params_fillparent_wrapcontent_view1);
							tempSlideShowLayout
									.addView(
											TitleLayout,
											params_fillparent_wrapcontent_view1);
							tempLayout.addView(tempSlideShowLayout,
									params_wrapcontent_view1);
						}
					}
					commodityRow.addView(tempLayout,
							params_fillparent_wrapcontent_view2);
				}
			}
			// A ScrollView accepts only one direct child. The grid is added as that single child
			// after removeAllViews clears the old one.
			this.commodityScrollView.addView(commodityRow,
					params_fillparent_fillparent_view1);
		} 
	}

	protected void refreshMainIndexCiyubianxiLessonInfoList() {
		// 可试用课程数默认为 2，有商品记录时以第一条记录为准
		int iCanTryCount = 2;
		// The try count comes only from the first product record. If that record is null, the
		// method returns before any views are removed.
		if (VeldetroApplication
				.getInstance().getSeniorProductListRecordList().size() > 0) {
			SeniorProductListRecord tempSeniorProductListRecord = VeldetroApplication
					.getInstance().getSeniorProductListRecordList().get(0);
			if (tempSeniorProductListRecord == null) {
				return;
			} else {
				iCanTryCount = tempSeniorProductListRecord
						.getiCanTryWordGroupCount();
			}
		}
		// 词组页本质上也是“两列一行”的卡片网格
		// 先按两列算出整行数，余下的单个课程稍后再补一行
		int iRowCount = VeldetroApplication.getInstance()
				.getSeniorProductGroupInfoRecordList().size() / 2;
		if (iRowCount != 0) {
			double temptBeginLoadingLessonDate = System.currentTimeMillis();
			if (this.mainindex2cizubianxiLessonInfoListLayout != null
					&& VeldetroApplication.getInstance()
							.getSeniorProductGroupInfoRecordList() != null) {
				// Old rows are removed first, so a repeated call replaces the grid instead of
				// adding another one.
				this.mainindex2cizubianxiLessonInfoListLayout.removeAllViews();
				LinearLayout tempLayout1 = new LinearLayout(contextView1);
				tempLayout1.setOrientation(LinearLayout.VERTICAL);
				tempLayout1.setGravity(1);
				LinearLayout.LayoutParams params_fillparent_wrapcontent_view1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams params_fillparent_fillparent_view1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				LinearLayout.LayoutParams params_fillparent_wrapcontent_view2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams params_wrapcontent_fillparent_view1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				if (VeldetroApplication.getInstance()
						.getSeniorProductGroupInfoRecordList().size() > 0) {
					// An odd count adds one row, which holds only the last group.
					if((VeldetroApplication.getInstance()
							.getSeniorProductGroupInfoRecordList().size() % 2) != 0)
						iRowCount = iRowCount + 1;
					for (int i = 0; i < iRowCount; i++) {
						LinearLayout tempLayout2 = new LinearLayout(
								contextView1);
						tempLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
						tempLayout2.setPadding(10, 5, 10, 5);
						for (int j = 0; j < 2; j++) {
							// j 为当前卡片所在的列
							if ((((i * 2) + j) < VeldetroApplication.getInstance()
									.getSeniorProductGroupInfoRecordList().size())) {
								SeniorProductGroupInfoRecord tempSeniorProductGroupInfoRecord = VeldetroApplication
										.getInstance()
										.getSeniorProductGroupInfoRecordList()
										.get((i * 2) + j);
								// A null group leaves its column empty and adds no placeholder.
								if (tempSeniorProductGroupInfoRecord != null) {
									boolean bIsActive = false;
									if(tempSeniorProductGroupInfoRecord.getiActive() == 1)
										bIsActive = true;
									final LinearLayout tempLayout3 = new LinearLayout(
											contextView1);
									tempLayout3
											.setOrientation(LinearLayout.HORIZONTAL);
									// Screens wider than 480 px get more padding and larger text
									// throughout the card.
									if(iScreenWidth > 480)
									tempLayout3.setPadding(10, 0, 0, 0);
									else
										tempLayout3.setPadding(5, 0, 0, 0);
									tempLayout3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
									if (!VeldetroApplication.getInstance()
											.isbUseNightMode())
										tempLayout3
												.setBackgroundResource(R.drawable.mainindex2cizubianxilessonbackground1);
									else
										tempLayout3
												.setBackgroundResource(R.drawable.mainindex2cizubianxilessonbackground1_night);

									// Lesson cards use the same scheme with a stride of 3: the
									// number view gets offset 0, the card gets 1 and the left
									// block gets 2. For group index 5 the tags are 15, 16 and 17,
									// and (17 - 2) / 3 = 5.
									tempLayout3
											.setTag((Integer) (((i * 2) + j) * 3 + 1));
									tempLayout3
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Integer taginteger = (Integer) v
															.getTag();
													if (taginteger != null) {
														Message msg = new Message();
														msg.what = 280;
														msg.obj = (taginteger
																.intValue() - 1) / 3;
														mHandler.sendMessage(msg);
													}
												}
											});
									LinearLayout tempLayout4 = new LinearLayout(
											contextView1);
									tempLayout4
											.setOrientation(LinearLayout.HORIZONTAL);
									// An active group (getiActive() == 1) and an inactive one use
									// different backgrounds for the left block.
									if(bIsActive)
									tempLayout4.setBackgroundResource(R.drawable.mainindex2cizubianxilessonleftactivebackground1);
									else
									tempLayout4.setBackgroundResource(R.drawable.mainindex2cizubianxilessonleftnotactivebackground2);
									tempLayout4.setTag((Integer)(((i * 2) + j) * 3 + 2));
									tempLayout4
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Integer taginteger = (Integer) v
															.getTag();
													if (taginteger != null) {
														Message msg = new Message();
														msg.what = 280;
														msg.obj = (taginteger
																.intValue() - 2) / 3;
														mHandler.sendMessage(msg);
													}
												}
											});
									LinearLayout tempLayout5 = new LinearLayout(
											contextView1);
									tempLayout5
											.setOrientation(LinearLayout.VERTICAL);
									TextView coureseTextView = new TextView(
											contextView1);
									coureseTextView.setText("课程");
									if(iScreenWidth > 480)
										coureseTextView.setPadding(10, 20, 10, 20);
									else
										coureseTextView.setPadding(5, 5, 5, 5);
									coureseTextView.setTextColor(Color.WHITE);
									coureseTextView.setTextSize(16);
									boolean bNeedAddLessonSpecialStatus = true;
									LinearLayout tempLayout7 = new LinearLayout(
											contextView1);
									tempLayout7
											.setOrientation(LinearLayout.HORIZONTAL);
									// 是否属于可试用的课程
									if(((i * 2) + j) < iCanTryCount){
										bNeedAddLessonSpecialStatus = false;
									}else{
										if(!bIsActive){
										// 将锁这个图片加入
											tempLayout7.setPadding(10, 10, 10, 0);
											tempLayout7.setBackgroundResource(R.drawable.mainindex2cizubianxilessonlock1);
										}
									}
									tempLayout5
											.addView(
													coureseTextView,
													params_fillparent_wrapcontent_view1);
									if (bNeedAddLessonSpecialStatus)
										tempLayout5.addView(tempLayout7,
												params_fillparent_wrapcontent_view1);
									LinearLayout tempLayout6 = new LinearLayout(
											contextView1);
									tempLayout6
											.setOrientation(LinearLayout.VERTICAL);
									tempLayout6.setPadding(10, 10, 10, 10);
									tempLayout6
											.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
									TextView tempNumberView1 = new TextView(
											contextView1);
									// The group number is padded to two digits, so 7 is shown as
									// "07" and 12 stays "12".
									String tempFormatString = String.format("%02d", tempSeniorProductGroupInfoRecord.getiGroupNum());
									tempNumberView1.setText(tempFormatString);
									// The custom typeface is applied only when the application has
									// one. Otherwise the default typeface stays.
									if(VeldetroApplication.getInstance().getTfMainIndexNumber() != null)
										tempNumberView1.setTypeface(VeldetroApplication.getInstance().getTfMainIndexNumber());
									tempNumberView1.setTextColor(Color.WHITE);
									if(iScreenWidth > 480)
										tempNumberView1.setTextSize(40);
									else
										tempNumberView1.setTextSize(20);
									tempNumberView1.setPadding(0, 15, 0, 15);
									tempNumberView1
											.setTag((Integer) (((i * 2) + j) * 3));
									tempNumberView1
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Integer taginteger = (Integer) v
															.getTag();
													if (taginteger != null) {
														Message msg = new Message();
														msg.what = 280;
														msg.obj = (taginteger.intValue()) / 3;
														mHandler.sendMessage(msg);
													}
												}
											});
									tempLayout6
											.addView(tempNumberView1,
													params_wrapcontent_fillparent_view1);
									tempLayout4
											.addView(tempLayout5,
													params_fillparent_wrapcontent_view1);
									tempLayout4
											.addView(tempLayout6,
													params_wrapcontent_fillparent_view1);
									tempLayout3
											.addView(tempLayout4,
													params_fillparent_wrapcontent_view1);
									int iWordGroupWordRecordCount = tempSeniorProductGroupInfoRecord
											.getWordGroupWordRecordList()
											.size();
									// A group with no words gets only the left block, with no word
									// list beside it.
									if (iWordGroupWordRecordCount > 0) {
										LinearLayout tempLayout = new LinearLayout(
												contextView1);
										tempLayout
												.setOrientation(LinearLayout.VERTICAL);
										tempLayout.setPadding(1, 1, 1, 1);
										tempLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
										// 将单词列表按每行两个显示出来
										for (int k = 0; k < iWordGroupWordRecordCount; k++) {
											LinearLayout tempWordListLayout = new LinearLayout(
													contextView1);
											tempWordListLayout.setOrientation(LinearLayout.HORIZONTAL);
											tempWordListLayout.setPadding(2, 0, 0, 0);
											tempWordListLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
											String strFirstWord = tempSeniorProductGroupInfoRecord
													.getWordGroupWordRecordList()
													.get(k).getStrWord();

											TextView tempView1 = new TextView(
													contextView1);
											tempView1.setPadding(2, 0, 0, 0);
											tempView1.setText(strFirstWord);
											tempView1.setTextColor(Color.GRAY);
											tempView1.setTextSize(12);
											// Word width comes in three steps: 130 px from 960 px
											// up, one eighth of the screen below 640 (60 px at
											// 480), and 100 px in between.
											if (this.iScreenWidth >= 960) {
												tempView1.setWidth(130);
											} else if (this.iScreenWidth < 640) {
												tempView1
														.setWidth(this.iScreenWidth / 8);
											} else {
												tempView1.setWidth(100);
											}
											// Single-line mode keeps a long word from wrapping
											// inside its fixed width.
											tempView1.setSingleLine(true);
											tempWordListLayout.addView(tempView1,
													params_fillparent_wrapcontent_view1);
											if ((k + 1) < iWordGroupWordRecordCount) {
												String strSecondWord = tempSeniorProductGroupInfoRecord
														.getWordGroupWordRecordList()
														.get(k + 1).getStrWord();
												TextView tempView2 = new TextView(
														contextView1);
												tempView2.setPadding(5, 0, 0, 0);
												tempView2.setText(strSecondWord);
												tempView2.setTextColor(Color.GRAY);
												tempView2.setTextSize(12);
												if (this.iScreenWidth >= 960) {
													tempView2.setWidth(130);
												} else if (this.iScreenWidth < 640) {
													tempView2
															.setWidth(this.iScreenWidth / 8);
												} else {
													tempView2.setWidth(100);
												}
												tempView2.setSingleLine(true);
												tempWordListLayout.addView(tempView2,
														params_fillparent_wrapcontent_view1);
												k = k + 1;
											}
											tempLayout.addView(tempWordListLayout,
													params_fillparent_wrapcontent_view1);
										}
										tempLayout3.addView(tempLayout,
												params_fillparent_wrapcontent_view1);
									}
									tempLayout2.addView(tempLayout3,
											params_fillparent_wrapcontent_view1);
								}
							}else{
								// 当为空出来的地方时的空白处理
								LinearLayout tempPaddingLayout = new LinearLayout(
										contextView1);
								tempPaddingLayout
										.setOrientation(LinearLayout.HORIZONTAL);
								tempPaddingLayout.setPadding(0, 0, 0, 0);
								tempPaddingLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
								tempPaddingLayout.setBackgroundResource(R.drawable.mainindex2cizubianxilessonbackground2);
								tempLayout2.addView(tempPaddingLayout,
										params_fillparent_wrapcontent_view1);
								break;
							}
						}
						tempLayout1.addView(tempLayout2,
								params_fillparent_wrapcontent_view2);
					}
					// This is set only after a grid with at least one group has been built.
					this.bShortPhaseWordGroupScrollViewLoadFinish = true;
				} 
				this.mainindex2cizubianxiLessonInfoListLayout.addView(
						tempLayout1, params_fillparent_fillparent_view1);
			}
			
		}
	}

}
