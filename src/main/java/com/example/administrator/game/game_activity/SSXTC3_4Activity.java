/*
 * Runs a four-round counting game driven by a remote's centre key. onKeyDown starts the game,
 * closes the guide or ends the activity, and otherwise passes the press to handleFocusedClick,
 * which compares the focused digit button with answerIndex. startRound draws a random left count
 * and picks add or delete. Through chained Handler delays it reveals the items, computes the right
 * count and the answer, and only then sets inputEnabled. A correct digit marks progress and starts
 * the next round after 500 ms; a wrong one costs score through showError; a correct answer in
 * stage 4 goes to showSuccess, which sets stage 5 so the next press finishes. All game state lives
 * in fields shared by these callbacks, which all run on the main thread.
 */
package com.example.administrator.game.game_activity;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.ImageLoader;

import java.io.IOException;
import java.util.concurrent.ThreadLocalRandom;

public class SSXTC3_4Activity extends BaseActivity {

    /**
     * Logo picture, loaded once in onCreate.
     */
    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb2_3_age;
    /**
     * Stays hidden until showSuccess writes the final score here and makes it visible.
     */
    @BindView(R.id.ssbb2_3_tv)
    TextView ssbb2_3_tv;

    /**
     * Game background, loaded once in onCreate.
     */
    @BindView(R.id.ssbb2_3_pic2)
    ImageView ssbb2_3_pic2;
    /**
     * Progress marker that gets the stage 1 plan picture after a correct answer in stage 1.
     */
    @BindView(R.id.ssbb2_3_left_pic)
    ImageView ssbb23LeftPic;
    /**
     * Progress marker for stage 2.
     */
    @BindView(R.id.ssbb2_3_left_pic1)
    ImageView ssbb23LeftPic1;
    /**
     * Full-screen overlay for the home, guide and success pictures; the centre key clears it
     * before starting or answering.
     */
    @BindView(R.id.ssbb2_3_pic)
    ImageView ssbb23Pic;
    /**
     * Guide button: when it holds focus, the centre key shows the guide instead of answering.
     */
    @BindView(R.id.ssbb2_3_left_guize)
    ImageView ssbb23LeftGuize;
    /**
     * Left operand picture, an animated count of itemCount.
     */
    @BindView(R.id.ssbb2_3_yuansuan_left)
    ImageView ssbb23YuansuanLeft;
    /**
     * Operator picture, add or delete according to addMode.
     */
    @BindView(R.id.ssbb2_3_yuansuan_zhong)
    ImageView ssbb23YuansuanZhong;
    /**
     * Right operand picture, an animated count of extraCount, shown when the last extra item
     * settles.
     */
    @BindView(R.id.ssbb2_3_yuansuan_right)
    ImageView ssbb23YuansuanRight;
    /**
     * Shows the digit the player chose; cleared at each round start and 500 ms after a wrong
     * answer.
     */
    @BindView(R.id.ssbb2_3_yuansuan_jg)
    ImageView ssbb23YuansuanJg;
    /**
     * Error overlay for a wrong choice, cleared together with the result picture.
     */
    @BindView(R.id.ssbb2_3_yuansuan_jg1)
    ImageView ssbb23YuansuanJg1;
    /**
     * Digit buttons 0 to 9 (this and the sz fields below); the focused one's id is the player's
     * answer. answerIndex never exceeds 5, so digits 6 to 9 are always wrong.
     */
    @BindView(R.id.ssbb2_3_sz0)
    ImageView ssbb23Sz0;
    @BindView(R.id.ssbb2_3_sz1)
    ImageView ssbb23Sz1;
    @BindView(R.id.ssbb2_3_sz2)
    ImageView ssbb23Sz2;
    @BindView(R.id.ssbb2_3_sz3)
    ImageView ssbb23Sz3;
    @BindView(R.id.ssbb2_3_sz4)
    ImageView ssbb23Sz4;
    @BindView(R.id.ssbb2_3_sz5)
    ImageView ssbb23Sz5;
    /**
     * Row holding the itemCount items of the left operand, emptied at each round start.
     */
    @BindView(R.id.ssxtc_ll1)
    LinearLayout ssxtc_ll1;
    /**
     * Row holding the extraCount items added or taken away, emptied at each round start.
     */
    @BindView(R.id.ssxtc_ll2)
    LinearLayout ssxtc_ll2;

