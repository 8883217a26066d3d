/*
 * Paints the game board from the state of the current game, taken from the GameManager singleton
 * and cast to BrainGame, and turns touches on its two answer buttons into answers. onLayout must
 * run before onDraw or onTouchEvent, because it sets the button centres and the shared `scale`
 * that drawing and hit-testing both use. Each onDraw pass draws, in order: the left and right
 * blink circles, the main circles (color or arrow theme), the top bar, the timer bar, the bottom
 * bar, the two buttons and, after a wrong answer, a growing circle over one button. The
 * colorValues, colorNames and arrowNames tables used unqualified come from the implemented
 * GameConfig.
 */
package com.renlazo.braintest.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renlazo.braintest.HomeScreenActivity;
import com.renlazo.braintest.R;
import com.renlazo.braintest.Utils.BitmapCache;
import com.renlazo.braintest.Utils.BlinkCircleData;
import com.renlazo.braintest.Utils.MainCircleData;
import com.renlazo.braintest.engine.GameManager;
import com.renlazo.braintest.game.Answer;
import com.renlazo.braintest.game.BrainGame;
import com.renlazo.braintest.game.GameConfig;

import java.util.Vector;

/**
 * This is a custom view widget, in which the game board is painted
 * and touches on the answer buttons are handled.
 */
public class PlayBoardView extends View implements GameConfig {

    /** Bitmap instances for various elements
     *  used in onDraw() methods
     * */
    private Bitmap wrongPressedBitmap, wrongUnpressedBitmap, rightPressedBitmap, rightUnpressedBitmap;
    /**
     * Arrow images for the arrow theme, picked in onDraw by a main circle's color code index: 0
     * down, 1 left, 2 right, 3 up.
     */
    private Bitmap arrowDownBitmap,arrowLeftBitmap,arrowRightBitmap, arrowUpBitmap;

    /**Scale factor used to scale some of the images **/
    private float scale;

    /**Scale factor used to scale main circle image**/
    private float circleScale;
    /**
     * Image drawn for main circles in the color theme, scaled per circle from its radius.
     */
    private Bitmap mainCircleBitmap;

    /**
     * Paints are created once in initPaints and reused on every frame; onDraw changes only their
     * alpha, color and text size.
     */
    private Paint textPaint, circlePaint, timerPaint, bottomBarPaint, gameOverCirclePaint;
    private Paint topBarPaint, bitmapPaint;
    /**
     * Shared transform for every bitmap draw; each use resets it first so scales and translations
     * from an earlier draw do not build up.
     */
    private Matrix matrix;

    /** Various Co-ordinates used in drawing and touch events **/
    private float wrongButtonX, wrongButtonY;
    private float rightButtonX, rightButtonY;
    /**
     * Position of the last ACTION_DOWN, kept only for the hit tests in onTouchEvent.
     */
    private float touchX, touchY;
    /**
     * Set on ACTION_DOWN when the touch lands on that button and the game reports finished;
     * cleared on any ACTION_UP. onDraw uses it to pick the pressed or unpressed image.
     */
    private boolean wrongButtonPressed;
    private boolean rightButtonPressed;
    /**
     * Written by onTouchEvent and by setGameOverCirclePositionOnWrongButton; read in onDraw only
     * when the last answer was not correct.
     */
    private boolean gameOverOnWrongButton; // Flag to know where to draw gameover circle


    public PlayBoardView(Context context) {
        super(context);

        // Every constructor loads paints and bitmaps, so wrongPressedBitmap is ready by the time
        // onLayout reads its size.
        initPaints();
    }

    public PlayBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public PlayBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    private void initPaints() {
        // Basic text paint
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        // Reads a static field of HomeScreenActivity, so the typeface it holds when this view is
        // built is the one used.
        textPaint.setTypeface(HomeScreenActivity.robotoMedium);

        // Paint for rendering various circles
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);

        // Paint for rendering timer bar
        timerPaint = new Paint();
        timerPaint.setAntiAlias(true);
        timerPaint.setColor(Color.rgb(128, 214, 197));

        // Paint for rendering bottom bar
        bottomBarPaint = new Paint();
        bottomBarPaint.setAntiAlias(true);
        bottomBarPaint.setColor(Color.rgb(74, 104, 131));

        // Paint for rendering game over circles
        gameOverCirclePaint = new Paint();
        gameOverCirclePaint.setAntiAlias(true);
        gameOverCirclePaint.setColor(Color.rgb(51, 153, 153));

        // Paint for rendering the top bar
        topBarPaint = new Paint();
        topBarPaint.setAntiAlias(true);
        topBarPaint.setColor(Color.WHITE);

