/*
 * Abstract RelativeLayout base for the example screens. It holds the state that the owner sets
 * through setters before calling setLayoutView: the problem record, the outgoing Handler, tween
 * animations and screen size. Subclasses override setLayoutView to look up their child views and
 * attach listeners. Those listeners report user actions to the owner by sending what-coded
 * Messages to mHandler. Nearly every other hook here is an empty default, so calling it on a
 * subclass that does not override it does nothing.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;

public abstract class ExamplePatternView extends RelativeLayout {
	
	//表示例题的对象
	public OneProblemInfoRecord problemRecord = null;
	//表示四选一练习类型的例句移植到错词那个类的对象的属性
	public ExampleRecord exampleRecordWordVsError = null;
	
	//表示当前的单词图片的下载情况，如果为false，说明下载失败，否则说明下载成功
	public boolean bWordImageLoadSuccsss = true;

	
	//例题的类型
	public int topicId = 0;

	/**
	 * The owner's handler: subclasses send click and mode messages to it, so it must be set before
	 * any button can be tapped.
	 */
	public Handler mHandler ;
	
	//界面包含的10种补间动画
	public Animation anmiEnlarge;
	public Animation anmiReduce;
	public Animation anmiTopOut;
	public Animation anmiBottomOut;
	public Animation anmiBottomIn;
	public Animation anmiTopIn;
	public Animation anmiRightIn;
	public Animation anmiLeftIn;
	/**
	 * The ad and loading views play this on their close button when they reveal it; when null, the
	 * button just appears.
	 */
	public Animation anmiEnter;
	public Animation anmiTopOutHalf;
	
	//是否设置移动动画
	public boolean bWikiAccelearte = true;
	
	//手机屏幕的分辨率,默认是WVGA(800*480)
	public int iScreenWidth = 800;
	/**
	 * These defaults apply when the setters are not called; the ad view stretches its image to
	 * these sizes.
	 */
	public int iScreenHeight = 480;
	//加载界面中的进度条信息
	public int iLoadingProgress = 0;
	
	public boolean bProduceFinish = false;
	
	//是否需要显示新用户的学习提示内容
	public boolean bDisplayUserTips = false;
	//是否隐藏置顶按钮
	public boolean bHiddenZhanButton = false;
	//新用户提示的类型
	public int iNewUserTipsType = 0;
	
	public ExamplePatternView(Context context) {
		super(context);
	}
	
	public ExamplePatternView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public ExamplePatternView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	//例题的类型
	public int getTopicId() {
		return topicId;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
	//设置问题的内容
	public OneProblemInfoRecord getProblemRecord() {
		return problemRecord;
	}
	/**
	 * Call this before setLayoutView, since subclasses read the record while building their views.
	 */
	public void setProblemRecord(OneProblemInfoRecord problemRecord) {
		this.problemRecord = problemRecord;
	}
	
	//设置Handler回调
	public Handler getmHandler() {
		return mHandler;
	}
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	//是否设置所有的按钮显示
	public void setAllButtonDisplay(boolean bDisplay){}
	//设置置顶按钮的是否显示
	public void setZhanButtonDisplay(boolean bDisplay){}

	//动画的设置
	public Animation getAnmiTopOutHalf() {
		return anmiTopOutHalf;
	}
	public void setAnmiTopOutHalf(Animation anmiTopOutHalf) {
		this.anmiTopOutHalf = anmiTopOutHalf;
	}
	
	public boolean isbWikiAccelearte() {
		return bWikiAccelearte;
	}
	public void setbWikiAccelearte(boolean bWikiAccelearte) {
		this.bWikiAccelearte = bWikiAccelearte;
	}
	
	public void setAnmiEnlarge(Animation anmiEnlarge) {
		this.anmiEnlarge = anmiEnlarge;
	}
	public void setAnmiReduce(Animation anmiReduce) {
		this.anmiReduce = anmiReduce;
	}

	/**
	 * Subclasses read the field when their delayed reveal runs, so it may be set after
	 * setLayoutView.
	 */
	public void setAnmiEnter(Animation anmiEnter) {
		this.anmiEnter = anmiEnter;
	}
	public void setAnmiLeftIn(Animation anmiLeftIn) {
		this.anmiLeftIn = anmiLeftIn;
	}

	public void setAnmiRightIn(Animation anmiRightIn) {
		this.anmiRightIn = anmiRightIn;
	}

	public void setAnmiTopIn(Animation anmiTopIn) {
		this.anmiTopIn = anmiTopIn;
	}

	public void setAnmiBottomIn(Animation anmiBottomIn) {
		this.anmiBottomIn = anmiBottomIn;
	}

	public Animation getAnmiTopOut() {
		return anmiTopOut;
	}
	public void setAnmiTopOut(Animation anmiTopOut) {
		this.anmiTopOut = anmiTopOut;
	}
	
	public Animation getAnmiBottomOut() {
		return anmiBottomOut;
	}
	public void setAnmiBottomOut(Animation anmiBottomOut) {
		this.anmiBottomOut = anmiBottomOut;
	}	
	
	//设置图片的界面的SIZE
	public int getiScreenHeight() {
		return iScreenHeight;
	}

	public void setiScreenHeight(int iScreenHeight) {
		this.iScreenHeight = iScreenHeight;
	}

	public int getiScreenWidth() {
		return iScreenWidth;
	}

	/**
	 * Set both sizes before setLayoutView; the ad view reads them only while loading its image.
	 */
	public void setiScreenWidth(int iScreenWidth) {
		this.iScreenWidth = iScreenWidth;
	}
	
	//设置界面中的控件
	public void setLayoutView(View view){}
	
	//改变当前播放的单词
	public void  changeCurPlayWord(int index, boolean bPlayFinish){}
	//动态创建界面的控件，加入到父类对象中	
	public void produceView(){}
	//播放动画
	public void playAnmi(){}
	//标识播放动画停止
	public void stopPlayAnim(){}
	//通知可以进行声音播放
	public void canPlayNotify(){}

	//设置手势识别
	public void setGestureDetector(GestureDetector gestureDetector){
		
	}
	//刷新学习提示
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick){
		// By default no tips are refreshed and false is returned.
		return false;
	}

	//对练习界面中的进度条设定其需要达到的数值,设置从1-100的进度条，表示进度条
	public void setProgress(int iProgress){}
	/**
	 * Returns the stored field, which starts at 0 and changes only in subclasses that write it,
	 * such as the loading view's setProgress.
	 */
	public int getProgress(){
		return this.iLoadingProgress;
	}
	
	//恢复按钮的颜色接口
	public void restoreZhanButtonStatus(){}
	
	//动态改变单词的下横线的样式
	public void modifyWordUnderStates(String strWord, boolean bDisplayUnderLine){

	}
	
	//刷新四选一选项
	public void refreshFourSelectDisplayState(){
	}
	//刷新单词的中文意思
	public void refreshSentenceWordMeans(){
		
	}
	
	//单词图片下载中
	public void downloadingWordImage(){
		//the default is empty
	}
	
	public void downloadWordImageFinish(){
		//the default is empty
	}
	
	//恢复图片的显示
	public void restoreBmpDisplay(String strBmpPath){
		
	}
	
	//TTS朗读文本
	public void voiceTTSText(String strText){

	}
	//修改当前音量状态显示
	public void changeVoiceTTSVolumeStatus(double dbVolume){
	
	}
	
	//开始语音合成
	public void beginVoiceTTS(){
	
	}
	//停止声音播放
	public void stopVoiceTTS(){
	
	}
	//取消语音合成
	public void cancelVoiceTTS(){
	
	}
	
	public void defaultDisplayTips(){
		
	}
	
	public void doright() {
		//the default is empty
	}

	public void doerror() {
		//the default is empty
	}

	
}