    //阶段 0游戏开始，1——4一二三四阶段 5结束
    private int stage = 0;
    /**
     * Progress marker for stage 3.
     */
    @BindView(R.id.ssbb2_3_left_pic3)
    ImageView ssbb23LeftPic3;
    /**
     * Progress marker for stage 4, filled by showSuccess rather than by the correct-answer branch.
     */
    @BindView(R.id.ssbb2_3_left_pic4)
    ImageView ssbb23LeftPic4;
    //音频相关
    private AssetManager assetManager;
    @BindView(R.id.ssbb2_3_sz7)
    ImageView ssbb23Sz7;
    @BindView(R.id.ssbb2_3_sz8)
    ImageView ssbb23Sz8;
    @BindView(R.id.ssbb2_3_sz9)
    ImageView ssbb23Sz9;
    @BindView(R.id.ssbb2_3_sz6)
    ImageView ssbb23Sz6;
    //上次攻略是否显示状况
    private boolean showingGuide=false;
    //是否第一次执行攻略
    private boolean firstGuide=true;
    //随机相关
    private ThreadLocalRandom random;
    //分数
    private int score=100;
    //答案
    private int answerIndex=0;
    //元素相关
    private int itemCount=0;
    /**
     * Count on the right of the operator, chosen once the left items finish animating; always at
     * least 1 in both modes.
     */
    private int extraCount=0;
    /**
     * True for an add round, false for a delete round; the same round's delayed callbacks read it
     * again when they fire.
     */
    private boolean addMode=false;
    /**
     * Add rounds still allowed. Each startRound spends one of this or remainingDelete, and an
     * empty budget forces the other mode, so with both at 2 the four rounds give two of each.
     */
    private int remainingAdd=2;
    /**
     * Delete rounds still allowed; see remainingAdd.
     */
    private int remainingDelete=2;
    //输入是否有效
    private boolean inputEnabled=false;
    //显示成功
    private void showSuccess(){
        // Marks stage 4 done at once, then after 500 ms ends the game: stage 5 makes the next
        // centre press finish the activity, and the final score is shown over the success picture.
        ImageLoader.load(ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_4.png");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stage = 5;
                ImageLoader.load(ssbb23Pic, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_success.jpg");
                ssbb2_3_tv.setText(String.valueOf(score));
                ssbb2_3_tv.setVisibility(View.VISIBLE);
                // The old player is released and a new one built for the success sound; an
                // unreadable asset is only printed, so the success screen still appears without
                // sound.
                mediaPlayer.release();
                mediaPlayer=new MediaPlayer();
                assetManager=getResources().getAssets();
                try(AssetFileDescriptor fileDescriptor=assetManager.openFd("ssxtc_success.wav")){
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }catch(IOException e){
                    e.printStackTrace();
                }

            }
        },500);
    }

    /**
     * Sets up one round. The delayed callbacks read addMode, itemCount and extraCount from the
     * fields when they fire, so these must stay put until the round's last callback; a new round
     * starts only after a correct answer, which needs inputEnabled, and that is set only by the
     * last callback.
     */
    private void startRound(){
        inputEnabled=false;
        // Clears both operands, the operator and the result pictures left from the previous round.
        ssbb23YuansuanJg.setImageBitmap(null);
        ssbb23YuansuanJg1.setImageBitmap(null);
        ssbb23YuansuanLeft.setImageBitmap(null);
        ssbb23YuansuanZhong.setImageBitmap(null);
        ssbb23YuansuanRight.setImageBitmap(null);
        ssxtc_ll1.removeAllViews();
        ssxtc_ll2.removeAllViews();
        // An exhausted budget forces the other mode; otherwise it is a fair coin, as nextInt(0,2)
        // returns 0 or 1.
        if(remainingAdd == 0){
            addMode = false;
        }else if(remainingDelete == 0){
            addMode = true;
        }else{
            addMode = random.nextInt(0,2)==0;
        }
        if(addMode){
            remainingAdd--;
            // Add rounds start with 1 to 4 items (nextInt's upper bound is exclusive), leaving
            // room to add at least one without passing 5.
            itemCount=random.nextInt(1,5);
        }else{
            remainingDelete--;
            // Delete rounds start with 1 to 9 items.
            itemCount=random.nextInt(1,10);
        }
        // Every item is added to the row at once, but its picture arrives only in its delayed
        // callback. Item i shows the focus animation at (i+1)*300 ms and its final picture 300 ms
        // later; with itemCount 3 they light at 300, 600 and 900 ms, and the last settles at 1200
        // ms.
        for (int i = 0; i <itemCount; i++) {
            final View view = View.inflate(this, R.layout.item_ssxtc, null);
            // Copied into a final local so the anonymous Runnable can capture the loop index.
            final int position=i;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load((ImageView) view.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.load((ImageView) view.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_3.png");
                            // Only the last item's callback, which fires last, goes on to show the
                            // left operand and choose the other operand.
                            if(position==itemCount-1){
                                ImageLoader.load(ssbb23YuansuanLeft, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_"+itemCount+".gif");
                                if(addMode){//增加新元素
                                    ImageLoader.load(ssbb23YuansuanZhong, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_add.png");
                                    // The bound 5-itemCount+1 keeps the sum at most 5: with
                                    // itemCount 3, extraCount is 1 or 2 and the answer 4 or 5.
                                    extraCount=random.nextInt(1,5-itemCount+1);
                                    answerIndex=itemCount+extraCount;
                                }else{//减少旧元素
                                    ImageLoader.load(ssbb23YuansuanZhong, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_delete.png");
                                    // With more than 5 items at least itemCount-5 must go so the
                                    // answer stays within 5: itemCount 8 gives extraCount 3 to 8
                                    // and an answer from 5 down to 0. Otherwise 1 to itemCount are
                                    // removed, leaving 0 to itemCount-1.
                                    if(itemCount>5){
                                        extraCount=random.nextInt(itemCount-5,itemCount+1);
                                    }else{
                                        extraCount=random.nextInt(1,itemCount+1);
                                    }
                                    answerIndex=itemCount-extraCount;
                                }
                                // Extra items animate the same way, timed from this moment. With
                                // extraCount 2 they light 300 and 600 ms later and the last
                                // settles after 900 ms; in the itemCount 3 example that is 2100 ms
                                // after the round began.
                                for (int i = 0; i <extraCount; i++) {
                                    final int extraIndex = i;
                                    final View view1 = View.inflate(SSXTC3_4Activity.this, R.layout.item_ssxtc, null);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageLoader.load((ImageView) view1.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ImageLoader.load((ImageView) view1.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_3_show.png");
                                                    // Only the last extra item turns input on, so no
                                                    // answer is accepted before both operands are on
                                                    // screen.
                                                    if(extraIndex == extraCount-1){
                                                        ImageLoader.load(ssbb23YuansuanRight, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_"+extraCount+".gif");
                                                        inputEnabled=true;
                                                    }

                                                }
                                            }, 300);
                                        }
                                    }, (i+1)*300);
                                    ssxtc_ll2.addView(view1);
                                }

                            }
                        }
                    }, 300);

                }
            }, (i+1)*300);
            ssxtc_ll1.addView(view);
        }
    }

    /**
     * Acts on whichever view holds focus when the centre key is pressed. The guide button works at
     * any time and leaves inputEnabled untouched. A digit counts only while inputEnabled, which is
     * cleared at once so a second press cannot answer twice.
     */
    private void handleFocusedClick(){
        View focusedView = getWindow().getDecorView().findFocus();
        if (focusedView.getId() == R.id.ssbb2_3_left_guize) {
            // Set so that the next centre press closes the guide instead of answering.
            showingGuide=true;
            // The current player is released and a new one built for the guide narration; an
            // unreadable asset is only printed, and the guide picture still shows.
            mediaPlayer.release();
            mediaPlayer=new MediaPlayer();
            assetManager=getResources().getAssets();
            try(AssetFileDescriptor fileDescriptor=assetManager.openFd("ssxtc_home.wav")){
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            }catch(IOException e){
                e.printStackTrace();
            }
            ImageLoader.load(ssbb23Pic, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_home.jpg");

        }else if(inputEnabled) {
            inputEnabled=false;
            // Counted for every digit press, right or wrong.
            attemptCount++;
            // Each case shows the chosen digit in the result slot and compares it with
            // answerIndex; the cases differ only in the digit.
            switch (focusedView.getId()){
                case  R.id.ssbb2_3_sz0:
                    ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_0.png");
                    if(answerIndex == 0){   //放对了
                        // A correct answer in stage 4 ends the game instead of starting another
                        // round.
                        if(stage==4){
                            showSuccess();
                        }else{
                            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                            // Marks the finished stage on its own progress marker: stage 1, 2 or 3
                            // selects the first, second or third marker.
                            ImageLoader.load(stage == 1?ssbb23LeftPic:stage == 2?ssbb23LeftPic1:stage == 3?ssbb23LeftPic3:ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_"+stage+".png");
                            // The 500 ms pause lets the correct sound and the marker show before
                            // startRound clears the board. stage is raised inside the callback, so
                            // the marker above still uses the finished stage.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stage++;
                                    startRound();
                                }
                            },500);
                        }
                    }else{
                        // A wrong choice shows the error overlay and lowers the score; showError
                        // turns input back on after 500 ms, and the round and its answer stay the
                        // same.
                        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                        showError();
                        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
                    }
                    break;
                case  R.id.ssbb2_3_sz1:
                    ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_1.png");
                    if(answerIndex == 1){   //放对了
                        if(stage==4){
                            showSuccess();
                        }else{
                            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                            ImageLoader.load(stage == 1?ssbb23LeftPic:stage == 2?ssbb23LeftPic1:stage == 3?ssbb23LeftPic3:ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_"+stage+".png");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stage++;
                                    startRound();
                                }
                            },500);
                        }
                    }else{
                        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                        showError();
                        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
                    }
                    break;
                case  R.id.ssbb2_3_sz2:
                    ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_2.png");
                    if(answerIndex == 2){   //放对了
                        if(stage==4){
                            showSuccess();
                        }else{
                            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                            ImageLoader.load(stage == 1?ssbb23LeftPic:stage == 2?ssbb23LeftPic1:stage == 3?ssbb23LeftPic3:ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_"+stage+".png");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stage++;
                                    startRound();
                                }
                            },500);
                        }
                    }else{
                        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                        showError();
                        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
                    }
                    break;
                case  R.id.ssbb2_3_sz3:
                    ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_3.png");
                    if(answerIndex == 3){   //放对了
                        if(stage==4){
                            showSuccess();
                        }else{
                            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                            ImageLoader.load(stage == 1?ssbb23LeftPic:stage == 2?ssbb23LeftPic1:stage == 3?ssbb23LeftPic3:ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_"+stage+".png");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stage++;
                                    startRound();
                                }
                            },500);
                        }
                    }else{
                        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                        showError();
                        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
                    }
                    break;
                case  R.id.ssbb2_3_sz4:
                    ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_4.png");
                    if(answerIndex == 4){   //放对了
                        if(stage==4){
                            showSuccess();
                        }else{
                            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                            ImageLoader.load(stage == 1?ssbb23LeftPic:stage == 2?ssbb23LeftPic1:stage == 3?ssbb23LeftPic3:ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_"+stage+".png");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stage++;
                                    startRound();
                                }
                            },500);
                        }
                    }else{
                        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                        showError();
                        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
                    }
                    break;
                case  R.id.ssbb2_3_sz5:
                    ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_5.png");
                    if(answerIndex == 5){   //放对了
                        if(stage==4){
                            showSuccess();
                        }else{
                            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                            ImageLoader.load(stage == 1?ssbb23LeftPic:stage == 2?ssbb23LeftPic1:stage == 3?ssbb23LeftPic3:ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_"+stage+".png");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stage++;
                                    startRound();
                                }
                            },500);
                        }
                    }else{   //放错了
                        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                        showError();
                        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
                    }
                    break;
                case  R.id.ssbb2_3_sz6:
                    ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_6.png");
                    if(answerIndex == 6){   //放对了
                        if(stage==4){
                            showSuccess();
                        }else{
                            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                            ImageLoader.load(stage == 1?ssbb23LeftPic:stage == 2?ssbb23LeftPic1:stage == 3?ssbb23LeftPic3:ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_"+stage+".png");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stage++;
                                    startRound();
                                }
                            },500);
                        }
                    }else{   //放错了
                        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                        showError();
                        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
                    }
                    break;
                case  R.id.ssbb2_3_sz7:
                    ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_7.png");
                    if(answerIndex == 7){   //放对了
                        if(stage==4){
                            showSuccess();
                        }else{
                            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                            ImageLoader.load(stage == 1?ssbb23LeftPic:stage == 2?ssbb23LeftPic1:stage == 3?ssbb23LeftPic3:ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_"+stage+".png");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stage++;
                                    startRound();
                                }
                            },500);
                        }
                    }else{   //放错了
                        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                        showError();
                        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
                    }
                    break;
                case  R.id.ssbb2_3_sz8:
                    ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_8.png");
                    if(answerIndex == 8){   //放对了
                        if(stage==4){
                            showSuccess();
                        }else{
                            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                            ImageLoader.load(stage == 1?ssbb23LeftPic:stage == 2?ssbb23LeftPic1:stage == 3?ssbb23LeftPic3:ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_"+stage+".png");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stage++;
                                    startRound();
                                }
                            },500);
                        }
                    }else{
                        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                        showError();
                        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
                    }
                    break;
                case  R.id.ssbb2_3_sz9:
                    ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_9.png");
                    if(answerIndex == 9){   //放对了
                        if(stage==4){
                            showSuccess();
                        }else{
                            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                            ImageLoader.load(stage == 1?ssbb23LeftPic:stage == 2?ssbb23LeftPic1:stage == 3?ssbb23LeftPic3:ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_"+stage+".png");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stage++;
                                    startRound();
                                }
                            },500);
                        }
                    }else{
                        // The sound comes before the overlay here, unlike the other cases, but the
                        // same three steps run.
                        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
                        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                        showError();
                    }
                    break;
            }
        }
    }
    //显示错误
    private void showError(){
        // Each wrong answer costs 5 points only while the score is above 60. From 100 it falls 95,
        // 90, … to 60 after eight mistakes, and then stays at 60.
        if (score > 60) score -= 5;
        // After 500 ms the result and error pictures clear and input comes back, so the player can
        // try again in the same round.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ssbb23YuansuanJg.setImageBitmap(null);
                ssbb23YuansuanJg1.setImageBitmap(null);
                inputEnabled=true;
            }

        },500);
    }
    /**
     * Binds the views, plays the home narration from assets and loads the logo, background and
     * home pictures. The game does not start here: stage stays 0 until the first centre press.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_ssxtc3_4);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this);
        init();
        // mediaPlayer is released without a null check, so it must already be set by this point; a
        // fresh player then takes over for the home narration.
        mediaPlayer.release();
        mediaPlayer=new MediaPlayer();//音频
        assetManager=getResources().getAssets();
        try(AssetFileDescriptor fileDescriptor=assetManager.openFd("ssxtc_home.wav")){
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch(IOException e){
            e.printStackTrace();
        }
        //设置背景图片
        ImageLoader.load(ssbb23Pic, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_home.jpg");
        //Logo图片
        ImageLoader.load(ssbb2_3_age, "http://203.0.113.10:80/upload_puzzle//page/epg/logo_3-4.png");
        //初始化背景图片
        ImageLoader.load(ssbb2_3_pic2, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_3-4_bg.jpg");
    }

    /**
     * Only the centre key does anything; Enter and all other keys fall through to the base
     * handling. The centre key is handled in priority order: close the guide, finish after
     * success, start the game, or answer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The random source is fetched on the first key press, before startRound or any of its
        // callbacks can use it.
        if (random==null){
            random = ThreadLocalRandom.current();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER://OK键
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Closing the guide comes first, so a press while the guide is shown never counts
                // as an answer.
                if(showingGuide){//关闭游戏攻略
                    // attemptCount is reset only the first time the guide is closed.
                    if(firstGuide){
                        attemptCount=0;
                        firstGuide=false;
                    }
                    showingGuide=false;
                    ssbb23Pic.setImageBitmap(null );
                    // Stopped, not released; the guide and success paths release and replace the
                    // player before they play again.
                    mediaPlayer.stop();
                    return super.onKeyDown(keyCode, event);
                }
                if(stage==5){//游戏结束按确认键关闭游戏
                    finish();
                    return super.onKeyDown(keyCode, event);
                }
                // The first centre press from the home screen starts stage 1, whichever view has
                // focus.
                if(stage==0){//开始游戏
                    ssbb23Pic.setImageBitmap(null );
                    mediaPlayer.stop();
                    stage=1;
                    startRound();
                }else{
                    // Clears the overlay before answering; handleFocusedClick may load the guide
                    // picture back into it.
                    ssbb23Pic.setImageBitmap(null );
                    handleFocusedClick();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
