/*
 * Runs a timed addition game driven by the remote's centre key. It moves from a home picture,
 * through four sums whose two addends appear one item at a time, to a success screen showing the
 * score. onKeyDown routes each centre press by the shared flags timeUp, showingGuide and stage.
 * showPuzzle draws a sum and enables answering once both rows have appeared, and
 * handleFocusedButton passes the focused digit button to checkAnswer, which advances the stage,
 * calls showSuccess on the fourth sum, or calls onWrongAnswer. A 90-second countdown starts with
 * the first sum, most steps wait on 300 or 500 ms Handler delays, and canAnswer gates input while
 * they run.
 */
package com.example.administrator.game.game_activity;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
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

public class SSXTC5_6Activity extends BaseActivity {
    @BindView(R.id.ssbb2_3_pic)
    ImageView ssbb23Pic;
    @BindView(R.id.ssbb2_3_left_pic)
    ImageView ssbb23LeftPic;
    @BindView(R.id.ssbb2_3_left_pic1)
    ImageView ssbb23LeftPic1;
    @BindView(R.id.ssbb2_3_left_pic3)
    ImageView ssbb23LeftPic3;
    @BindView(R.id.ssbb2_3_left_pic4)
    ImageView ssbb23LeftPic4;
    @BindView(R.id.ssbb2_3_left_guize)
    ImageView ssbb23LeftGuize;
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
    @BindView(R.id.ssbb2_3_pic2)
    ImageView ssbb2_3_pic2;
    @BindView(R.id.ssbb2_3_yuansuan_shizhong)
    ImageView ssbb2_3_yuansuan_shizhong;

    @BindView(R.id.ssbb2_3_yuansuan_jg)
    ImageView ssbb23YuansuanJg;
    @BindView(R.id.ssbb2_3_yuansuan_jg1)
    ImageView ssbb23YuansuanJg1;
    @BindView(R.id.ssbb2_3_tv)
    TextView ssbb2_3_tv;

    @BindView(R.id.ssbb2_3_yuansuan_zhong)
    ImageView ssbb23YuansuanZhong;
    @BindView(R.id.ssbb2_3_yuansuan_left)
    ImageView ssbb23YuansuanLeft;
    @BindView(R.id.ssbb2_3_yuansuan_right)
    ImageView ssbb23YuansuanRight;

    @BindView(R.id.ssbb2_3_yuansuan_jg11)
    ImageView ssbb23YuansuanJg11;
    @BindView(R.id.ssbb2_3_yuansuan_jg12)
    ImageView ssbb23YuansuanJg12;

    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb2_3_age;
    @BindView(R.id.ssbb2_3_yuansuan_shizhong_num)
    TextView ssbb2_3_yuansuan_shizhong_num;

    @BindView(R.id.ssxtc_ll1)
    LinearLayout ssxtc_ll1;
    @BindView(R.id.ssxtc_ll2)
    LinearLayout ssxtc_ll2;

    private AssetManager assets;
    /**
     * Stays null until the first key press in onKeyDown; showPuzzle is only reached through a
     * press handled there, so it never sees this null.
     */
    private ThreadLocalRandom random;
    /**
     * Item counts of the top and bottom rows, each drawn from 1 to 9 because nextInt's upper bound
     * is exclusive.
     */
    private int leftCount = 0;
    private int rightCount = 0;
    /**
     * Sum of the two counts, so 2 to 18; only sums of 10 or more take two digit presses.
     */
    private int answer = 0;
    /**
     * 当前游戏阶段：
     * 0 - 开始界面
     * 1 ~ 4 - 第几题
     * 5 - 游戏成功
     */
    private int stage = 0;
    /**
     * True only while a digit press will be checked: it is set when the last bottom-row item
     * appears, right after the first digit of a two-digit answer, and 500 ms after a wrong answer,
     * and it is cleared before each check.
     */
    private boolean canAnswer = false;
    /**
     * Starts at 100 and loses 5 per wrong answer only while above 60, so it bottoms out at 60
     * after eight mistakes.
     */
    private int score = 100;
    private CountDownTimer countDownTimer;
    /**
     * Set by the rules button; while set, the next centre press only closes the rules picture.
     */
    private boolean showingGuide = false;
    /**
     * Set by the countdown's onFinish; once set, it outranks every other centre-press branch.
     */
    private boolean timeUp = false;
    private boolean firstRun = true;
    // 答案为两位数时已输入的第一位
    private String pendingDigits = "";

