/*
 * onDraw paints in layers: an optional shadow circle, then the image clipped to a circle, then an
 * optional ring border. All the circles share one centre and one radius, shrunk by twice the
 * shadow radius so the blur fits inside the view; every setter only stores its value and
 * invalidates.
 */
package ru.quasafen.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn as a circle, with an optional border and an optional shadow cast towards
 * shadowGravity.
 */
public class CircularImageView extends AppCompatImageView {

    public enum ShadowGravity { CENTER, END }

    /**
     * The paints and the path are reused on every draw rather than made inside onDraw.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    private float borderWidth = 0f;
    private boolean shadowEnable = false;
    private float shadowRadius = 0f;
    private int shadowColor = Color.GRAY;
    private ShadowGravity shadowGravity = ShadowGravity.CENTER;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The shadow circle itself is filled white; only its shadow layer takes shadowColor.
        shadowPaint.setColor(Color.WHITE);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setShadowEnable(boolean shadowEnable) {
        this.shadowEnable = shadowEnable;
        // Paint shadows under a circle need a software layer.
        setLayerType(shadowEnable ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
        invalidate();
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        invalidate();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setShadowGravity(ShadowGravity shadowGravity) {
        this.shadowGravity = shadowGravity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float shadow = shadowEnable ? shadowRadius : 0f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 100 by 80 view with the shadow on and radius 5 gives a circle of 40 - 10 = 30.
        float radius = Math.min(getWidth(), getHeight()) / 2f - shadow * 2;
        // A view too small for its shadow draws nothing at all, image included.
        if (radius <= 0) return;

        if (shadowEnable && shadowRadius > 0) {
            // END moves the shadow right by half its radius, 4 for radius 8; CENTER leaves it
            // centred.
            float dx = shadowGravity == ShadowGravity.END ? shadowRadius / 2f : 0f;
            shadowPaint.setShadowLayer(shadowRadius, dx, 0f, shadowColor);
            canvas.drawCircle(cx, cy, radius, shadowPaint);
        }

        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saving first keeps the clip from applying to the border drawn after the restore.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);

        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // Inset by half the stroke so the whole ring stays inside the circle: radius 30 and
            // width 4 put the stroke at 28, covering 26 to 30.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
