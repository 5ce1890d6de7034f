/*
 * Builds every address from the one SERVER base. Changing SERVER therefore moves the puzzle
 * request, the score submission and all the idiom board art together.
 */
package com.example.administrator.game.config;

/**
 * Addresses on the game server: the puzzle detail and score requests, and the art of the idiom
 * board screens.
 */
public class DrawableRes {

    private static final String SERVER = "http://203.0.113.10:80/";
    public static final String GAME_DETAIL = SERVER + "puzzle/detail";
    /**
     * BaseActivity.submitScore sends the puzzle id, the score and attemptCount here.
     */
    public static final String SUBMIT_SCORE = SERVER + "puzzle/score";

    /**
     * Every idiom board image below is a file name appended to this folder.
     */
    private static final String CYJL = SERVER + "upload_puzzle//cyjl/";
    public static final String CYJL_BOARD = CYJL + "board.png";
    public static final String CYJL_CELL = CYJL + "cell.png";
    public static final String CYJL_CELL_END = CYJL + "cell_end.png";
    public static final String CYJL_PIECE = CYJL + "answer.png";
    public static final String CYJL_OPTION_NORMAL = CYJL + "option.png";
    public static final String CYJL_OPTION_FOCUSED = CYJL + "option_focus.png";
    public static final String CYJL_FINGER = CYJL + "finger.png";
    public static final String CYJL_SUCCESS = CYJL + "success.png";
    public static final String CYJL_ERROR = CYJL + "error.png";
    public static final String CYJL_RULE_NORMAL = CYJL + "rule.png";
    public static final String CYJL_RULE_FOCUSED = CYJL + "rule_focus.png";
}
