/*
 * STAND-IN for com.amulyakhare.textdrawable.TextDrawable (the "TextDrawable" library by
 * amulyakhare), which is not served here. Written from the app's callers (WordListAdapter,
 * HistoryAdapter, SearchHistoryAdapter), with only the members they chain:
 *   TextDrawable.builder().beginConfig().useFont(typeface).fontSize(px).endConfig()
 *       .buildRound(letter, color)
 * buildRound gives a drawable that fills a circle (its bounds' oval) with the colour and paints
 * the text centred on it in white.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int fontSize;

    private TextDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        this.text = text;
        this.fontSize = builder.fontSize;
        getPaint().setColor(color);
        getPaint().setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A null font leaves the paint's default typeface in this stub, while the library's
        // builder starts from sans-serif-light.
        if (builder.font != null) {
            textPaint.setTypeface(builder.font);
        }
        // No size of its own: an ImageView stretches it over the view.
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (text == null || text.isEmpty()) {
            return;
        }
        Rect r = getBounds();
        textPaint.setTextSize(fontSize > 0 ? fontSize : Math.min(r.width(), r.height()) / 2f);
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    /** The one builder the callers chain through: config part and shape part. */
    public static class Builder {
        private Typeface font;
        private int fontSize = -1;

        private Builder() {
        }

        /**
         * Every stage returns this one Builder here, while the library splits configuration and
         * shape into separate builder interfaces.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
