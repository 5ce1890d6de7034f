/*
 * Runs a four-round picture counting quiz that is played with the remote's centre key. Each round
 * animates a row of items, an add or remove sign and a second row, and the player answers by
 * focusing one of ten digit images and pressing centre. onCreate shows a cover image with its
 * sound, and the first centre press moves stage from 0 to 1 and calls startRound.
 * handleFocusedAnswer compares the chosen digit with answerIndex: a right answer marks progress
 * and, 500 ms later, raises stage and calls startRound again, while a wrong one calls
 * applyPenalty. The fourth right answer goes to showSuccess, which sets stage 5 and shows the
 * score, and the next centre press finishes the activity. All timing runs through Handler delays,
 * and inputEnabled stops presses from being scored while a round is still drawing or feedback is
 * showing.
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

/**
 * Uses mediaPlayer, attemptCount and init() without declaring them, so they come from
 * BaseActivity.
 */
public class SSXTC4_5Activity extends BaseActivity {
    /**
     * Fetched again before each sound is played and used only to open files bundled in the app's
     * assets.
     */
    private AssetManager assetManager;

    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb2_3_age;
    @BindView(R.id.ssbb2_3_pic2)
    ImageView ssbb2_3_pic2;
    @BindView(R.id.ssbb2_3_tv)
    TextView ssbb2_3_tv;
    /**
     * Full-screen cover. It shows the home image at stage 0 and whenever the guide is reopened,
     * and the success image at stage 5. Centre presses before stage 5 clear it.
     */
    @BindView(R.id.ssbb2_3_pic)
    ImageView ssbb23Pic;
    /**
     * Progress pictures, one per round. Stages 1, 2, 3 and 4 fill ssbb23LeftPic, ssbb23LeftPic1,
     * ssbb23LeftPic3 and ssbb23LeftPic4, in that order.
     */
    @BindView(R.id.ssbb2_3_left_pic)
    ImageView ssbb23LeftPic;
    @BindView(R.id.ssbb2_3_left_pic1)
    ImageView ssbb23LeftPic1;
    @BindView(R.id.ssbb2_3_left_pic3)
    ImageView ssbb23LeftPic3;
    @BindView(R.id.ssbb2_3_left_pic4)
    ImageView ssbb23LeftPic4;
    @BindView(R.id.ssbb2_3_yuansuan_jg)
    ImageView ssbb23YuansuanJg; //结果图片
    @BindView(R.id.ssbb2_3_yuansuan_jg1)
    ImageView ssbb23YuansuanJg1; //错误提示图片
    /**
     * Rules button. Focusing it and pressing centre redraws the cover and replays its sound
     * instead of scoring an answer.
     */
    @BindView(R.id.ssbb2_3_left_guize)
    ImageView ssbb23LeftGuize;

    //其他素材

    @BindView(R.id.ssbb2_3_yuansuan_left)
    ImageView ssbb23YuansuanLeft;
    /**
     * Operand slots: the left slot shows the first row's count, the middle slot shows the add or
     * remove sign, and the right slot shows the second row's count. startRound clears all three.
     */
    @BindView(R.id.ssbb2_3_yuansuan_right)
    ImageView ssbb23YuansuanRight;
    @BindView(R.id.ssbb2_3_yuansuan_zhong)
    ImageView ssbb23YuansuanZhong;

    /**
     * Item rows. startRound fills ssxtc_ll1 with roundItemCount items and ssxtc_ll2 with
     * subItemCount items, each inflated from item_ssxtc.
     */
    @BindView(R.id.ssxtc_ll1)
    LinearLayout ssxtc_ll1;
    @BindView(R.id.ssxtc_ll2)
    LinearLayout ssxtc_ll2;

    /**
     * Answer buttons for the digits 0 to 9. handleFocusedAnswer matches the focused button by view
     * id, so the digit each button stands for comes from its switch case.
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
    @BindView(R.id.ssbb2_3_sz6)
    ImageView ssbb23Sz6;
    @BindView(R.id.ssbb2_3_sz7)
    ImageView ssbb23Sz7;
    @BindView(R.id.ssbb2_3_sz8)
    ImageView ssbb23Sz8;
    @BindView(R.id.ssbb2_3_sz9)
    ImageView ssbb23Sz9;

    /**
     * Set on the first key press in onKeyDown. startRound needs it and is only reached after such
     * a press.
     */
    private ThreadLocalRandom random;

