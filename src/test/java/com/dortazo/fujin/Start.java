package com.dortazo.fujin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README), not a test: starts the stand-in server, launches MainActivity under
 * Robolectric as the Android host would, optionally taps home cell -Dcell=N and follows the screens
 * it starts, then prints the texts on the screen and saves target/screenshot.png. Surefire runs it
 * only when named with -Dtest=Start. Under Robolectric a WebView draws no page, so the interstitial
 * (cell 5) shows its overlay and close button but not the ad's page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView weihao = main.findViewById(R.id.t_weihao);
        idleUntil(() -> weihao.getText().length() > 0);
        View screen = main.getWindow().getDecorView();
        // Without -Dcell, the home screen itself is printed and shot.
        String cell = System.getProperty("cell");
        if (cell != null) {
            int position = Integer.parseInt(cell);
            GridView grid = main.findViewById(R.id.mainGridView);
            // getView with a null convertView builds a new cell to pass as the clicked view. The
            // position also serves as the row id.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
            settle();
            Activity current = main;
            // Follows each screen to the one it starts. It stops at null or at an intent with no
            // component, such as a chooser, since there is no class to build for it.
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null && next.getComponent() != null;
                    next = shadowOf(current).getNextStartedActivity()) {
                current = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                settle();
            }
            // the newest window: the last screen opened, or a dialog or overlay over it
            String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
            // The last root name is taken as the newest window.
            screen = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        }
        // Measured and laid out at exactly the 480x800 bitmap size, so the printed texts and the
        // screenshot come from the same layout.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        // Starts at origin (0, 0) with the whole screen counted as shown.
        print(screen, 0, 0, new Rect(0, 0, 480, 800));
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    /** Lets the screen's workers answer through the main looper for two seconds. */
    private static void settle() throws InterruptedException {
        // 100 rounds of 20 ms is about 2 s.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Prints the texts of the TextViews the screenshot shows: VISIBLE, as are all their parents, and
     * inside the part of the screen their parents show. (x, y): the parent's scrolled origin on screen.
     */
    private static void print(View view, float x, float y, Rect shown) {
        // The view's rectangle in screen coordinates. getX/getY include translation.
        Rect area = new Rect((int) (x + view.getX()), (int) (y + view.getY()),
                (int) (x + view.getX()) + view.getWidth(), (int) (y + view.getY()) + view.getHeight());
        // intersect clips area to shown in place. The children are then tested only against the
        // part of this view that is on screen, and a view entirely outside returns early.
        if (view.getVisibility() != View.VISIBLE || !area.intersect(shown)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The children's origin is this view's position less its scroll, so scrolled-away
                // children fall outside area and are skipped.
                print(group.getChildAt(i), x + view.getX() - view.getScrollX(), y + view.getY() - view.getScrollY(), area);
            }
        }
    }
}
