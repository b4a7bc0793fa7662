/*
 * Stand-in for the corner label view of item_app_list, from a library that no registry here
 * serves: a small working replacement written from AppListAdapter's calls. It draws its text on a
 * rounded badge of the label colour.
 */
package stubs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LabelView extends View {

    /** The label's text; the caller redraws the view after setting it. */
    public String text = "";
    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge.setColor(Color.DKGRAY);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLabelColor(int color) {
        badge.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, badge);
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text == null ? "" : text, getWidth() / 2f, baseline, paint);
    }
}
