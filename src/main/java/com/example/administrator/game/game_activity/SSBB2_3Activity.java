/*
 * Runs a four-round picture addition puzzle that is played with the remote's center key. onCreate
 * builds a call from a_2 with the GAME_DETAIL key and the id from the launching intent. Its
 * JsonCallback stores the result in puzzleData, loads the backdrop, logo and intro pictures, and
 * plays the intro voices. The stage field moves from 0 (intro) through 1–4 (rounds) to 5
 * (finished). onKeyDown advances stage, showStage reveals each round's pictures one cell at a time
 * on 300 ms timers, and handleAnswer judges the focused digit button. canAnswer blocks input while
 * cells are being revealed or feedback is showing, and score falls with each wrong pick until it
 * is submitted on exit.
 */
package com.example.administrator.game.game_activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.c.a.a_2;
import com.c.a.i.d_2;
import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.bean.GameBean;
import com.example.administrator.game.config.DrawableRes;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.JsonCallback;
import com.example.administrator.game.utile.ToastUtil;

public class SSBB2_3Activity extends BaseActivity {

    /**
     * Background picture, filled from the bean's bgImages once the puzzle arrives.
     */
    @BindView(R.id.ssbb2_3_pic2)
    ImageView ssbb2_3_pic2;
    /**
     * Hidden score label; it is made visible with the final score only when round four is solved.
     */
    @BindView(R.id.ssbb2_3_tv)
    TextView ssbb2_3_tv;
    @BindView(R.id.ssbb2_3_age)
    ImageView ssbb2_3_age;
    /**
     * Progress marks, one per solved round; showStage never clears them, so they build up across
     * rounds.
     */
    @BindView(R.id.ssbb2_3_left_pic)
    ImageView ssbb23LeftPic;
    @BindView(R.id.ssbb2_3_left_pic1)
    ImageView ssbb23LeftPic1;
    @BindView(R.id.ssbb2_3_left_pic3)
    ImageView ssbb23LeftPic3;
    @BindView(R.id.ssbb2_3_left_pic4)
    ImageView ssbb23LeftPic4;
    /**
     * Large centre picture used for the intro, the rules guide and the final screen; the center
     * key blanks it before each action.
     */
    @BindView(R.id.ssbb2_3_pic)
    ImageView ssbb23Pic;
    /**
     * Top row of the sum: round n fills the first n of these four cells with the list's first
     * entry's image.
     */
    @BindView(R.id.ssbb2_3_1_1)
    ImageView ssbb23Pic11;
    @BindView(R.id.ssbb2_3_1_2)
    ImageView ssbb23Pic12;
    @BindView(R.id.ssbb2_3_1_3)
    ImageView ssbb23Pic13;
    @BindView(R.id.ssbb2_3_1_4)
    ImageView ssbb23Pic14;
    /**
     * Second row of the sum: round n fills its first n cells with the same entry's imageShow, so
     * each round asks n + n.
     */
    @BindView(R.id.ssbb2_3_2_1)
    ImageView ssbb23Pic21;
    @BindView(R.id.ssbb2_3_2_2)
    ImageView ssbb23Pic22;
    @BindView(R.id.ssbb2_3_2_3)
    ImageView ssbb23Pic23;
    @BindView(R.id.ssbb2_3_2_4)
    ImageView ssbb23Pic24;
    @BindView(R.id.ssbb2_3_3_1)
    ImageView ssbb23Pic31;
    @BindView(R.id.ssbb2_3_3_2)
    ImageView ssbb23Pic32;
    @BindView(R.id.ssbb2_3_3_3)
    ImageView ssbb23Pic33;
    @BindView(R.id.ssbb2_3_3_4)
    ImageView ssbb23Pic34;
    @BindView(R.id.ssbb2_3_3_5)
    ImageView ssbb23Pic35;
    /**
     * Operand, operator and result slots of the equation; showStage blanks the first three at the
     * start of every round.
     */
    @BindView(R.id.ssbb2_3_yuansuan_left)
    ImageView ssbb23YuansuanLeft;
    @BindView(R.id.ssbb2_3_yuansuan_rihgt)
    ImageView ssbb23YuansuanRight;
    @BindView(R.id.ssbb2_3_yuansuan_zhong)
    ImageView ssbb23YuansuanZhong;
    /**
     * Result slot for the picked digit and the error-animation slot; penalizeAndClearFeedback
     * blanks both 500 ms after a wrong pick.
     */
    @BindView(R.id.ssbb2_3_yuansuan1)
    ImageView ssbb23YuansuanJg;
    @BindView(R.id.ssbb2_3_yuansuan2)
    ImageView ssbb23YuansuanJg1;
    /**
     * Digit buttons 0–9; handleAnswer reads the answer from whichever of these holds focus, and
     * the correct one for round n is 2n.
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
     * Rules button; pressing center while it has focus opens the guide instead of judging an
     * answer.
     */
    @BindView(R.id.ssbb2_3_left_guize)
    ImageView ssbb23LeftGuize;