        // matrix and paint to render the bitmaps
        bitmapPaint = new Paint();
        // Full opacity to start; onDraw lowers it for a fading first main circle and sets it back
        // to 255 for the others.
        bitmapPaint.setAlpha(255);
        bitmapPaint.setAntiAlias(true);

        matrix = new Matrix();

        // Load up the bitmaps used in the paintin operation
        wrongPressedBitmap = BitmapCache.loadBitmap(R.drawable.wrong_button_pressed, getContext());
        wrongUnpressedBitmap = BitmapCache.loadBitmap(R.drawable.wrong_button_unpressed, getContext());
        rightPressedBitmap = BitmapCache.loadBitmap(R.drawable.right_button_pressed, getContext());
        rightUnpressedBitmap = BitmapCache.loadBitmap(R.drawable.right_button_unpressed, getContext());
        mainCircleBitmap = BitmapCache.loadBitmap(R.drawable.main_circle_image, getContext());
        arrowDownBitmap = BitmapCache.loadBitmap(R.drawable.arrow_down, getContext());
        arrowLeftBitmap = BitmapCache.loadBitmap(R.drawable.arrow_left, getContext());
        arrowRightBitmap = BitmapCache.loadBitmap(R.drawable.arrow_right, getContext());
        arrowUpBitmap = BitmapCache.loadBitmap(R.drawable.arrow_up, getContext());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Both button centres sit at 80% of the height, the top edge of the bottom bar drawn in
        // onDraw. With a width of 1080, the wrong button is at x 270 and the right button at x
        // 810. getWidth()/4 is integer division, so a width of 1082 also gives 270.
        wrongButtonY = rightButtonY = getHeight() * 0.8f;
        wrongButtonX = getWidth()/4;
        rightButtonX = getWidth()- getWidth()/4;

        // The target size is 289 px on a 1280 by 1920 base, so scaleX scales the button width to
        // the view width and scaleY scales its height to the view height. With a 1080 by 1920 view
        // and a 289 px bitmap, scaleX is 0.84375, scaleY is 1.0, and Math.max picks 1.0. The same
        // `scale` sizes the buttons, offsets the blink circles and sets the touch areas.
        float scaleX = (getWidth()/1280f)*289 /wrongPressedBitmap.getWidth();

        float scaleY = (getHeight()/1920f)*289 /wrongPressedBitmap.getHeight();

