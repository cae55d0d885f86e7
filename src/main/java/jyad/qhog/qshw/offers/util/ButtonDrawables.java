package jyad.qhog.qshw.offers.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Button backgrounds drawn in code and the state lists built from them.
 */
public class ButtonDrawables {

    private static GradientDrawable rounded(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // The radius is in pixels, not dp, so the same corner looks smaller on denser screens.
        d.setCornerRadius(6);
        return d;
    }

    public static Drawable buttonBackground() {
        return rounded(0xfffa6d09);
    }

    public static Drawable buttonPressedBackground() {
        return rounded(0xffb84a00);
    }

    /**
     * drawables[0] normal, drawables[1] pressed, drawables[2] disabled.
     */
    public static StateListDrawable createStateDrawable(Drawable[] drawables) {
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches. Pressed wins over disabled, and
        // the empty state set must stay last as the fallback.
        states.addState(new int[] { android.R.attr.state_pressed }, drawables[1]);
        states.addState(new int[] { -android.R.attr.state_enabled }, drawables[2]);
        states.addState(new int[] {}, drawables[0]);
        return states;
    }

    public static StateListDrawable createDefaultDrawable() {
        // The disabled background is grey and has the same rounding as the others.
        return createStateDrawable(new Drawable[] { buttonBackground(), buttonPressedBackground(), rounded(0xffaaaaaa) });
    }

    public static ColorStateList createTextColors(int normal, int pressed, int disabled, int focused) {
        // The same first-match order applies: pressed, disabled, focused, then normal. The colors
        // array must line up with states index by index.
        int[][] states = { { android.R.attr.state_pressed }, { -android.R.attr.state_enabled },
                { android.R.attr.state_focused }, {} };
        return new ColorStateList(states, new int[] { pressed, disabled, focused, normal });
    }
}
