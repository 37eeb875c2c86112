// Stand-in for AppCompat's drawer arrow icon (shrunk names as the app calls them): three white
// bars; the outer two shorten as the drawer opens.
package a.b.m.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class d_2 extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int size;
    public float progress;

    public d_2(Context context) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        // This stub always uses white, unlike AppCompat, which reads the colour from the theme's
        // drawer arrow style.
        paint.setColor(0xFFFFFFFF);
    }

    public void a(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float unit = getBounds().height() / 8f, left = getBounds().left, right = getBounds().right;
        // AppCompat also turns the bars into an arrow; here they only shorten.
        float outer = right - (right - left) * progress / 3;
        canvas.drawRect(left, getBounds().top + unit, outer, getBounds().top + 2 * unit, paint);
        canvas.drawRect(left, getBounds().top + 3.5f * unit, right, getBounds().top + 4.5f * unit, paint);
        canvas.drawRect(left, getBounds().top + 6 * unit, outer, getBounds().top + 7 * unit, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