        scale = Math.max(scaleY,scaleX);
    }

    /**
     * Sets whether the game over circle is drawn on the wrong button
     */
    public void setGameOverCirclePositionOnWrongButton(boolean gameOverOnWrongButton) {
        // Lets code outside the view choose which button the game over circle is drawn on; a later
        // button press overwrites it.
        this.gameOverOnWrongButton = gameOverOnWrongButton;
    }


   @Override
    protected void onDraw(Canvas canvas) {

        // Game instance with the necessary data for painting
        BrainGame brain = (BrainGame)GameManager.getInstance().getGame();
        // Reads the game state fresh on every draw, so the view keeps no game data of its own
        // besides button state.
        Vector<BlinkCircleData> blinkCirclesLeft = brain.getLeftBlinkCircles();
        Vector<BlinkCircleData> blinkCirclesRight = brain.getRightBlinkCircles();
        Vector<MainCircleData> mainCircles = brain.getMainCircles();

        // Blink circles on left side
        for (int i=0; i<blinkCirclesLeft.size(); i++){
            // Only visible circles are drawn, each with its own alpha cut to an int for the shared
            // circlePaint.
            if (blinkCirclesLeft.elementAt(i).isCircleVisible()) {
                circlePaint.setAlpha((int)blinkCirclesLeft.elementAt(i).getCircleAlpha());
                float blinkCircleX = blinkCirclesLeft.elementAt(i).getCircleX();
                // Left blink circles are shifted right by a quarter of the scaled button width;
                // the right-side loop shifts its circles left by the same amount.
                canvas.drawCircle(
                        blinkCircleX + wrongPressedBitmap.getWidth()*scale/4,
                        blinkCirclesLeft.elementAt(i).getCircleY(),
                        blinkCirclesLeft.elementAt(i).getCircleRadius(),
                        circlePaint);
            }
        }


        // Blink circles on RIGHT side
        for (int i=0; i<blinkCirclesRight.size(); i++){
            if (blinkCirclesRight.elementAt(i).isCircleVisible()) {
                circlePaint.setAlpha((int)blinkCirclesRight.elementAt(i).getCircleAlpha());
                canvas.drawCircle(
                        blinkCirclesRight.elementAt(i).getCircleX() - wrongPressedBitmap.getWidth()*scale/4,
                        blinkCirclesRight.elementAt(i).getCircleY(),
                        blinkCirclesRight.elementAt(i).getCircleRadius(),
                        circlePaint);
            }
        }


        // Main game circle
        for (int i=0; i<mainCircles.size() ; i++){

            // After a wrong answer only the first main circle takes the game's fade alpha. The
            // else branch is needed because bitmapPaint is shared, so without it every later
            // circle would stay faded too.
            if (brain.isLastAnswerCorrect() == false && i == 0){
                // fade out the first circle
                bitmapPaint.setAlpha(brain.getAlpha());

            }
            else {
                //in any other situation, set the alpha to 255
                bitmapPaint.setAlpha(255);
            }

            //draw main circle with Answer Data
            if (mainCircles.elementAt(i).isColorTheame()){
                // Scale is radius divided by bitmap width, so the drawn image is as wide as the
                // radius value. For a radius of 300 and a 600 px bitmap, the scale is 0.5 and the
                // image is 300 px wide, then translated back by half its size so it is centred on
                // the circle's x and y.
                matrix.reset();
                circleScale = mainCircles.elementAt(i).getCircleRadius()/mainCircleBitmap.getWidth();
                matrix.setScale(circleScale,circleScale);
                matrix.postTranslate(mainCircles.elementAt(i).getCircleX() - mainCircleBitmap.getWidth()*circleScale/2,
                        mainCircles.elementAt(i).getCircleY()- mainCircleBitmap.getHeight()*circleScale/2);
                canvas.drawBitmap(mainCircleBitmap, matrix, bitmapPaint);

                // Paint the color name on main circle
                textPaint.setColor(colorValues[mainCircles.elementAt(i).getColorCodeIndex()]);
                textPaint.setTextSize(mainCircles.elementAt(i).getCircleRadius()*0.2f);
                canvas.drawText("" + colorNames[mainCircles.elementAt(i).getColorNameIndex()]
                        , mainCircles.elementAt(i).getCircleX()
                                - textPaint.measureText(colorNames[mainCircles.elementAt(i).getColorNameIndex()])/2
                        , mainCircles.elementAt(i).getCircleY()
                                + textPaint.getTextSize()/2
                        , textPaint);

            }
            else {
                // Arrow theme
                matrix.reset();
                circleScale = mainCircles.elementAt(i).getCircleRadius()/(getWidth()/1280f*396f);
                matrix.setScale(circleScale,circleScale);
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(mainCircles.elementAt(i).getCircleRadius()*0.16666666f);

                // Down arrow: the label is centred horizontally, with its baseline one text size
                // above the circle centre.
                if (mainCircles.elementAt(i).getColorCodeIndex() == 0){
                    circleScale = mainCircles.elementAt(i).getCircleRadius()/arrowDownBitmap.getWidth();
                    matrix.setScale(circleScale,circleScale);
                    textPaint.setColor(Color.BLACK);
                    textPaint.setTextSize(mainCircles.elementAt(i).getCircleRadius()*0.16666666f);
                    matrix.postTranslate(mainCircles.elementAt(i).getCircleX() - arrowDownBitmap.getWidth()*circleScale/2,
                            mainCircles.elementAt(i).getCircleY()- arrowDownBitmap.getHeight()*circleScale/2);
                    canvas.drawBitmap(arrowDownBitmap,matrix, bitmapPaint);
                    canvas.drawText("" + arrowNames[mainCircles.elementAt(i).getColorNameIndex()],
                            mainCircles.elementAt(i).getCircleX() - textPaint.measureText(arrowNames[mainCircles.elementAt(i).getColorNameIndex()])/2,
                            mainCircles.elementAt(i).getCircleY() - textPaint.getTextSize(),
                            textPaint);
                }
                else if (mainCircles.elementAt(i).getColorCodeIndex() == 1){
                    circleScale = mainCircles.elementAt(i).getCircleRadius()/arrowLeftBitmap.getWidth();
                    matrix.setScale(circleScale,circleScale);
                    textPaint.setColor(Color.BLACK);
                    textPaint.setTextSize(mainCircles.elementAt(i).getCircleRadius()*0.16666666f);



                    matrix.postTranslate(mainCircles.elementAt(i).getCircleX() - arrowLeftBitmap.getWidth()*circleScale/2,
                            mainCircles.elementAt(i).getCircleY()- arrowLeftBitmap.getHeight()*circleScale/2);
                    canvas.drawBitmap(arrowLeftBitmap,matrix, bitmapPaint);
                    // Left arrow: the label is centred using the measured width of "UP" when the
                    // name is UP and of "LEFT" for any other name, whatever that name is. The
                    // baseline sits half a text size below the centre.
                    if (arrowNames[mainCircles.elementAt(i).getColorNameIndex()].equalsIgnoreCase("UP")){
                        canvas.drawText("" + arrowNames[mainCircles.elementAt(i).getColorNameIndex()],
                                mainCircles.elementAt(i).getCircleX() - textPaint.measureText("UP")/2,
                                mainCircles.elementAt(i).getCircleY() + textPaint.getTextSize()/2,
                                textPaint);
                    }
                    else {
                        canvas.drawText("" + arrowNames[mainCircles.elementAt(i).getColorNameIndex()],
                                mainCircles.elementAt(i).getCircleX() - textPaint.measureText("LEFT")/2,
                                mainCircles.elementAt(i).getCircleY() + textPaint.getTextSize()/2,
                                textPaint);
                    }

                }
                else if (mainCircles.elementAt(i).getColorCodeIndex() == 2){
                    circleScale = mainCircles.elementAt(i).getCircleRadius()/arrowRightBitmap.getWidth();
                    matrix.setScale(circleScale,circleScale);
                    textPaint.setColor(Color.BLACK);
                    textPaint.setTextSize(mainCircles.elementAt(i).getCircleRadius()*0.16666666f);
                    matrix.postTranslate(mainCircles.elementAt(i).getCircleX() - arrowRightBitmap.getWidth()*circleScale/2,
                            mainCircles.elementAt(i).getCircleY()- arrowRightBitmap.getHeight()*circleScale/2);
                    canvas.drawBitmap(arrowRightBitmap,matrix, bitmapPaint);
                   // Right arrow: x is moved left by the full measured width of "UP" or "LEFT",
                   // not half, and the baseline sits half a text size below the centre.
                   if (arrowNames[mainCircles.elementAt(i).getColorNameIndex()].equalsIgnoreCase("UP")){
                       canvas.drawText("" + arrowNames[mainCircles.elementAt(i).getColorNameIndex()],
                               mainCircles.elementAt(i).getCircleX() - textPaint.measureText("UP"),
                               mainCircles.elementAt(i).getCircleY() + textPaint.getTextSize()/2,
                               textPaint);
                   }
                    else {
                       canvas.drawText("" + arrowNames[mainCircles.elementAt(i).getColorNameIndex()],
                               mainCircles.elementAt(i).getCircleX() - textPaint.measureText("LEFT"),
                               mainCircles.elementAt(i).getCircleY() + textPaint.getTextSize()/2,
                               textPaint);
                   }

                }
                else if (mainCircles.elementAt(i).getColorCodeIndex() == 3){
                    // Up arrow: the label is centred horizontally, with its baseline 1.5 text
                    // sizes below the circle centre.
                    circleScale = mainCircles.elementAt(i).getCircleRadius()/arrowUpBitmap.getWidth();
                    matrix.setScale(circleScale,circleScale);
                    textPaint.setColor(Color.BLACK);
                    textPaint.setTextSize(mainCircles.elementAt(i).getCircleRadius()*0.16666666f);



                    matrix.postTranslate(mainCircles.elementAt(i).getCircleX() - arrowUpBitmap.getWidth()*circleScale/2,
                            mainCircles.elementAt(i).getCircleY()- arrowUpBitmap.getHeight()*circleScale/2);
                    // Main circles are drawn before the bars and buttons, so the bars paint over
                    // any part of a circle that reaches them.
                    canvas.drawBitmap(arrowUpBitmap,matrix, bitmapPaint);

                    // Draw text on the arrow
                    canvas.drawText("" + arrowNames[mainCircles.elementAt(i).getColorNameIndex()],
                            mainCircles.elementAt(i).getCircleX() - textPaint.measureText(arrowNames[mainCircles.elementAt(i).getColorNameIndex()])/2,
                            mainCircles.elementAt(i).getCircleY() + 1.5f*textPaint.getTextSize(),
                            textPaint);

                }
            }
        }

        // Draw Top bar
        canvas.drawRect(new RectF(
                0, 0,
                getWidth(), getHeight()*0.10f),
                topBarPaint
        );

        // Draw the remaining time bar
        canvas.drawRect(
                new RectF(
                        0,0,
                        getWidth()*((60000L-brain.getElapsedTime())/60000f),
                        getHeight()*0.10f
                ),
                timerPaint
        );

        // Draw the bottom bar
        canvas.drawRect(new RectF(
                0, getHeight()*0.8f,
                getWidth(), getHeight()),
                bottomBarPaint
        );

        // Draw the buttons
        if (wrongButtonPressed) {
            // Each button image is scaled by `scale` and translated by half its scaled size so it
            // is centred on the button point. It is drawn with a null paint, so the main-circle
            // fade never reaches the buttons.
            matrix.reset();
            matrix.setScale(scale, scale);
            matrix.postTranslate(
                    wrongButtonX - wrongPressedBitmap.getWidth()*scale/2,
                    wrongButtonY - wrongPressedBitmap.getHeight()*scale/2
            );
            canvas.drawBitmap(wrongPressedBitmap, matrix, null);
        } else {
            matrix.reset();
            matrix.setScale(scale,scale);
            matrix.postTranslate(
                    wrongButtonX - wrongUnpressedBitmap.getWidth()*scale/2,
                    wrongButtonY - wrongUnpressedBitmap.getHeight()*scale/2);
            canvas.drawBitmap(wrongUnpressedBitmap, matrix, null);
        }

        if (rightButtonPressed) {
            matrix.reset();
            matrix.setScale(scale,scale);
            matrix.postTranslate(
                    rightButtonX - rightPressedBitmap.getWidth()*scale/2,
                    rightButtonY - rightPressedBitmap.getHeight()*scale/2);
            canvas.drawBitmap(rightPressedBitmap, matrix, null);
        } else {
            matrix.reset();
            matrix.setScale(scale,scale);
            matrix.postTranslate(
                    rightButtonX - rightUnpressedBitmap.getWidth()*scale/2,
                    rightButtonY - rightUnpressedBitmap.getHeight()*scale/2);
            canvas.drawBitmap(rightUnpressedBitmap, matrix, null);
        }

        // Draw game over circle
        if (!brain.isLastAnswerCorrect()) {
            // Radius is the game's progress value, so the circle grows with each frame as the game
            // advances that value, centred on whichever button was chosen.
            if (gameOverOnWrongButton) {
                canvas.drawCircle(
                        wrongButtonX,
                        wrongButtonY,
                        brain.getProgress(),
                        gameOverCirclePaint
                );
            } else {
                canvas.drawCircle(
                        rightButtonX,
                        rightButtonY,
                        brain.getProgress(),
                        gameOverCirclePaint
                );
            }
        }

    }

    /**
     * Handles presses on the right and wrong buttons
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit areas are squares of plus or minus a third of the scaled bitmap size around each
        // centre. With a 289 px bitmap and scale 1.0, that is about 96 px each way. Both buttons
        // are tested on their own, and an answer is sent only while the game reports finished.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();

            if (touchX >= rightButtonX - rightPressedBitmap.getWidth()*scale/3
                    && touchX <= rightButtonX + rightPressedBitmap.getWidth()*scale/3
                    && touchY >= rightButtonY - rightPressedBitmap.getHeight()*scale/3
                    && touchY <= rightButtonY + rightPressedBitmap.getHeight()*scale/3) {
                // The right button sends Answer(true) and then disables the manager, and puts the
                // game over circle on this button.
                if (GameManager.getInstance().getGame().isFinished()) {
                    GameManager.getInstance().evaluateAnswer(new Answer(true));
                    GameManager.getInstance().setEnabled(false);
                    rightButtonPressed = true;
                    gameOverOnWrongButton = false; // game over circle on right button
                }
            }

            if (touchX >= wrongButtonX - wrongPressedBitmap.getWidth()*scale/3
                    && touchX <= wrongButtonX + wrongPressedBitmap.getWidth()*scale/3
                    && touchY >= wrongButtonY - wrongPressedBitmap.getHeight()*scale/3
                    && touchY <= wrongButtonY + wrongPressedBitmap.getHeight()*scale/3) {
                // The wrong button sends Answer(false) the same way, and puts the game over circle
                // on the left button.
                if (GameManager.getInstance().getGame().isFinished()) {
                    wrongButtonPressed = true;
                    gameOverOnWrongButton = true; // game over circle on left button
                    GameManager.getInstance().evaluateAnswer(new Answer(false));
                    GameManager.getInstance().setEnabled(false);
                }
            }
        }

        // Any ACTION_UP clears both pressed flags, wherever the finger is lifted.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rightButtonPressed = false;
            wrongButtonPressed = false;
        }

        // Always returns true, so the view keeps getting the rest of each gesture, including the
        // ACTION_UP that clears the pressed state.
        return true;
    }

}
