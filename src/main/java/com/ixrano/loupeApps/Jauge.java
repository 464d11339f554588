/*
 * Custom View that draws a ring of 80 round ticks, one per quarter point of a 0–20 mark. Each tick
 * the mark reaches takes its colour from the gradient table and the rest stay grey. setData
 * supplies a list whose presence switches the ring on, setAngle stores the mark, and onDraw reads
 * both; without data it draws a blue oval instead.
 */
package com.ixrano.loupeApps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.numetriclabz.numandroidcharts.ChartData;

import java.util.List;

public class Jauge extends View {

    Paint piePaint, textPaint;
    Context mcontext;
    RectF mBounds;
    int width, height;
    List<ChartData> data;

    private Path linePath;
    private Paint linePaint;
    private Paint needlePaint;
    private float mark = 0;
    /**
     * 80 colours, one per tick; 80 rotations of 4.5° make exactly one full turn.
     */
    String arrayGradient[] = {"#D73535", "#D73734", "#D73933", "#D83C32", "#D83E31", "#D94030", "#D9432F", "#DA452E", "#DA472D", "#DA4A2C", "#DB4C2C", "#DB4E2B", "#DC512A", "#DC5329", "#DD5528", "#DD5827", "#DD5A26", "#DE5C25", "#DE5F24", "#DF6123", "#DF6323", "#E06622", "#E06821", "#E16A20", "#E16D1F", "#E16F1E", "#E2711D", "#E2741C", "#E3761B", "#E3781A", "#E47B1A", "#E47D19", "#E47F18", "#E58217", "#E58416", "#E68615", "#E68914", "#E78B13", "#E78D12", "#E89012", "#E29011", "#DC9011", "#D79011", "#D19011", "#CC9011", "#C69110", "#C19110", "#BB9110", "#B69110", "#B09110", "#AA910F", "#A5920F", "#9F920F", "#9A920F", "#94920F", "#8F920E", "#89920E", "#84930E", "#7E930E", "#79930E", "#73930D", "#6D930D", "#68940D", "#62940D", "#5D940D", "#57940C", "#52940C", "#4C940C", "#47950C", "#41950C", "#3B950B", "#36950B", "#36950B", "#2B950B", "#25960B", "#20960A", "#1A960A", "#15960A", "#0F960A", "#0A970A"};

    public Jauge(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
        postInvalidate();
        mcontext = context;
        init();
    }

    public void init() {

        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setDither(true);
        piePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(5f);

        textPaint = new Paint();
        textPaint.setTextSize(20);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is at least the padding plus the suggested minimum; height is capped at the width
        // plus vertical padding, so the view is never taller than a square.
        int minw = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        width = Math.max(minw, MeasureSpec.getSize(widthMeasureSpec));
        int minh = width + getPaddingBottom() + getPaddingTop();
        height = Math.min(MeasureSpec.getSize(heightMeasureSpec), minh);
        setMeasuredDimension( width, height );
    }

    // to update the angle from activity
    public void setAngle(float mark) {
        // Does not request a redraw; the value takes effect on the next draw, such as the one
        // scheduled by setData's invalidate.
        this.mark = mark ;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect bounds = new Rect();
        textPaint.getTextBounds("Good", 0, "Good".length(), bounds);

        if(data!=null) {
            // 5%width is a Java remainder, so it equals 5 whenever the view is wider than 5
            // pixels; 15%width below likewise equals 15 once the width exceeds 15.
            int h_margin = 5%width ;


            int arcCenterX = width/2;
            int arcCenterY = height - height/2;
            // With width 400 and height 400, the tick sits at (15, 195) while the rotation pivot
            // is (200, 195), so every tick lies 185 pixels from the pivot.
            int start_left = arcCenterX - (width/2 - 15%width); // x du début du trait
            int start_rght = arcCenterY - 5%width; // y du début du trait

            piePaint.setColor(Color.DKGRAY);
            piePaint.setStrokeWidth(7);
            piePaint.setStrokeCap(Paint.Cap.ROUND);
            // Chaque graduation vaut 0.25 point ; celles atteintes par la note prennent la couleur du dégradé.
            for (int i = 0; i < arrayGradient.length; i++) {

                // Tick i is lit once the mark reaches i × 0.25, so a mark of 12 colours ticks 0 to
                // 48 and greys the remaining 31.
                if(mark >= 0.25*i) {
                    piePaint.setColor(Color.parseColor(arrayGradient[i]));
                }
                else {
                    piePaint.setColor(Color.GRAY);
                }
                // A one-pixel line with round caps and stroke width 7 renders as a dot; every tick
                // uses the same coordinates and only the canvas rotation moves it.
                canvas.drawLine(
                        start_left, start_rght, start_left +1 , start_rght, piePaint);

                // The rotation accumulates and is never restored; after 80 steps of 4.5° the
                // canvas is back at its starting angle.
                canvas.rotate(4.5f, arcCenterX, arcCenterY-h_margin); // rotation autour du centre de l'arc

            }
        }
        else {
            piePaint.setColor(Color.BLUE);
            canvas.drawOval(mBounds,piePaint);
        }
    }

    public void setData(List<ChartData> data) {
        // invalidate schedules a redraw, so the ring replaces the oval once a list is set.
        this.data = data;
        invalidate();
    }
}
