package com.renlazo.braintest.view_groups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Custom Layout for Home Screen
 *
 * It contains 3 Children
 * **************************************************
 * ,-----------------------------------------------*
 * |                                               *
 * |                 Score Layout                  *
 * |                                               *
 * ;-----------------------------------------------'
 * |                                               |
 * |                Button Layout                  |
 * |                                               |
 * |                                               |
 * |-----------------------------------------------|
 * |                                               |
 * |                Image Button                   |
 * |                                               |
 * ;-----------------------------------------------'
 * **************************************************
 *
 * The children are measured with 40%, 35% and 25% of the height of this ViewGroup
 */
public class HomeScreenViewGroup extends ViewGroup {

    public HomeScreenViewGroup(Context context) {
        super(context);
    }

    public HomeScreenViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScreenViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Computes the dimentions of its children
     *
     * Each child is measured with @link measureChild(View child, int parentWidthSpec, int parentHeightSpec)
     * using its share of the measured height of this ViewGroup
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this group's own measured size from the specs. The child specs
        // below read getMeasuredHeight(), so it has to run first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each child gets its share of this group's height and keeps the parent's height mode.
        // With a height of 1000px the specs carry 400, 350 and 250. The int cast truncates, so the
        // three shares can add up to a pixel or two less than the height.
        int heightMeasureSpec_one = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() * 0.40), MeasureSpec.getMode(heightMeasureSpec));
        int heightMeasureSpec_two = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() * 0.35), MeasureSpec.getMode(heightMeasureSpec));
        int heightMeasureSpec_three = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() * 0.25), MeasureSpec.getMode(heightMeasureSpec));
        // Children are taken by index: 0 is the score layout, 1 the button layout, 2 the image
        // button. This order must match the children declared for this group.
        measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec_one);
        measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec_two);
        measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec_three);

    }

    /**
     * Layout all the children
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Get the sub views
        View scoreLayout = getChildAt(0);
        View buttonLayout = getChildAt(1);
        View imageButton = getChildAt(2);


        // The children are laid out from top to bottom in the
        // below mentioned order
        // 1. Score Layout
        // 2. Button Layout
        // 3. Image Button

        scoreLayout.layout(
                0,
                0,
                scoreLayout.getMeasuredWidth(),
                scoreLayout.getMeasuredHeight()
        );

        // The button layout spans from the bottom of the score layout to the top of the image
        // button, so it absorbs any rounding gap. It uses this group's full width rather than its
        // own measured width. All coordinates are relative to this group, so l, t, r and b are not
        // needed.
        buttonLayout.layout(
                0,
                scoreLayout.getMeasuredHeight(),
                getMeasuredWidth(),
                getMeasuredHeight() - imageButton.getMeasuredHeight()
        );

        // The image button is pinned to the bottom edge. Its top is the group height minus its
        // measured height.
        imageButton.layout(
                0,
                getMeasuredHeight() - imageButton.getMeasuredHeight(),
                getMeasuredWidth(),
                getMeasuredHeight()
        );
    }

}
