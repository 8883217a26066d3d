package com.renlazo.braintest.Utils;

/**
 * One dot in a blink row. BrainGame gives the dots alpha 255, 200, 150 or 100 and a radius of at
 * most one percent of the screen width. Its visibility flag is switched one dot at a time to
 * animate the row.
 */
public class BlinkCircleData {

	private float circleX;
	private float circleY;
	private float circleAlpha;
	private float circleRadius;
	private boolean isCircleVisible;

	public BlinkCircleData(float circleX, float circleY, float circleAlpha,
			float circleRadius, boolean isCircleVisible) {
		super();
		this.circleX = circleX;
		this.circleY = circleY;
		this.circleAlpha = circleAlpha;
		this.circleRadius = circleRadius;
		this.isCircleVisible = isCircleVisible;
	}

	/**
	 * @return the circleX
	 */
	public float getCircleX() {
		return circleX;
	}

	/**
	 * @param circleX
	 *            the circleX to set
	 */
	public void setCircleX(float circleX) {
		this.circleX = circleX;
	}

	/**
	 * @return the circleY
	 */
	public float getCircleY() {
		return circleY;
	}

	/**
	 * @param circleY
	 *            the circleY to set
	 */
	public void setCircleY(float circleY) {
		this.circleY = circleY;
	}

	/**
	 * @return the circleAlpha
	 */
	public float getCircleAlpha() {
		return circleAlpha;
	}

	/**
	 * @param circleAlpha
	 *            the circleAlpha to set
	 */
	public void setCircleAlpha(float circleAlpha) {
		this.circleAlpha = circleAlpha;
	}

	/**
	 * @return the circleRadius
	 */
	public float getCircleRadius() {
		return circleRadius;
	}

	/**
	 * @param circleRadius
	 *            the circleRadius to set
	 */
	public void setCircleRadius(float circleRadius) {
		this.circleRadius = circleRadius;
	}

	/**
	 * @return the isCircleVisible
	 */
	public boolean isCircleVisible() {
		return isCircleVisible;
	}

	/**
	 * @param isCircleVisible
	 *            the isCircleVisible to set
	 */
	public void setCircleVisible(boolean isCircleVisible) {
		this.isCircleVisible = isCircleVisible;
	}

}
