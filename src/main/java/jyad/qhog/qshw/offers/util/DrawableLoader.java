package jyad.qhog.qshw.offers.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the wall's layouts by name and loads its pictures from assets/winads/offers/.
 */
public class DrawableLoader {

    /**
     * "winad_offers_help.xml" gives the layout resource winad_offers_help of the host package.
     */
    public static XmlResourceParser loadLayout(Context context, String fileName) {
        String name = fileName.substring(0, fileName.lastIndexOf('.'));
        // getIdentifier gives 0 for an unknown name, and getLayout(0) then throws
        // Resources.NotFoundException.
        int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        return context.getResources().getLayout(id);
    }

    /**
     * A missing picture gives a plain grey drawable instead.
     */
    public static Drawable loadDrawable(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open("winads/offers/" + fileName);
            try {
                // The stream is closed in finally even if decoding throws. A file that exists but
                // cannot be decoded yields a null bitmap, not the grey drawable.
                return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // Only an IOException, such as a missing asset, gives the grey fallback.
            return new ColorDrawable(Color.LTGRAY);
        }
    }
}
