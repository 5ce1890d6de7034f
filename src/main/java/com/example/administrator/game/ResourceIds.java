/*
 * Copies view ids from R into plain int constants, grouped under IdRes, for the idiom board
 * screens. Each constant holds the same value as the R.id field of the same name, so it names the
 * view that the layouts declare under that name. The tests' Player finds these views by name
 * through getIdentifier rather than through these fields, so a name changed in a layout breaks
 * both lookups. The names keep the cyjl3_4 prefix even though the tests read them on the five- and
 * six-blank screens as well.
 */
package com.example.administrator.game;

import com.example.administrator.game.mitv.R;

/**
 * The view ids that the idiom board screens look up, as R gives them.
 */
public class ResourceIds {

    public static class IdRes {
        public static final int age = R.id.age;
        public static final int bj = R.id.bj;
        /**
         * The view that shows error.png after a wrong option. While it shows, RulesTest expects a
         * second choice to leave the success view empty.
         */
        public static final int cyjl3_4_error = R.id.cyjl3_4_error;
        /**
         * Holds the board art; the idiom test expects board.png here once the puzzle has loaded.
         */
        public static final int cyjl3_4_pic1 = R.id.cyjl3_4_pic1;
        /**
         * The grid views are named cyjl3_4_pic followed by three digits: a column digit from 1 to
         * 6, a cell digit from 1 to 3, and a last digit. The last digit runs to 4 when the cell
         * digit is 1 and to 3 otherwise.
         */
        public static final int cyjl3_4_pic111 = R.id.cyjl3_4_pic111;
        public static final int cyjl3_4_pic112 = R.id.cyjl3_4_pic112;
        /**
         * Player.blankItem reads only the ids ending in 3, like this one. In the open column one
         * of them shows answer.png, and the others show item pictures such as word3_2.png, from
         * which the item name is taken.
         */
        public static final int cyjl3_4_pic113 = R.id.cyjl3_4_pic113;
        public static final int cyjl3_4_pic114 = R.id.cyjl3_4_pic114;
        public static final int cyjl3_4_pic121 = R.id.cyjl3_4_pic121;
        public static final int cyjl3_4_pic122 = R.id.cyjl3_4_pic122;
        public static final int cyjl3_4_pic123 = R.id.cyjl3_4_pic123;
        public static final int cyjl3_4_pic131 = R.id.cyjl3_4_pic131;
        public static final int cyjl3_4_pic132 = R.id.cyjl3_4_pic132;
        public static final int cyjl3_4_pic133 = R.id.cyjl3_4_pic133;
        /**
         * Column 2 repeats column 1's pattern. A four-blank game uses columns 1 to 4, a five-blank
         * game 1 to 5, and a six-blank game all six.
         */
        public static final int cyjl3_4_pic211 = R.id.cyjl3_4_pic211;
        public static final int cyjl3_4_pic212 = R.id.cyjl3_4_pic212;
        public static final int cyjl3_4_pic213 = R.id.cyjl3_4_pic213;
        public static final int cyjl3_4_pic214 = R.id.cyjl3_4_pic214;
        public static final int cyjl3_4_pic221 = R.id.cyjl3_4_pic221;
        public static final int cyjl3_4_pic222 = R.id.cyjl3_4_pic222;
        public static final int cyjl3_4_pic223 = R.id.cyjl3_4_pic223;
        public static final int cyjl3_4_pic231 = R.id.cyjl3_4_pic231;
        public static final int cyjl3_4_pic232 = R.id.cyjl3_4_pic232;
        public static final int cyjl3_4_pic233 = R.id.cyjl3_4_pic233;
        public static final int cyjl3_4_pic311 = R.id.cyjl3_4_pic311;
        public static final int cyjl3_4_pic312 = R.id.cyjl3_4_pic312;
        public static final int cyjl3_4_pic313 = R.id.cyjl3_4_pic313;
        public static final int cyjl3_4_pic314 = R.id.cyjl3_4_pic314;
        public static final int cyjl3_4_pic321 = R.id.cyjl3_4_pic321;
        public static final int cyjl3_4_pic322 = R.id.cyjl3_4_pic322;
        public static final int cyjl3_4_pic323 = R.id.cyjl3_4_pic323;
        public static final int cyjl3_4_pic331 = R.id.cyjl3_4_pic331;
        public static final int cyjl3_4_pic332 = R.id.cyjl3_4_pic332;
        public static final int cyjl3_4_pic333 = R.id.cyjl3_4_pic333;
        public static final int cyjl3_4_pic411 = R.id.cyjl3_4_pic411;
        public static final int cyjl3_4_pic412 = R.id.cyjl3_4_pic412;
        public static final int cyjl3_4_pic413 = R.id.cyjl3_4_pic413;
        public static final int cyjl3_4_pic414 = R.id.cyjl3_4_pic414;
        public static final int cyjl3_4_pic421 = R.id.cyjl3_4_pic421;
        public static final int cyjl3_4_pic422 = R.id.cyjl3_4_pic422;
        public static final int cyjl3_4_pic423 = R.id.cyjl3_4_pic423;
        public static final int cyjl3_4_pic431 = R.id.cyjl3_4_pic431;
        public static final int cyjl3_4_pic432 = R.id.cyjl3_4_pic432;
        public static final int cyjl3_4_pic433 = R.id.cyjl3_4_pic433;
        public static final int cyjl3_4_pic511 = R.id.cyjl3_4_pic511;
        public static final int cyjl3_4_pic512 = R.id.cyjl3_4_pic512;
        public static final int cyjl3_4_pic513 = R.id.cyjl3_4_pic513;
        public static final int cyjl3_4_pic514 = R.id.cyjl3_4_pic514;
        public static final int cyjl3_4_pic521 = R.id.cyjl3_4_pic521;
        public static final int cyjl3_4_pic522 = R.id.cyjl3_4_pic522;
        public static final int cyjl3_4_pic523 = R.id.cyjl3_4_pic523;
        public static final int cyjl3_4_pic531 = R.id.cyjl3_4_pic531;
        public static final int cyjl3_4_pic532 = R.id.cyjl3_4_pic532;
        public static final int cyjl3_4_pic533 = R.id.cyjl3_4_pic533;
        public static final int cyjl3_4_pic611 = R.id.cyjl3_4_pic611;
        public static final int cyjl3_4_pic612 = R.id.cyjl3_4_pic612;
        public static final int cyjl3_4_pic613 = R.id.cyjl3_4_pic613;
        public static final int cyjl3_4_pic614 = R.id.cyjl3_4_pic614;
        public static final int cyjl3_4_pic621 = R.id.cyjl3_4_pic621;
        public static final int cyjl3_4_pic622 = R.id.cyjl3_4_pic622;
        public static final int cyjl3_4_pic623 = R.id.cyjl3_4_pic623;
        public static final int cyjl3_4_pic631 = R.id.cyjl3_4_pic631;
        public static final int cyjl3_4_pic632 = R.id.cyjl3_4_pic632;
        public static final int cyjl3_4_pic633 = R.id.cyjl3_4_pic633;
        /**
         * Shows success.png after the right option. It stays empty while the error view shows, so
         * a right choice made during a wrong answer's feedback does not count.
         */
        public static final int cyjl3_4_succ = R.id.cyjl3_4_succ;
        /**
         * The options run from xz1 to xz4, and these are the views the player chooses.
         * Player.optionFor picks the one whose pic2 shows the open blank's item.
         */
        public static final int cyjl3_4_xz1 = R.id.cyjl3_4_xz1;
        public static final int cyjl3_4_xz1_pic1 = R.id.cyjl3_4_xz1_pic1;
        /**
         * The picture that identifies this option's item. It is compared by file name against the
         * item read from the board.
         */
        public static final int cyjl3_4_xz1_pic2 = R.id.cyjl3_4_xz1_pic2;
        public static final int cyjl3_4_xz1_pic22 = R.id.cyjl3_4_xz1_pic22;
        public static final int cyjl3_4_xz1_shouzhi = R.id.cyjl3_4_xz1_shouzhi;
        public static final int cyjl3_4_xz2 = R.id.cyjl3_4_xz2;
        public static final int cyjl3_4_xz2_pic1 = R.id.cyjl3_4_xz2_pic1;
        public static final int cyjl3_4_xz2_pic2 = R.id.cyjl3_4_xz2_pic2;
        public static final int cyjl3_4_xz2_pic22 = R.id.cyjl3_4_xz2_pic22;
        public static final int cyjl3_4_xz2_shouzhi = R.id.cyjl3_4_xz2_shouzhi;
        public static final int cyjl3_4_xz3 = R.id.cyjl3_4_xz3;
        public static final int cyjl3_4_xz3_pic1 = R.id.cyjl3_4_xz3_pic1;
        public static final int cyjl3_4_xz3_pic2 = R.id.cyjl3_4_xz3_pic2;
        public static final int cyjl3_4_xz3_pic22 = R.id.cyjl3_4_xz3_pic22;
        public static final int cyjl3_4_xz3_shouzhi = R.id.cyjl3_4_xz3_shouzhi;
        public static final int cyjl3_4_xz4 = R.id.cyjl3_4_xz4;
        public static final int cyjl3_4_xz4_pic1 = R.id.cyjl3_4_xz4_pic1;
        public static final int cyjl3_4_xz4_pic2 = R.id.cyjl3_4_xz4_pic2;
        public static final int cyjl3_4_xz4_pic22 = R.id.cyjl3_4_xz4_pic22;
        public static final int cyjl3_4_xz4_shouzhi = R.id.cyjl3_4_xz4_shouzhi;
        /**
         * Shows the final score as text: 100 after a game with no wrong option, and 95 after one
         * wrong option, as the tests check.
         */
        public static final int fenshu = R.id.fenshu;
        /**
         * Shows rules.jpg when the screen opens and nothing once centre closes it. At the end of
         * the game it shows success.jpg, and it is also what a centre press reopens after the
         * clock runs out.
         */
        public static final int guize = R.id.guize;
        public static final int guize_pic = R.id.guize_pic;
    }
}
