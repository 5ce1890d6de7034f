/*
 * Runs a four-question arithmetic quiz driven only by the centre D-pad key. onKeyDown routes each
 * press by state: a timeout restarts through resetGame, an open guide is closed, stage 0 starts
 * the first question, stage 5 closes the screen, and otherwise handleSelection reads the focused
 * digit button and passes it to checkAnswer. showQuestion animates two rows of items, works out
 * the operand and answer, and only then enables input. checkAnswer then either schedules the next
 * question with a fresh startTimer countdown or, on the fourth question, calls showSuccess. The
 * fields stage, inputEnabled, pendingDigits and score are shared by these methods and by the
 * delayed Handler callbacks they post on the main thread.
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

public class SSXTC6_7Activity extends BaseActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.ssbb2_3_yuansuan_shizhong)
    ImageView ssbb2_3_yuansuan_shizhong;
    @BindView(R.id.ssbb2_3_yuansuan_shizhong_num)
    TextView ssbb2_3_yuansuan_shizhong_num;
    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb2_3_age;
    @BindView(R.id.ssbb2_3_left_pic)
    ImageView ssbb23LeftPic;
    @BindView(R.id.ssbb2_3_left_pic1)
    ImageView ssbb23LeftPic1;
    @BindView(R.id.ssbb2_3_left_pic3)
    ImageView ssbb23LeftPic3;
    @BindView(R.id.ssbb2_3_left_pic4)
    ImageView ssbb23LeftPic4;
    @BindView(R.id.ssbb2_3_pic2)
    ImageView ssbb2_3_pic2;
    @BindView(R.id.ssbb2_3_pic)
    ImageView ssbb23Pic;
    @BindView(R.id.ssbb2_3_tv)
    TextView ssbb2_3_tv;
    @BindView(R.id.ssbb2_3_left_guize)
    ImageView ssbb23LeftGuize;
    @BindView(R.id.ssbb2_3_yuansuan_jg)
    ImageView ssbb23YuansuanJg;
    @BindView(R.id.ssbb2_3_yuansuan_jg1)
    ImageView ssbb23YuansuanJg1;
    @BindView(R.id.ssbb2_3_yuansuan_jg11)
    ImageView ssbb23YuansuanJg11;
    @BindView(R.id.ssbb2_3_yuansuan_jg12)
    ImageView ssbb23YuansuanJg12;
    @BindView(R.id.ssbb2_3_yuansuan_left)
    ImageView ssbb23YuansuanLeft;
    @BindView(R.id.ssbb2_3_yuansuan_zhong)
    ImageView ssbb23YuansuanZhong;
    @BindView(R.id.ssbb2_3_yuansuan_right)
    ImageView ssbb23YuansuanRight;
    /**
     * ssxtc_ll1 receives one item view per unit of the first number and ssxtc_ll2 one per unit of
     * the operand; showQuestion empties both for each new question.
     */
    @BindView(R.id.ssxtc_ll1)
    LinearLayout ssxtc_ll1;
    @BindView(R.id.ssxtc_ll2)
    LinearLayout ssxtc_ll2;

    /**
     * The ten digit buttons; handleSelection maps each id to the digit 0 to 9 that it passes to
     * checkAnswer.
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

    private AssetManager assets;

    private int stage = 0;//0:游戏加载页面1，2，3，4：四个阶段，5：游戏过关页面

    /**
     * Gate for digit input: handleSelection ignores digits while it is false and clears it on each
     * accepted press. It is set true again when the operand row finishes animating, after the
     * first of two digits, or 500 ms after a wrong answer.
     */
    private boolean inputEnabled = false;
    /**
     * Starts at 100 and loses 5 per wrong answer, but only while above 60, so it bottoms out at
     * 60. For example, eight wrong answers take it from 100 to 60, and later mistakes leave it
     * there.
     */
    private int score = 100;
    /**
     * True while the rules picture is shown; the next centre press closes it instead of submitting
     * a digit.
     */
    private boolean showingGuide = false;
    /**
     * Set by the countdown's onFinish; while it is true the next centre press calls resetGame,
     * which clears it.
     */
    private boolean timedOut = false;

    private boolean firstRun = true;

    /**
     * Size of the first item row. For division it is also the dividend, and it is chosen from 4,
     * 6, 8 or 9 so that every quotient is whole.
     */
    private int itemCount = 0;
    /**
     * Second number of the question and size of the second item row; it is set only when the first
     * row finishes animating.
     */
    private int operand = 0;
    /**
     * Expected result. Answers under 10 are judged on one press; answers of 10 or more take two
     * presses.
     */
    private int answer = 0;
    /**
     * Holds the first typed digit of a two-digit answer as text; empty means no digit is pending.
     */
    private String pendingDigits = "";

    /**
     * startTimer cancels the previous countdown before creating a new one, and showSuccess and
     * onDestroy cancel it too.
     */
    private CountDownTimer timer;
    /**
     * Created lazily on the first key press in onKeyDown, which comes before any showQuestion call
     * can use it.
     */
    private ThreadLocalRandom random;

    /**
     * Checks one pressed digit against answer. For answers under 10 the digit is judged at once.
     * For larger answers the first press is only stored in pendingDigits and shown; the second
     * press is appended to it to form the number. For example, with answer 17, presses 1 then 7
     * give Integer.valueOf of "17", which is 17 and a match. A correct answer on stage 4 ends the
     * game through showSuccess; otherwise the stage's progress image is filled and the next
     * question starts 500 ms later.
     */
    private void checkAnswer(int number) {
        if (answer < 10) {
            ImageLoader.load(ssbb23YuansuanJg,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_" + number + ".png");
            if (answer != number) {
                ImageLoader.load(ssbb23YuansuanJg1,"http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
                showWrongAnswer();
                return;
            }
            // Stage 4 returns here, so in normal play the switch below sees only stages 1 to 3,
            // and showSuccess fills the fourth progress image itself.
            if (stage == 4) {
                showSuccess();
                return;
            }

            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");
            switch (stage){
                case 1:
                    ImageLoader.load(ssbb23LeftPic,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    break;
                case 2:
                    ImageLoader.load(ssbb23LeftPic1,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    break;
                case 3:
                    ImageLoader.load(ssbb23LeftPic3,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    break;
                default:
                    ImageLoader.load(ssbb23LeftPic4,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                    break;
            }
            // The 500 ms delay keeps the result and progress image visible before showQuestion
            // clears the board; inputEnabled stays false until the new question finishes
            // animating.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stage++;
                    showQuestion();
                    startTimer();
                }
            }, 500);
            return;
        }

        // First of two digits: input is re-enabled so the second press is accepted, and nothing is
        // judged yet.
        if (TextUtils.isEmpty(pendingDigits)) {
            pendingDigits = String.valueOf(number);
            ImageLoader.load(ssbb23YuansuanJg,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_" + number + ".png");
            inputEnabled = true;
            return;
        }

        ImageLoader.load(ssbb23YuansuanJg11,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_" + number + ".png");

        // Joining the text keeps the order of the presses. A leading 0 gives, for example, "05",
        // which is 5 and can never match an answer of 10 or more.
        int total = Integer.valueOf(pendingDigits + number);
        if (answer != total) {
            ImageLoader.load(ssbb23YuansuanJg1,"http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
            ImageLoader.load(ssbb23YuansuanJg12,"http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
            showWrongAnswer();
            playVoice("http://203.0.113.10:80/upload_puzzle/mp3/error/xyx.wav");
            return;
        }

        // Cleared here only on a match; on a mismatch showWrongAnswer clears it after its delay.
        pendingDigits = "";

        if (stage == 4) {
            showSuccess();
            return;
        }
        playVoice("http://203.0.113.10:80/upload_puzzle/mp3/success/correct.wav");

        switch (stage){
            case 1:
                ImageLoader.load(ssbb23LeftPic,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                break;
            case 2:
                ImageLoader.load(ssbb23LeftPic1,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                break;
            case 3:
                ImageLoader.load(ssbb23LeftPic3,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                break;
            default:
                ImageLoader.load(ssbb23LeftPic4,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_" + stage + ".png");
                break;
        }
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stage++;
                showQuestion();
                startTimer();
            }
        }, 500);
    }

    /**
     * Puts the screen back in its home state at creation and after a timeout. It resets stage,
     * score and the input and guide flags, replays the home audio from assets, and reloads the
     * home, logo, background and clock images. It does not touch the timer, which is either not
     * yet created or already finished on both of those paths.
     */
    private void resetGame() {
        stage = 0;
        score = 100;
        inputEnabled = false;
        showingGuide = false;
        pendingDigits = "";
        timedOut = false;
        // The player is released and recreated before each new sound. An IOException from opening
        // or preparing the asset is printed, and the screen carries on without that sound.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        assets = getResources().getAssets();
        try (AssetFileDescriptor fileDescriptor = assets.openFd("ssxtc_home.wav")) {
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageLoader.load(ssbb23Pic, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_home.jpg");
        ImageLoader.load(ssbb2_3_age, "http://203.0.113.10:80/upload_puzzle//page/epg/logo_6-7.png");
        ImageLoader.load(ssbb2_3_pic2, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_6-7_bg.jpg");
        ImageLoader.load(ssbb2_3_yuansuan_shizhong, "http://203.0.113.10:80/upload_puzzle//ssxtc/time.png");

        ssbb2_3_yuansuan_shizhong_num.setText("90");
        // Empties the four progress images that checkAnswer and showSuccess fill as stages are
        // passed.
        ssbb23LeftPic.setImageBitmap(null);
        ssbb23LeftPic1.setImageBitmap(null);
        ssbb23LeftPic3.setImageBitmap(null);
        ssbb23LeftPic4.setImageBitmap(null);
    }

    /**
     * Starts a 15-second countdown with one-second ticks that writes the remaining whole seconds
     * to the clock label; integer division truncates, so 14999 ms shows 14. The countdown runs
     * while the question is still animating: a nine-item first row and a nine-item second row take
     * about 6 of the 15 seconds before input opens.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ssbb2_3_yuansuan_shizhong_num.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // onFinish does not disable input itself. onKeyDown checks timedOut before
                // anything else, so the next centre press restarts the game instead of reaching
                // handleSelection.
                timedOut = true;
                ImageLoader.load(ssbb23Pic, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_error.jpg");
            }
        }.start();
    }

    /**
     * Stops the countdown so it cannot time out after the win and marks the last progress image.
     * After 500 ms it moves to stage 5, shows the score and plays the success sound; in stage 5
     * the next centre press finishes the activity.
     */
    private void showSuccess() {
        if (timer != null) {
            timer.cancel();
        }

        ImageLoader.load(ssbb23LeftPic4,"http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_4.png");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stage = 5;
                ImageLoader.load(ssbb23Pic,"http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_success.jpg");
                ssbb2_3_tv.setText(String.valueOf(score));
                ssbb2_3_tv.setVisibility(View.VISIBLE); //游戏关卡状态页面
                //播放提示音
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                assets = getResources().getAssets();
                try (AssetFileDescriptor fileDescriptor = assets.openFd("ssxtc_success.wav")) {
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Builds a new question. operation is 1 to 4 (addition, subtraction, multiplication or
     * division), because the upper bound of nextInt is exclusive. The item views of each row are
     * added at once but animated through chained delays: item i shows a focus gif at 300*(i+1) ms
     * and its final image 300 ms later. When the last item of the first row settles, operand and
     * answer are chosen and the second row animates the same way; when its last item settles,
     * inputEnabled turns true.
     */
    private void showQuestion() {
        // Blocks digit presses until the second row has finished; until then answer still holds
        // the previous question's value.
        inputEnabled = false;

        ssbb23YuansuanJg.setImageBitmap(null);
        ssbb23YuansuanJg1.setImageBitmap(null);
        ssbb23YuansuanJg11.setImageBitmap(null);
        ssbb23YuansuanJg12.setImageBitmap(null);
        ssbb23YuansuanLeft.setImageBitmap(null);
        ssbb23YuansuanZhong.setImageBitmap(null);
        ssbb23YuansuanRight.setImageBitmap(null);

        ssxtc_ll1.removeAllViews();
        ssxtc_ll2.removeAllViews();
        int operation = random.nextInt(1, 5);
        int divideMode = 0;
        if (operation == 4) {//除法时
            // Each division mode maps to a dividend with whole quotients: 4/2=2, 6/3=2 or 6/2=3,
            // 8/2=4 or 8/4=2, and 9/3=3.
            divideMode = random.nextInt(1, 5);
            switch (divideMode) {
                case 1:
                    itemCount = 4;
                    break;
                case 2:
                    itemCount = 6;
                    break;
                case 3:
                    itemCount = 8;
                    break;
                default:
                    itemCount = 9;
                    break;
            }
        } else {
            // Addition, subtraction and multiplication use 1 to 9 items.
            itemCount = random.nextInt(1, 10);
        }
        for (int i = 0; i < itemCount; i++) {
            final View itemView = View.inflate(this, R.layout.item_ssxtc, null);
            final int index = i;
            final int finalDivideMode = divideMode;
            // For example, with itemCount 3 the focus gifs appear at 300, 600 and 900 ms and the
            // final images at 600, 900 and 1200 ms, so the formula is set at 1200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load((ImageView)itemView.findViewById(R.id.item_ssxtc_iv),"http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.load((ImageView)itemView.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_4.png");
                            // Only the callback of the last item picks the operand, so this runs
                            // once per question, after the whole first row is shown.
                            if (index == itemCount - 1) {
                                ImageLoader.load(ssbb23YuansuanLeft,"http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_" + itemCount + ".gif");
                                if (operation == 1) {
                                    ImageLoader.load(ssbb23YuansuanZhong, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_add.png");
                                    // Sums range from 2 to 18, which is why checkAnswer supports
                                    // two-digit entry.
                                    operand = random.nextInt(1, 10);
                                    answer = itemCount + operand;
                                } else if (operation == 2) {//减法
                                    ImageLoader.load(ssbb23YuansuanZhong,"http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_delete.png");
                                    // operand is 1 to itemCount, so the difference is 0 to
                                    // itemCount-1 and never negative.
                                    operand = random.nextInt(1, itemCount + 1);
                                    answer = itemCount - operand;
                                } else if (operation == 3) {//乘法
                                    ImageLoader.load(ssbb23YuansuanZhong, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_mul.png");
                                    operand = random.nextInt(1, 10);
                                    // Products reach 81 for 9 times 9.
                                    answer = itemCount * operand;
                                } else {//除法
                                    ImageLoader.load(ssbb23YuansuanZhong,"http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_div.png");
                                    if (finalDivideMode == 1) {
                                        operand = 2;
                                        answer = 2;
                                    } else if (finalDivideMode == 2) {
                                        operand = random.nextInt(0, 2) == 0 ? 3 : 2;
                                        answer = operand == 2 ? 3 : 2;
                                    } else if (finalDivideMode == 3) {
                                        operand = random.nextInt(0, 2) == 0 ? 2 : 4;
                                        answer = operand == 4 ? 2 : 4;
                                    } else {
                                        operand = 3;
                                        answer = 3;
                                    }
                                }
                                // The delays of the second row count from this moment, not from
                                // the start of showQuestion.
                                for (int i = 0; i < operand; i++) {
                                    final View itemView2 = View.inflate(SSXTC6_7Activity.this, R.layout.item_ssxtc, null);
                                    final int index = i;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageLoader.load((ImageView)itemView2.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ImageLoader.load((ImageView)itemView2.findViewById(R.id.item_ssxtc_iv), "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_4_show.png");
                                                    if (index == operand - 1) {
                                                        ImageLoader.load(ssbb23YuansuanRight,"http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_" + operand + ".gif");
                                                        // Input opens only after the last operand item
                                                        // settles.
                                                        inputEnabled = true;
                                                    }
                                                }
                                            }, 300);
                                        }
                                    }, 300 * (i + 1));
                                    ssxtc_ll2.addView(itemView2);
                                }
                            }
                        }
                    }, 300);
                }
            }, 300 * (i + 1));
            ssxtc_ll1.addView(itemView);
        }
    }

    /**
     * Acts on whichever view holds focus when the centre key is pressed. The rules button opens
     * the guide whatever the input state; a digit button is passed to checkAnswer only when
     * inputEnabled is true.
     */
    private void handleSelection() {
        final View itemView = getWindow().getDecorView().findFocus();

        if (itemView.getId() == R.id.ssbb2_3_left_guize) {
            // The countdown is not paused while the guide is shown.
            showingGuide = true;

            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            assets = getResources().getAssets();
            try (AssetFileDescriptor fileDescriptor1 = assets.openFd("ssxtc_home.wav")) {
                mediaPlayer.setDataSource(fileDescriptor1.getFileDescriptor(), fileDescriptor1.getStartOffset(),
                        fileDescriptor1.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageLoader.load(ssbb23Pic,"http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_home.jpg");
            return;
        }

        if (!inputEnabled) {
            return;
        }
        // Cleared before the check, so a second press during the 500 ms delays of checkAnswer is
        // ignored; checkAnswer or showWrongAnswer turns it back on.
        inputEnabled = false;
        // Counts each accepted press, including the first digit of a two-digit answer.
        attemptCount += 1;
        switch (itemView.getId()) {
            case R.id.ssbb2_3_sz0:
                checkAnswer(0);
                break;
            case R.id.ssbb2_3_sz1:
                checkAnswer(1);
                break;
            case R.id.ssbb2_3_sz2:
                checkAnswer(2);
                break;
            case R.id.ssbb2_3_sz3:
                checkAnswer(3);
                break;
            case R.id.ssbb2_3_sz4:
                checkAnswer(4);
                break;
            case R.id.ssbb2_3_sz5:
                checkAnswer(5);
                break;
            case R.id.ssbb2_3_sz6:
                checkAnswer(6);
                break;
            case R.id.ssbb2_3_sz7:
                checkAnswer(7);
                break;
            case R.id.ssbb2_3_sz8:
                checkAnswer(8);
                break;
            case R.id.ssbb2_3_sz9:
                checkAnswer(9);
                break;
            default:
                break;
        }
    }

    /**
     * Takes off the penalty at once. After 500 ms it clears the result and error images and any
     * pending first digit, then re-enables input, so the same question is tried again within the
     * countdown already running.
     */
    private void showWrongAnswer() {
        if (score > 60) {
            score -= 5;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ssbb23YuansuanJg.setImageBitmap(null);
                ssbb23YuansuanJg1.setImageBitmap(null);
                ssbb23YuansuanJg11.setImageBitmap(null);
                ssbb23YuansuanJg12.setImageBitmap(null);
                pendingDigits = "";
                inputEnabled = true;
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run before resetGame, which loads images into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ssxtc3_4);
        ButterKnife.bind(this);
        resetGame();
        init();
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise go on touching the views of a closed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Only the centre key is handled here. Every key, this one included, is also passed to the
     * base implementation, whose result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (random == null) {
            random = ThreadLocalRandom.current();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Order matters: a timeout is checked first and the open guide second, so neither
                // lets a press reach handleSelection.
                if (timedOut) {
                    resetGame();
                } else if (showingGuide) {//关闭游戏说明页面
                    // Only the first closing of the guide resets attemptCount.
                    if (firstRun) {
                        attemptCount = 0;
                        firstRun = false;
                    }
                    showingGuide = false;
                    ssbb23Pic.setImageBitmap(null);
                    // stop is enough here, because resetGame, showSuccess and the guide release
                    // and replace this player before they play their next sound.
                    mediaPlayer.stop();
                } else if (stage == 5) {
                    finish();
                } else if (stage == 0) {//开始游戏
                    ssbb23Pic.setImageBitmap(null);
                    mediaPlayer.stop();
                    // The countdown starts together with the animation of the first question.
                    stage = 1;
                    showQuestion();
                    startTimer();
                } else {
                    ssbb23Pic.setImageBitmap(null);
                    handleSelection();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