    private int stage = 0;  //标识关卡  0 引导页  1-4 关卡  5 通关界面
    /**
     * Gate for digit answers. startRound clears it and the last item of the second row sets it. A
     * scored press clears it, and applyPenalty sets it again 500 ms after a wrong answer.
     */
    private boolean inputEnabled = false;
    /**
     * Lowered only by applyPenalty and shown only on the success screen.
     */
    private int score = 100;    //分数

    private boolean guideShown = false; //标志 正在显示引导
    /**
     * Makes the first dismissal of the guide reset attemptCount; later dismissals leave
     * attemptCount alone.
     */
    private boolean firstGuide = true;

    private int roundItemCount = 0;//当前回合道具数量
    private int subItemCount = 0;  //供添加或减少的道具数量
    /**
     * Set together with subItemCount when the first row finishes animating. It always lies in
     * 0..9, so exactly one digit button matches it.
     */
    private int answerIndex = 0;//正确答案
    /**
     * With two of each kind and four rounds (stages 1 to 4), startRound hands out exactly two add
     * rounds and two remove rounds, in random order.
     */
    private int addRoundsLeft = 2;   //剩余添加回合数量
    private int deleteRoundsLeft = 2;//剩余减少回合数量

    private boolean addMode = false; //当前是否为添加模式

