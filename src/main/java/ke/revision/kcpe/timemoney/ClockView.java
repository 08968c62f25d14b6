package ke.revision.kcpe.timemoney;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain clock face: a circle, the hour numbers 1 to 12, and an hour and a minute hand.
 */
public class ClockView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 1 to 12. The hour % 12 in onDraw treats 12 as 0, so both point straight up.
     */
    private int hour;

    private int minute;

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Sets the hands to a time of hour 1-12 and minute 0-59. */
    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 0.95 leaves room for the rim stroke, half of which lies outside the radius.
        float radius = Math.min(cx, cy) * 0.95f;

        // One Paint serves every part, so style and width are set again before each.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 30);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 5);
        for (int n = 1; n <= 12; n++) {
            // Numbers sit 30 degrees apart. Sine for x and minus cosine for y put 0 degrees at 12
            // and turn clockwise, because screen y grows downwards.
            double angle = Math.toRadians(n * 30);
            // Text is drawn on its baseline, so it is lowered by a third of its size to sit centred.
            canvas.drawText(String.valueOf(n), cx + (float) Math.sin(angle) * radius * 0.82f,
                    cy - (float) Math.cos(angle) * radius * 0.82f + paint.getTextSize() / 3, paint);
        }

        // The hour hand moves on between the hours: at 3:30 it is halfway from 3 to 4.
        drawHand(canvas, cx, cy, (hour % 12 + minute / 60f) * 30, radius * 0.45f, radius / 12);
        // Six degrees a minute: at 15 minutes the hand points at 3.
        drawHand(canvas, cx, cy, minute * 6, radius * 0.7f, radius / 20);
        // Drawn last and filled, this covers the point where the hands meet.
        canvas.drawCircle(cx, cy, radius / 15, paint);
    }

    /** Draws a hand from the centre, turned clockwise from 12 by the given degrees. */
    private void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, float width) {
        double angle = Math.toRadians(degrees);
        paint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length, cy - (float) Math.cos(angle) * length, paint);
    }
}