    /**
     * Puts the game back on the home screen with stage 0 and full score, clears the four progress
     * pictures and sets the clock text back to 90; the countdown itself starts only on the centre
     * press that leaves stage 0.
     */
    private void resetGame() {
        stage = 0;
        score = 100;
        canAnswer = false;
        showingGuide = false;
        pendingDigits = "";
        timeUp = false;
        // Each reset releases the player before it and creates a new one for the home sound. The
        // centre-press branches stop the current player.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        assets = getResources().getAssets();
        try (AssetFileDescriptor assetFileDescriptor = assets.openFd("ssxtc_home.wav")) {
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageLoader.load(ssbb23Pic, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_home.jpg");
        ImageLoader.load(ssbb2_3_pic2, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_5-6_bg.jpg");
        ImageLoader.load(ssbb2_3_yuansuan_shizhong, "http://203.0.113.10:80/upload_puzzle//ssxtc/time.png");
        ssbb2_3_yuansuan_shizhong_num.setText("90");
        ssbb23LeftPic.setImageBitmap(null);
        ssbb23LeftPic1.setImageBitmap(null);
        ssbb23LeftPic3.setImageBitmap(null);
        ssbb23LeftPic4.setImageBitmap(null);
    }

    private void startTimer() {
        // Ticks once a second for 90 s; the integer division truncates, so a tick with 89,600 ms
        // left shows 89.
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ssbb2_3_yuansuan_shizhong_num.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Nothing acts on this until the next centre press, which then calls resetGame.
                timeUp = true;
                ImageLoader.load(ssbb23Pic, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_error.jpg");
            }
        }.start();
    }

    /**
     * Cancelling first keeps onFinish from setting timeUp after the game is already won.
     */
    private void showSuccess() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ImageLoader.load(ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_4.png");
        // For these 500 ms stage is still 4 and canAnswer is false, so digit presses reach
        // handleFocusedButton and return without being checked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With stage 5, the next centre press finishes the activity.
                stage = 5;
                ImageLoader.load(ssbb23Pic, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_success.jpg");
                ssbb2_3_tv.setText(String.valueOf(score));
                ssbb2_3_tv.setVisibility(View.VISIBLE);
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                assets = getResources().getAssets();
                try (AssetFileDescriptor assetFileDescriptor = assets.openFd("ssxtc_success.wav")) {
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Builds one sum as two rows of inflated items; clearing canAnswer and every result view first
     * keeps input and marks from the previous sum out of this one.
     */
    private void showPuzzle() {
        canAnswer = false;
        ssbb23YuansuanJg.setImageBitmap(null);
        ssbb23YuansuanJg1.setImageBitmap(null);
        ssbb23YuansuanJg11.setImageBitmap(null);
        ssbb23YuansuanJg12.setImageBitmap(null);
        ssbb23YuansuanLeft.setImageBitmap(null);
        ssbb23YuansuanZhong.setImageBitmap(null);
        ssbb23YuansuanRight.setImageBitmap(null);

        ssxtc_ll1.removeAllViews();
        ssxtc_ll2.removeAllViews();

        // Example: a draw of 3 gives three top-row items; the bound 10 is excluded, so 9 is the
        // largest count.
        leftCount = random.nextInt(1, 10);
        for (int i = 0; i < leftCount; i++) {
            View item = View.inflate(this, R.layout.item_ssxtc, null);
            final int index = i;
            // Item i shows the focus animation at (i+1)*300 ms and its fixed picture 300 ms later;
            // with leftCount 3 the items light up at 300, 600 and 900 ms and the last settles at
            // 1200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load(item.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.load(item.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_1.png");
                            // Only the last top-row item starts the bottom row, so the rows
                            // animate one after the other, and rightCount and answer are set only
                            // once the top row is done.
                            if (index == leftCount - 1) {
                                ImageLoader.load(ssbb23YuansuanLeft, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_" + leftCount + ".gif");
                                rightCount = random.nextInt(1, 10);
                                answer = leftCount + rightCount;
                                for (int i = 0; i < rightCount; i++) {
                                    View item = View.inflate(SSXTC5_6Activity.this, R.layout.item_ssxtc, null);
                                    final int index = i;
                                    // These delays count from the moment the top row finished:
                                    // with rightCount 2 after the example above, the items light
                                    // up at 1500 and 1800 ms and the last settles at 2100 ms.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageLoader.load(item.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ImageLoader.load(item.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_1_show.png");
                                                    if (index == rightCount - 1) {
                                                        ImageLoader.load(ssbb23YuansuanRight, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_" + rightCount + ".gif");
                                                        // Answers are accepted from here on; presses made
                                                        // while the rows are still appearing are dropped by
                                                        // the canAnswer check.
                                                        canAnswer = true;
                                                    }
                                                }
                                            }, 300);
                                        }
                                    }, (i + 1) * 300);
                                    // The item joins the row at once and stays blank until its
                                    // delayed runnable loads a picture.
                                    ssxtc_ll2.addView(item);
                                }
                            }
                        }
                    }, 300);
                }
            }, (i + 1) * 300);
            // Added straight away, so the row's layout is complete before any of its pictures
            // load.
            ssxtc_ll1.addView(item);
        }
    }

    /**
     * Acts on whichever view holds focus when the centre key is pressed.
     */
    private void handleFocusedButton() {
        View focused = this.getWindow().getDecorView().findFocus();
        // The rules button is handled before the canAnswer check, so it works while rows are still
        // appearing or a result is on screen.
        if (focused.getId() == R.id.ssbb2_3_left_guize) {
            // 游戏规则按钮
            showingGuide = true;
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            assets = getResources().getAssets();
            try (AssetFileDescriptor assetFileDescriptor = assets.openFd("ssxtc_home.wav")) {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageLoader.load(ssbb23Pic, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_home.jpg");
            return;
        }
        if (!canAnswer) {
            return;
        }
        // Cleared before checking so another press can't be checked while this result is showing;
        // checkAnswer or its delayed steps set it again.
        canAnswer = false;
        attemptCount++;

        switch (focused.getId()) {
            case R.id.ssbb2_3_sz0:
                checkAnswer(0);
                return;
            case R.id.ssbb2_3_sz1:
                checkAnswer(1);
                return;
            case R.id.ssbb2_3_sz2:
                checkAnswer(2);
                return;
            case R.id.ssbb2_3_sz3:
                checkAnswer(3);
                return;
            case R.id.ssbb2_3_sz4:
                checkAnswer(4);
                return;
            case R.id.ssbb2_3_sz5:
                checkAnswer(5);
                return;
            case R.id.ssbb2_3_sz6:
                checkAnswer(6);
                return;
            case R.id.ssbb2_3_sz7:
                checkAnswer(7);
                return;
            case R.id.ssbb2_3_sz8:
                checkAnswer(8);
                return;
            case R.id.ssbb2_3_sz9:
                checkAnswer(9);
                return;
        }
    }

    /**
     * Single-digit answers are checked on one press; two-digit answers keep the first press in
     * pendingDigits and check on the second. A correct answer on stages 1 to 3 marks that stage's
     * progress picture and starts the next sum after 500 ms, a correct answer on stage 4 goes to
     * showSuccess, and any mismatch falls through to the shared error handling at the end.
     */
    private void checkAnswer(int num) {
        // 两位数答案需先后输入两位再检测
        if (answer < 10) {
            ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_" + num + ".png");
            // A wrong single digit skips this block and reaches the error handling below.
            if (answer == num) {
                if (stage == 4) {
                    showSuccess();
                    return;
                }
                playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                // Stages 1, 2 and 3 mark ssbb23LeftPic, ssbb23LeftPic1 and ssbb23LeftPic3 with
                // plan pictures 1, 2 and 3.
                ImageLoader.load(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // stage is raised inside the delay, after the progress picture has been
                        // shown.
                        stage++;
                        showPuzzle();
                    }
                }, 500);
                return;
            }
        } else {
            // 输入方式
            if (TextUtils.isEmpty(pendingDigits)) {
                // First digit: it is stored and shown, and canAnswer is set again at once so the
                // second digit can be pressed.
                pendingDigits = String.valueOf(num);
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_" + num + ".png");
                canAnswer = true;
                return;
            }
            ImageLoader.load(ssbb23YuansuanJg11, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_" + num + ".png");
            // The digits are joined as text, so pendingDigits "1" and num 3 give 13; a first digit
            // of 0 gives a value below 10, which never equals a two-digit answer.
            int userAnswer = Integer.valueOf(pendingDigits + num);
            if (answer == userAnswer) {
                // Cleared before moving on so the next two-digit sum starts empty; a wrong answer
                // clears it in onWrongAnswer instead.
                pendingDigits = "";
                if (stage == 4) {
                    showSuccess();
                    return;
                }
                playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
                ImageLoader.load(stage == 1 ? ssbb23LeftPic : stage == 2 ? ssbb23LeftPic1 : stage == 3 ? ssbb23LeftPic3 : ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stage++;
                        showPuzzle();
                    }
                }, 500);
                return;
            }
        }
        // 回答错误
        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/" + "errorFocus.gif");
        // Two-digit answers mark both result slots as wrong.
        if (answer >= 10) {
            ImageLoader.load(ssbb23YuansuanJg12, "http://203.0.113.10:80/upload_puzzle//ssxtc/" + "errorFocus.gif");
        }
        onWrongAnswer();
        if (answer >= 10) {
            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
        }
    }

    /**
     * 回答错误处理：扣分，0.5秒后清除错误显示
     */
    private void onWrongAnswer() {
        if (score > 60) {
            score -= 5;
        }
        // After 500 ms the digits and error marks are cleared, any stored first digit is dropped
        // and input reopens, so a two-digit answer is retyped from its first digit.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ssbb23YuansuanJg.setImageBitmap(null);
                ssbb23YuansuanJg1.setImageBitmap(null);
                ssbb23YuansuanJg11.setImageBitmap(null);
                ssbb23YuansuanJg12.setImageBitmap(null);
                pendingDigits = "";
                canAnswer = true;
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ssxtc3_4);
        // Binding must come before resetGame, which writes to the bound views.
        ButterKnife.bind(this);

        resetGame();
        init();
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise go on touching the views of a closed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fetched lazily on the first key press, before any branch below can reach showPuzzle.
        if (random == null) {
            random = ThreadLocalRandom.current();
        }
        // Only the centre key is handled here; every key, the centre key included, still goes on
        // to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Branch order matters: an expired clock outranks an open rules picture, which
                // outranks the finished and home screens.
                if (timeUp) {
                    resetGame();
                } else if (showingGuide) {
                    // attemptCount is reset only the first time the guide is dismissed.
                    if (firstRun) {
                        attemptCount = 0;
                        firstRun = false;
                    }
                    // stage is left as it was, so closing the rules returns to the home screen or
                    // to the sum in play.
                    showingGuide = false;
                    ssbb23Pic.setImageBitmap(null);
                    mediaPlayer.stop();
                } else if (stage == 5) {
                    finish();
                } else if (stage == 0) {
                    ssbb23Pic.setImageBitmap(null);
                    mediaPlayer.stop();
                    // Leaving the home screen starts the first sum and the 90-second clock
                    // together.
                    stage = 1;
                    showPuzzle();
                    startTimer();
                } else {
                    ssbb23Pic.setImageBitmap(null);
                    handleFocusedButton();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
