/*
 * Draws a circular progress indicator. The constructor reads colors, sizes, max and style from the
 * RoundProgressBar attributes, setProgress stores a clamped value and schedules a redraw, and
 * onDraw paints three layers: a background ring, then a progress arc or wedge starting at the top,
 * then the percentage text in stroke style only. One Paint is reused for all three layers, so each
 * layer sets the color, style and width it needs.
 */
package com.velvono.wangdaitao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velvono.wangdaitao.R;

/**
 * A ring that fills with the progress, with the percentage in its middle.
 */
public class RoundProgressBar extends View {
    public static final int STROKE = 0;
    public static final int FILL = 1;

    /**
     * Shared across draws: the text step leaves stroke width 0 and FILL style behind, which the
     * next onDraw overwrites before drawing the ring.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private boolean textIsDisplayable;
    private int style;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.BLUE);
        textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.BLACK);
        // These fallbacks of 15 and 5 are raw pixels, not dp, because getDimension returns pixels.
        textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
        a.recycle();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Kept within 0..max.
     */
    public synchronized void setProgress(int progress) {
        // With max 100, 150 is stored as 100 and -5 as 0. postInvalidate lets a caller off the
        // main thread trigger the redraw.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both coordinates come from the width, so the ring fits a square as wide as the view. The
        // radius pulls in by half the stroke so the stroke's outer edge touches the bounds.
        float center = getWidth() / 2f;
        float radius = center - roundWidth / 2;

        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        canvas.drawCircle(center, center, radius, paint);

        paint.setColor(roundProgressColor);
        oval.set(center - radius, center - radius, center + radius, center + radius);
        // Progress 25 of max 100 sweeps 90 degrees, clockwise from -90 (twelve o'clock) to three
        // o'clock.
        float sweep = 360f * progress / max;
        if (style == FILL) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawArc(oval, -90, sweep, true, paint);
        } else {
            canvas.drawArc(oval, -90, sweep, false, paint);
        }

        if (textIsDisplayable && style == STROKE) {
            // Truncated, not rounded: progress 2 of max 3 gives 66.6 and shows "66%".
            int percent = (int) (100f * progress / max);
            String text = percent + "%";
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            float textWidth = paint.measureText(text);
            // Centered horizontally by the measured width. The baseline sits half a text size
            // below center, less 2 px, so the digits look vertically centered.
            canvas.drawText(text, center - textWidth / 2, center + textSize / 2 - 2, paint);
        }
    }
}
