package com.renlazo.braintest.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renlazo.braintest.R;
import com.renlazo.braintest.Utils.BitmapCache;

/**
 * Help Screen One View
 *
 * This view has a background image and a button that will have
 * two states normal and pressed
 *
 * The button rectangle will be 574x195 place accordingly in screen, 369px from left
 * 1480px from top. All measurement are according to a screen 1280px wide and will be
 * recomputed through code according to screen size of individual devices
 */
public class Help_Screen_One_View extends View {

    /** Background image of the screen **/
    private Bitmap screenBitmap;

    /** Pressed button bitmap **/
    private Bitmap pressedButtonBitmap;

    /** Unpressed button bitmap **/
    private Bitmap unpressedButtonBitmap;

    /** Background image rect that defines the
     *  area that will be occupied by
     *  screen bitmap
     */
    private RectF screenRect;

    /** Button rectangle that defines the
     * area occupied by button
     */
    private RectF buttonRect;

    /** Boolean value to define if the button is pressed or not **/
    private boolean buttonPressed;

    /**
     * ButtonListener to listen to button touch events
     */
    public interface ButtonListener {
        /**
         * Called once for each press that starts inside the button and is then released.
         */
        void onClick();
    }

    /**
     * Button listener object
     */
    private ButtonListener buttonListener;


    public Help_Screen_One_View(Context context) {
        super(context);

        loadBitmaps();
    }

    public Help_Screen_One_View(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadBitmaps();
    }

    public Help_Screen_One_View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadBitmaps();
    }

    /**
     * The rects are allocated once here. onMeasure only overwrites their fields.
     */
    private void loadBitmaps() {
        // Load the appropriate bitmaps
        screenBitmap = BitmapCache.loadBitmap(R.drawable.help_screen_one, this.getContext());
        pressedButtonBitmap = BitmapCache.loadBitmap(R.drawable.next_button_pressed, this.getContext());
        unpressedButtonBitmap = BitmapCache.loadBitmap(R.drawable.next_button_unpressed
                , this.getContext());

        screenRect = new RectF();
        buttonRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /*
            The positions are given for a base width of 1280 and are scaled
            by the measured width of this view
         */

        // Adjust the measure of the screen image rect
        screenRect.left = getMeasuredWidth() / 1280f * 126;
        // Vertical positions are also scaled by the width, which keeps the aspect ratio of the
        // 1280-wide design. At a width of 720 the factor is 0.5625, so the image starts at
        // (70.875, 281.25). Nothing here is limited to the measured height.
        screenRect.top = getMeasuredWidth() / 1280f * 500;

        // Right and bottom are origin plus size, where the size is 1053x1210 design pixels. At a
        // width of 720 the image ends at (663.19, 961.875).
        screenRect.right = getMeasuredWidth() / 1280f * 126 +  getMeasuredWidth() / 1280f * 1053;
        screenRect.bottom = getMeasuredWidth() / 1280f * 500 + getMeasuredWidth() / 1280f * 1210;

        // Adjust the measure of the button rect
        buttonRect.left = getMeasuredWidth() / 1280f * 369;
        // The button is 574x195 at (369, 1480). At a width of 720 it spans 207.56 to 530.44
        // horizontally and 832.5 to 942.19 vertically.
        buttonRect.top = getMeasuredWidth() / 1280f * 1480;

        buttonRect.right =  getMeasuredWidth() / 1280f * 369 + getMeasuredWidth() / 1280f * 574;
        buttonRect.bottom = getMeasuredWidth() / 1280f * 1480 + getMeasuredWidth() / 1280f * 195;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Draw screen bitmap
        canvas.drawBitmap(screenBitmap, null, screenRect, null);

        // Draw button on appropriate place with appropriate state
        if (buttonPressed)
            canvas.drawBitmap(pressedButtonBitmap, null, buttonRect, null);
        else
            canvas.drawBitmap(unpressedButtonBitmap, null, buttonRect, null);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If button pressed down, check if it was pressed within the area of button rect
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press that starts inside the button arms it. A press outside leaves it
            // unarmed, so the release does nothing.
            if (buttonRect.contains(event.getX(), event.getY())) {
                buttonPressed = true;
                invalidate();
            }
        }

        // If button touches are finished, invoke the registered listener
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The click fires on release wherever the finger is, as long as the press began
            // inside. Clearing the flag first gives one click per press.
            if (buttonPressed) {
                buttonPressed = false;

                // Invoke listener
                buttonListener.onClick();
            }

            // Every release redraws, so the unpressed image comes back.
            invalidate();
        }

        // Consuming every event keeps this view receiving the rest of the gesture, including
        // ACTION_UP.
        return true;
    }

    /**
     * Set the button click listener
     */
    public void setButtonTouchListner(ButtonListener buttonListener) {
       // Set this before the user can release an armed press, because onTouchEvent calls the
       // listener directly.
       this.buttonListener = buttonListener;
    }
}
