package jyad.qhog.qshw.offers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Fetches an offer icon, keeps it in the cache folder as "name.ddle" and shows it.
 */
class IconLoadTask extends AsyncTask<IconRequest, Object, Bitmap> {
    private IconRequest request;

    static Drawable getDefaultIcon(Context context) {
        return new ColorDrawable(0xffdddddd);
    }

    static Drawable getSelectedIcon(Context context) {
        return new ColorDrawable(0xffffcc80);
    }

    static void applyIconStyle(ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected Bitmap doInBackground(IconRequest... requests) {
        this.request = requests[0];
        byte[] data = HttpClient.send(this.request.url, null);
        if (data == null) {
            return null;
        }
        String iconName = this.request.url.substring(this.request.url.lastIndexOf('/') + 1);
        iconName = (iconName.indexOf(".") == -1 ? iconName
                : iconName.substring(0, iconName.indexOf("."))) + ".ddle";
        try {
            File file = AppUtils.getCacheFile(iconName);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            this.request.imageView.setImageBitmap(bitmap);
            applyIconStyle(this.request.imageView);
        }
    }
}
