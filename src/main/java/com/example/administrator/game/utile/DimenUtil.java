package com.example.administrator.game.utile;

import android.content.res.Resources;

/**
 * Converts the slide animations' dp offsets to pixels of this screen.
 */
public class DimenUtil {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