    /**
     * Ends the game after the fourth right answer. It fills the last progress picture at once.
     * After 500 ms it sets stage 5 so the next centre press finishes the activity, shows the
     * success image with the score over it, and replaces the player with a new one that plays the
     * success sound.
     */
    private void showSuccess() {
        ImageLoader.load(ssbb23LeftPic4, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_4.png");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stage = 5;
                ImageLoader.load(ssbb23Pic, "http://203.0.113.1:80/upload_puzzle//ssxtc/ssxtc_success.jpg");
                ssbb2_3_tv.setText(String.valueOf(score));
                ssbb2_3_tv.setVisibility(View.VISIBLE);
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                assetManager = getResources().getAssets();
                // The descriptor closes when the try block exits, which MediaPlayer allows once
                // setDataSource has returned. A missing or unreadable asset is only logged, and
                // the new player stays silent.
                try (AssetFileDescriptor file = assetManager.openFd("ssxtc_success.wav")) {
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength()); //播放音效
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Builds one round. It picks add or remove and animates the first row item by item. The last
     * item's callback then chooses the second count and the answer and animates the second row,
     * and only the last second-row callback opens input. Each item flashes focus.gif at (i+1)×300
     * ms and settles 300 ms later. For example, with 3 items then 2, the first row settles at 1200
     * ms and input opens at 1200 + 600 + 300 = 2100 ms.
     */
    private void startRound() {
        // Locks answers for the whole reveal animation, then clears the previous round's result,
        // error mark, operands and item rows.
        inputEnabled = false;

        ssbb23YuansuanJg.setImageBitmap(null);
        ssbb23YuansuanJg1.setImageBitmap(null);
        ssbb23YuansuanLeft.setImageBitmap(null);
        ssbb23YuansuanZhong.setImageBitmap(null);
        ssbb23YuansuanRight.setImageBitmap(null);
        ssxtc_ll1.removeAllViews();
        ssxtc_ll2.removeAllViews();

        // Once one kind is used up, the other kind is forced. With both left it is a coin flip:
        // nextInt(0, 2) returns 0 or 1 because the upper bound is exclusive.
        if (addRoundsLeft == 0) {
            addMode = false;
        } else if (deleteRoundsLeft == 0) {
            addMode = true;
        } else {
            addMode = random.nextInt(0, 2) == 0;
        }

        if (addMode) {
            addRoundsLeft--;
            // The exclusive bound 9 keeps the first row at most 8, so at least one item can be
            // added without the sum passing 9.
            roundItemCount = random.nextInt(1, 9); //被加的道具数量  1-8
        } else {
            deleteRoundsLeft--;
            roundItemCount = random.nextInt(1, 10); //被减的道具数量  1-9
        }

        // Each view is added to its row immediately and only its image loads later, so the row's
        // layout is fixed before the animation starts. j captures the loop index for the delayed
        // callbacks.
        for (int i = 0; i < roundItemCount; i++) {
            View v = View.inflate(SSXTC4_5Activity.this, R.layout.item_ssxtc, null);
            final int j = i;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load((ImageView)v.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.1/upload_puzzle//ssxtc/focus.gif?1");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.load((ImageView)v.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.1:80/upload_puzzle//ssxtc/ssxtc_4.png");
                            // Reads roundItemCount when the callback runs, so only the row's last
                            // item starts the second half of the round.
                            if (j == roundItemCount - 1) {
                                ImageLoader.load(ssbb23YuansuanLeft, "http://203.0.113.1:80/upload_puzzle//ssxtc/ssxtc_left_" + roundItemCount + ".gif");
                                if (addMode) {
                                    ImageLoader.load(ssbb23YuansuanZhong, "http://203.0.113.1:80/upload_puzzle//ssxtc/ssxtc_add.png");
                                    // The bounds give 1..9-roundItemCount, so the sum stays within
                                    // 1..9. For example, 3 items allow 1..6 more, giving answers
                                    // 4..9.
                                    subItemCount = random.nextInt(1, 9 - roundItemCount + 1); //添加的道具数量
                                    answerIndex = roundItemCount + subItemCount; //正确答案
                                } else {
                                    ImageLoader.load(ssbb23YuansuanZhong, "http://203.0.113.1:80/upload_puzzle//ssxtc/ssxtc_delete.png");
                                    // The bounds give 1..roundItemCount removed, so the answer
                                    // lies in 0..roundItemCount-1. For example, 5 items allow
                                    // removing 1..5, giving answers 0..4, so 0 can be the answer.
                                    subItemCount = random.nextInt(1, roundItemCount + 1); //删除的道具数量
                                    answerIndex = roundItemCount - subItemCount; //正确答案
                                }
                                // The second row repeats the first row's timing, counted from this
                                // callback, but settles on ssxtc_4_show.png instead.
                                for (int i = 0; i < subItemCount; i++) {
                                    View view2 = View.inflate(SSXTC4_5Activity.this, R.layout.item_ssxtc, null);
                                    final int t = i;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageLoader.load((ImageView)view2.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.1/upload_puzzle//ssxtc/focus.gif?1");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ImageLoader.load((ImageView)view2.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.1:80/upload_puzzle//ssxtc/ssxtc_4_show.png");
                                                    // Only the last second-row item shows the right
                                                    // operand count and sets inputEnabled, so answers
                                                    // stay ignored until the whole equation is visible.
                                                    if (t == subItemCount - 1) {
                                                        ImageLoader.load(ssbb23YuansuanRight, "http://203.0.113.1:80/upload_puzzle//ssxtc/ssxtc_left_" + subItemCount + ".gif");
                                                        inputEnabled = true;
                                                    }
                                                }
                                            }, 300);
                                        }
                                    }, (t + 1) * 300);
                                    ssxtc_ll2.addView(view2);
                                }
                            }
                        }
                    }, 300);
                }
            }, (j + 1) * 300);
            ssxtc_ll1.addView(v);
        }
    }

    /**
     * Scores the centre press against whichever view has focus. The rules button is handled first,
     * even while input is locked: it sets guideShown, restarts the home sound and redraws the
     * cover, so the next centre press only dismisses it. For digits, input must be open. It is
     * closed at once so a repeated press cannot be scored twice, and attemptCount rises for every
     * scored press.
     */
    private void handleFocusedAnswer() {
        View view1 = getWindow().getDecorView().findFocus();
        if (view1.getId() == R.id.ssbb2_3_left_guize) {
            guideShown = true;
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            assetManager = getResources().getAssets();
            try (AssetFileDescriptor file = assetManager.openFd("ssxtc_home.wav")) {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength()); //播放音效
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageLoader.load(ssbb23Pic, "http://203.0.113.1:80/upload_puzzle//ssxtc/ssxtc_home.jpg");
            return;
        }
        if (!inputEnabled) {
            return;
        }
        inputEnabled = false;

        attemptCount++;

        // Each case first shows the chosen digit in the result slot, then compares it with
        // answerIndex. A match at stage 4 goes straight to showSuccess. At stages 1 to 3 a match
        // plays the correct sound, fills that stage's progress picture and, 500 ms later, raises
        // stage and starts the next round, which keeps input closed until it finishes drawing. A
        // mismatch breaks out to the shared wrong-answer steps after the switch.
        switch (view1.getId()) {
            case R.id.ssbb2_3_sz0:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_0.png");
                if (answerIndex == 0) {
                    if (stage == 4) {
                        showSuccess();
                        return;
                    }
                    playVoice("http://203.0.113.1:80/upload_puzzle/mp3/success/correct.wav");
                    // Picks the progress picture by stage: 1, 2 and 3 map to ssbb23LeftPic,
                    // ssbb23LeftPic1 and ssbb23LeftPic3, and anything else to ssbb23LeftPic4. The
                    // image file is numbered by stage.
                    ImageLoader.load((stage == 1 ? ssbb23LeftPic : (stage == 2 ? ssbb23LeftPic1 : (stage == 3? ssbb23LeftPic3 : ssbb23LeftPic4))), "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                    return;
                }
                break;
            case R.id.ssbb2_3_sz1:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_1.png");
                if (answerIndex == 1) {
                    if (stage == 4) {
                        showSuccess();
                        return;
                    }
                    playVoice("http://203.0.113.1:80/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.load((stage == 1 ? ssbb23LeftPic : (stage == 2 ? ssbb23LeftPic1 : (stage == 3? ssbb23LeftPic3 : ssbb23LeftPic4))), "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                    return;
                }
                break;
            case R.id.ssbb2_3_sz2:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_2.png");
                if (answerIndex == 2) {
                    if (stage == 4) {
                        showSuccess();
                        return;
                    }
                    playVoice("http://203.0.113.1:80/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.load((stage == 1 ? ssbb23LeftPic : (stage == 2 ? ssbb23LeftPic1 : (stage == 3? ssbb23LeftPic3 : ssbb23LeftPic4))), "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                    return;
                }
                break;
            case R.id.ssbb2_3_sz3:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_3.png");
                if (answerIndex == 3) {
                    if (stage == 4) {
                        showSuccess();
                        return;
                    }
                    playVoice("http://203.0.113.1:80/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.load((stage == 1 ? ssbb23LeftPic : (stage == 2 ? ssbb23LeftPic1 : (stage == 3? ssbb23LeftPic3 : ssbb23LeftPic4))), "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                    return;
                }
                break;
            case R.id.ssbb2_3_sz4:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_4.png");
                if (answerIndex == 4) {
                    if (stage == 4) {
                        showSuccess();
                        return;
                    }
                    playVoice("http://203.0.113.1:80/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.load((stage == 1 ? ssbb23LeftPic : (stage == 2 ? ssbb23LeftPic1 : (stage == 3? ssbb23LeftPic3 : ssbb23LeftPic4))), "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                    return;
                }
                break;
            case R.id.ssbb2_3_sz5:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_5.png");
                if (answerIndex == 5) {
                    if (stage == 4) {
                        showSuccess();
                        return;
                    }
                    playVoice("http://203.0.113.1:80/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.load((stage == 1 ? ssbb23LeftPic : (stage == 2 ? ssbb23LeftPic1 : (stage == 3? ssbb23LeftPic3 : ssbb23LeftPic4))), "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                    return;
                }
                break;
            case R.id.ssbb2_3_sz6:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_6.png");
                if (answerIndex == 6) {
                    if (stage == 4) {
                        showSuccess();
                        return;
                    }
                    playVoice("http://203.0.113.1:80/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.load((stage == 1 ? ssbb23LeftPic : (stage == 2 ? ssbb23LeftPic1 : (stage == 3? ssbb23LeftPic3 : ssbb23LeftPic4))), "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                    return;
                }
                break;
            case R.id.ssbb2_3_sz7:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_7.png");
                if (answerIndex == 7) {
                    if (stage == 4) {
                        showSuccess();
                        return;
                    }
                    playVoice("http://203.0.113.1:80/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.load((stage == 1 ? ssbb23LeftPic : (stage == 2 ? ssbb23LeftPic1 : (stage == 3? ssbb23LeftPic3 : ssbb23LeftPic4))), "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                    return;
                }
                break;
            case R.id.ssbb2_3_sz8:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_8.png");
                if (answerIndex == 8) {
                    if (stage == 4) {
                        showSuccess();
                        return;
                    }
                    playVoice("http://203.0.113.1:80/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.load((stage == 1 ? ssbb23LeftPic : (stage == 2 ? ssbb23LeftPic1 : (stage == 3? ssbb23LeftPic3 : ssbb23LeftPic4))), "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                    return;
                }
                break;
            case R.id.ssbb2_3_sz9:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_total_9.png");
                if (answerIndex == 9) {
                    if (stage == 4) {
                        showSuccess();
                        return;
                    }
                    playVoice("http://203.0.113.1:80/upload_puzzle/mp3/success/correct.wav");
                    ImageLoader.load((stage == 1 ? ssbb23LeftPic : (stage == 2 ? ssbb23LeftPic1 : (stage == 3? ssbb23LeftPic3 : ssbb23LeftPic4))), "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage++;
                            startRound();
                        }
                    }, 500);
                    return;
                }
                break;
            default:
                return;
        }
        // Wrong answer: the error mark shows beside the wrong digit's image until applyPenalty
        // clears both.
        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.1:80/upload_puzzle//ssxtc/errorFocus.gif");
        applyPenalty();
        playVoice("http://203.0.113.1:80/upload_puzzle/mp3/error/xyx.wav");
    }

    /**
     * Takes 5 points while the score is above 60. From 100 the score falls 95, 90 … 60 over eight
     * wrong answers and stays at 60 from the ninth on. After 500 ms it clears the result and error
     * images and reopens input, so the player retries the same equation.
     */
    private void applyPenalty() {
        if (score > 60) {
            score -= 5;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ssbb23YuansuanJg.setImageBitmap(null);
                ssbb23YuansuanJg1.setImageBitmap(null);
                inputEnabled = true;
            }
        }, 500);
    }


    /**
     * Sets the layout and binds the views before init(). It then replaces the inherited player
     * with a new one that plays the home sound from assets, and loads the home cover, the age logo
     * and the background. stage stays 0, so the first centre press starts round one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ssxtc3_4);
        ButterKnife.bind(this);
        init();
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        assetManager = getResources().getAssets();
        try (AssetFileDescriptor file = assetManager.openFd("ssxtc_home.wav")) {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength()); //播放音效
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageLoader.load(ssbb23Pic, "http://203.0.113.1:80/upload_puzzle//ssxtc/ssxtc_home.jpg");
        ImageLoader.load(ssbb2_3_age, "http://203.0.113.1:80/upload_puzzle//page/epg/logo_4-5.png");
        ImageLoader.load(ssbb2_3_pic2, "http://203.0.113.1/upload_puzzle//ssxtc/ssxtc_3-4_bg.jpg");
    }

    /**
     * Acts only on the centre key, and every key is still passed to super. A centre press does one
     * of four things: dismisses a shown guide, finishes the activity at stage 5, starts round one
     * at stage 0, or clears the cover and scores the focused answer at stages 1 to 4.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ThreadLocalRandom.current() is taken on the thread that handles keys. The Handlers in
        // startRound are created on that same thread, so their callbacks run there and use the
        // instance on the thread it belongs to.
        if (random == null) {
            random = ThreadLocalRandom.current();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                // Dismissing the guide never scores an answer; the first dismissal also resets
                // attemptCount to zero.
                if (guideShown) {
                    if (firstGuide) {
                        attemptCount = 0;
                        firstGuide = false;
                    }
                    guideShown = false;
                    ssbb23Pic.setImageBitmap(null);
                    mediaPlayer.stop();
                } else {
                    // break only leaves the switch, so super.onKeyDown still receives this press
                    // after finish().
                    if (stage == 5) {
                        finish();
                        break;
                    }
                    // At stage 0 the cover is the start screen: it is cleared, its sound stopped,
                    // and round one begins.
                    if (stage == 0) {
                        ssbb23Pic.setImageBitmap(null);
                        mediaPlayer.stop();
                        stage = 1;
                        startRound();
                    } else {
                        ssbb23Pic.setImageBitmap(null);
                        handleFocusedAnswer();
                    }
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