    /**
     * Stays null until a response with code 200 arrives; onKeyDown ignores the center key until
     * then.
     */
    private GameBean puzzleData;
    /**
     * Cleared the first time the guide is dismissed, so attemptCount is reset only on that first
     * dismissal.
     */
    private boolean firstRun = true;
    /**
     * 0 is the intro, 1 to 4 are the rounds (round n needs answer 2n), and 5 is the finished
     * screen that waits for a final press.
     */
    private int stage = 0;
    /**
     * True only after the last reveal timer of a round or after wrong-pick feedback clears;
     * handleAnswer ignores digits while it is false.
     */
    private boolean canAnswer = false;

    /**
     * Starts at 100 and drops by 5 per wrong pick but never below 60; it is shown and submitted at
     * stage 5.
     */
    private int score = 100;
    /**
     * True while the rules guide covers the board; the next center press only dismisses it.
     */
    private boolean guideActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields would have no
        // views to resolve.
        setContentView(R.layout.act_ssbb2_3);
        ButterKnife.bind(this);
        // Stopped by the center key when the intro or guide is dismissed, and again in onDestroy.
        mediaPlayer = new MediaPlayer();
        // The id comes from the int "id" inside the "bundle" extra; if the intent has no such
        // bundle, the getInt call throws before any call is built.
        a_2.<GameBean>a(DrawableRes.GAME_DETAIL)
                .a(this)
                .a("id", getIntent().getBundleExtra("bundle").getInt("id"))
                .a(new JsonCallback<GameBean>(this, GameBean.class) {
                    @Override
                    public void a(d_2<GameBean> response) {
                        // A null result or a non-200 code both end the activity after a toast, so
                        // the board is never shown without puzzle data.
                        if (response.a() != null) {
                            if (response.a().getCode() == 200) {
                                puzzleData = response.a();
                                // init is called before any picture is loaded; every URL below is
                                // the bean's hrefPrefix joined with a relative path.
                                init();
                                ImageLoader.load(ssbb2_3_pic2, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getBgImages());
                                ImageLoader.load(ssbb23Pic, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImages());
                                ImageLoader.load(ssbb2_3_age, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getLogo());
                                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoice());
                                // The home voice plays 1500 ms after the intro voice only while
                                // stage is still 0, so a center press within that time skips it.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (stage == 0) {
                                            playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceHome());
                                        }
                                    }
                                }, 1500);
                            } else {
                                // The server's message is shown before finish so the player sees
                                // why the game closed.
                                ToastUtil.show(response.a().getMessage());
                                finish();
                            }
                        } else {
                            ToastUtil.show(1);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The player exists from onCreate onward; the null check only guards a teardown that
        // happens before that line runs.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Only the center key is acted on here; digit choice comes from focus movement, which
            // this method does not handle.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the puzzle has arrived there is nothing to start or answer.
                if (puzzleData == null) {
                    break;
                }
                // Dismissing the guide leaves stage and canAnswer as they were, so the round
                // resumes where it stopped without judging a pick.
                if (guideActive) {
                    if (firstRun) {
                        attemptCount = 0;
                        firstRun = false;
                    }
                    guideActive = false;
                    ssbb23Pic.setImageBitmap(null);
                    mediaPlayer.stop();
                } else {
                    // At stage 5 the finished screen is up, and one more press submits the score
                    // and leaves; e.g. two wrong picks in total submit 90.
                    if (stage == 5) {
                        submitScore(score);
                        finish();
                    } else if (stage == 0) {
                        ssbb23Pic.setImageBitmap(null);
                        mediaPlayer.stop();
                        stage = 1;
                        showStage();
                    } else {
                        ssbb23Pic.setImageBitmap(null);
                        handleAnswer();
                    }
                }
                break;
        }
        // Every key, including a handled center press, is still passed on to the superclass
        // handler.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * canAnswer is cleared first so presses during the reveal are ignored; only the last timer of
     * each round sets it back to true.
     */
    private void showStage() {
        canAnswer = false;
        // 清除上一关的图片
        ssbb23Pic11.setImageBitmap(null);
        ssbb23Pic12.setImageBitmap(null);
        ssbb23Pic13.setImageBitmap(null);
        ssbb23Pic14.setImageBitmap(null);
        ssbb23Pic21.setImageBitmap(null);
        ssbb23Pic22.setImageBitmap(null);
        ssbb23Pic23.setImageBitmap(null);
        ssbb23Pic24.setImageBitmap(null);
        ssbb23YuansuanJg.setImageBitmap(null);
        ssbb23YuansuanJg1.setImageBitmap(null);
        ssbb23YuansuanLeft.setImageBitmap(null);
        ssbb23YuansuanZhong.setImageBitmap(null);
        ssbb23YuansuanRight.setImageBitmap(null);
        // 逐格显示题目：先显示焦点动画，300ms 后换成图片
        switch (stage) {
            // Round one takes two 300 ms steps: at 300 ms the top cell shows its picture and the
            // operator parts appear, and at 600 ms the bottom cell and the right part appear and
            // answering opens.
            case 1:
                ImageLoader.load(ssbb23Pic11, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.load(ssbb23Pic11, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImage());
                        ImageLoader.load(ssbb23Pic21, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                        ImageLoader.load(ssbb23YuansuanLeft, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_1.gif");
                        ImageLoader.load(ssbb23YuansuanZhong, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_add.png");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.load(ssbb23Pic21, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImageShow());
                                ImageLoader.load(ssbb23YuansuanRight, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_right_1.gif");
                                canAnswer = true;
                            }
                        }, 300);
                    }
                }, 300);
                break;
            // Round two takes four steps of 300 ms: two top cells, then the operator parts with
            // the first bottom cell, then the second bottom cell with the right part. Answering
            // opens at 1200 ms.
            case 2:
                ImageLoader.load(ssbb23Pic11, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.load(ssbb23Pic11, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImage());
                        ImageLoader.load(ssbb23Pic12, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.load(ssbb23Pic12, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImage());
                                ImageLoader.load(ssbb23Pic21, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                ImageLoader.load(ssbb23YuansuanLeft, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_2.gif");
                                ImageLoader.load(ssbb23YuansuanZhong, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_add.png");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageLoader.load(ssbb23Pic21, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImageShow());
                                        ImageLoader.load(ssbb23Pic22, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ImageLoader.load(ssbb23Pic22, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImageShow());
                                                ImageLoader.load(ssbb23YuansuanRight, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_2.gif");
                                                canAnswer = true;
                                            }
                                        }, 300);
                                    }
                                }, 300);
                            }
                        }, 300);
                    }
                }, 300);
                break;
            // Round three takes six 300 ms steps. Three top cells come first, then the operator
            // parts at 900 ms, then three bottom cells. Answering opens at 1800 ms, with 3 + 3
            // pictures on screen.
            case 3:
                ImageLoader.load(ssbb23Pic11, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.load(ssbb23Pic11, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImage());
                        ImageLoader.load(ssbb23Pic12, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.load(ssbb23Pic12, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImage());
                                ImageLoader.load(ssbb23Pic13, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageLoader.load(ssbb23Pic13, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImage());
                                        ImageLoader.load(ssbb23YuansuanLeft, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_3.gif");
                                        ImageLoader.load(ssbb23YuansuanZhong, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_add.png");
                                        ImageLoader.load(ssbb23Pic21, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ImageLoader.load(ssbb23Pic21, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImageShow());
                                                ImageLoader.load(ssbb23Pic22, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ImageLoader.load(ssbb23Pic23, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                                        ImageLoader.load(ssbb23Pic22, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImageShow());
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ImageLoader.load(ssbb23Pic23, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImageShow());
                                                                ImageLoader.load(ssbb23YuansuanRight, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_3.gif");
                                                                canAnswer = true;
                                                            }
                                                        }, 300);
                                                    }
                                                }, 300);
                                            }
                                        }, 300);
                                    }
                                }, 300);
                            }
                        }, 300);
                    }
                }, 300);
                break;
            // Round four takes eight 300 ms steps. Four top cells come first, the operators arrive
            // at 1200 ms, and four bottom cells follow. Answering opens at 2400 ms, with 4 + 4
            // pictures and an expected answer of 8.
            case 4:
                ImageLoader.load(ssbb23Pic11, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.load(ssbb23Pic11, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImage());
                        ImageLoader.load(ssbb23Pic12, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.load(ssbb23Pic12, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImage());
                                ImageLoader.load(ssbb23Pic13, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageLoader.load(ssbb23Pic13, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImage());
                                        ImageLoader.load(ssbb23Pic14, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ImageLoader.load(ssbb23Pic14, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImage());
                                                ImageLoader.load(ssbb23YuansuanLeft, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_4.gif");
                                                ImageLoader.load(ssbb23YuansuanZhong, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_add.png");
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ImageLoader.load(ssbb23Pic21, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImageShow());
                                                        ImageLoader.load(ssbb23Pic22, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ImageLoader.load(ssbb23Pic23, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                                                ImageLoader.load(ssbb23Pic22, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImageShow());
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ImageLoader.load(ssbb23Pic23, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImageShow());
                                                                        ImageLoader.load(ssbb23Pic24, "http://203.0.113.10/upload_puzzle//ssxtc/focus.gif?1");
                                                                        new Handler().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ImageLoader.load(ssbb23Pic24, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesList().get(0).getImageShow());
                                                                                ImageLoader.load(ssbb23YuansuanRight, "http://203.0.113.10:80/upload_puzzle//ssxtc/ssxtc_left_4.gif");
                                                                                canAnswer = true;
                                                                            }
                                                                        }, 300);
                                                                    }
                                                                }, 300);
                                                            }
                                                        }, 300);
                                                    }
                                                }, 300);
                                            }
                                        }, 300);
                                    }
                                }, 300);
                            }
                        }, 300);
                    }
                }, 300);
                break;
            // At stage 0 or 5 the slots are blanked but nothing is revealed, and canAnswer stays
            // false.
            default:
                return;
        }
    }

    /**
     * The rules-button check comes before the canAnswer check, so the guide can be opened even
     * while a round is still being revealed.
     */
    private void handleAnswer() {
        // 焦点在规则按钮上：显示规则引导
        View view = getWindow().getDecorView().findFocus();
        if (view.getId() == R.id.ssbb2_3_left_guize) {
            guideActive = true;
            playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceHome());
            ImageLoader.load(ssbb23Pic, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImages());
            return;
        }
        // Presses are dropped during the reveal, during the 500 ms after a wrong pick, and during
        // the 500 ms before the next round.
        if (!canAnswer) {
            return;
        }
        // Input is locked before judging, so a second fast press cannot be counted twice; a
        // correct pick keeps it locked until the next round's reveal finishes.
        canAnswer = false;
        // attemptCount counts every judged press, whether right or wrong; only the first guide
        // dismissal resets it to 0.
        attemptCount++;
        switch (view.getId()) {
            // Digits 2, 4, 6 and 8 are each correct in exactly one round (2, 4, 6 and 8 for rounds
            // 1 to 4). In any other round they fall through to the wrong-pick path.
            case R.id.ssbb2_3_sz2:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_2.png");
                // In round one, 1 + 1 = 2, so this pick plays the correct voice and marks the
                // first progress slot, and round two starts 500 ms later.
                if (stage == 1) {
                    // 正确：进入下一关
                    playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceCorrect());
                    ImageLoader.load(ssbb23LeftPic, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_1.png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage = 2;
                            showStage();
                        }
                    }, 500);
                    // Returning here skips the error animation and the score deduction below,
                    // which apply only to wrong picks.
                    return;  // 直接 return，不继续惩罚逻辑
                }
                // A 2 picked in any round but one is wrong; the digit stays on screen until the
                // feedback timer clears it.
                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceError());
                break;
            case R.id.ssbb2_3_sz4:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_4.png");
                // In round two, 2 + 2 = 4, so 4 advances to round three after 500 ms.
                if (stage == 2) {
                    playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceCorrect());
                    ImageLoader.load(ssbb23LeftPic1, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_2.png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage = 3;
                            showStage();
                        }
                    }, 500);
                    return;  // 直接 return，不继续惩罚逻辑
                }
                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceError());
                break;
            case R.id.ssbb2_3_sz6:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_6.png");
                // In round three, 3 + 3 = 6, so 6 marks the third progress slot and starts round
                // four.
                if (stage == 3) {
                    playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceCorrect());
                    ImageLoader.load(ssbb23LeftPic3, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_3.png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage = 4;
                            showStage();
                        }
                    }, 500);
                    return;  // 直接 return，不继续惩罚逻辑
                }
                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceError());
                break;
            case R.id.ssbb2_3_sz8:
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_8.png");
                // Solving round four plays no correct voice at once; after 500 ms it moves to
                // stage 5, shows the final picture and the score, and plays the success voice.
                if (stage == 4) {
                    ImageLoader.load(ssbb23LeftPic4, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_plan_4.png");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stage = 5;
                            ImageLoader.load(ssbb23Pic, puzzleData.getData().getHrefPrefix() + puzzleData.getData().getImagesFocus());
                            // The label shows score as it stands at that moment; e.g. three wrong
                            // picks across the four rounds give 85.
                            ssbb2_3_tv.setText(String.valueOf(score));
                            ssbb2_3_tv.setVisibility(View.VISIBLE);
                            // 第四题完成后播放最终成功语音
                            playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceSuccess());
                        }
                    }, 500);
                    return;  // 直接 return，不继续惩罚逻辑
                }
                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceError());
                break;
            // Digits 0, 1, 3, 5, 7 and 9 are never an answer, since every round's sum is even, so
            // they always take the wrong-pick path.
            case R.id.ssbb2_3_sz0:
                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceError());
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_0.png");
                break;
            case R.id.ssbb2_3_sz1:
                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceError());
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_1.png");
                break;
            case R.id.ssbb2_3_sz3:
                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceError());
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_3.png");
                break;
            case R.id.ssbb2_3_sz5:
                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceError());
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_5.png");
                break;
            case R.id.ssbb2_3_sz7:
                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceError());
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_7.png");
                break;
            case R.id.ssbb2_3_sz9:
                playVoice(puzzleData.getData().getHrefPrefix() + puzzleData.getData().getVoiceError());
                ImageLoader.load(ssbb23YuansuanJg, "http://203.0.113.10/upload_puzzle//ssxtc/ssxtc_total_9.png");
                break;
            // Focus on any view other than a digit or the rules button leaves without feedback and
            // without a score deduction.
            default:
                return;
        }
        // This line is reached only after a wrong digit, so the error animation always goes with a
        // deduction and the timed reset.
        ImageLoader.load(ssbb23YuansuanJg1, "http://203.0.113.10:80/upload_puzzle//ssxtc/errorFocus.gif");
        penalizeAndClearFeedback();
    }

    /**
     * This is shared by every wrong pick. It lowers score, then clears the feedback after 500 ms
     * and reopens answering for the same round.
     */
    private void penalizeAndClearFeedback() {
        // The check runs before subtracting, so 100 reaches 60 after eight wrong picks and stays
        // there, e.g. a ninth wrong pick still leaves 60.
        if (score > 60) {
            score -= 5;
        }
        // Both result slots stay visible for 500 ms so the player can see the wrong digit and the
        // error animation before they clear.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ssbb23YuansuanJg.setImageBitmap(null);
                ssbb23YuansuanJg1.setImageBitmap(null);
                // Answering reopens without re-running showStage, so the round's pictures stay on
                // screen for the next try.
                canAnswer = true;
            }
        }, 500);
    }


}
