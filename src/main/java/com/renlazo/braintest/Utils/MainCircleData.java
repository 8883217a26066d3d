package com.renlazo.braintest.Utils;

public class MainCircleData {

	private float circleX;
	private float circleY;
	private float circleRadius;
	private int colorNameIndex;
	private int colorCodeIndex;
	private boolean isColorTheame;

	/**
	 * @param colorNameIndex
	 *            index of the shown name (colour name or arrow name)
	 * @param colorCodeIndex
	 *            index of the colour or of the arrow image
	 * @param isColorTheame
	 *            true for a colour circle, false for an arrow circle
	 */
	public MainCircleData(float circleX, float circleY, float circleRadius,
			int colorNameIndex, int colorCodeIndex, boolean isColorTheame) {
		super();
		this.circleX = circleX;
		this.circleY = circleY;
		this.circleRadius = circleRadius;
		this.colorNameIndex = colorNameIndex;
		this.colorCodeIndex = colorCodeIndex;
		this.isColorTheame = isColorTheame;
	}

	/**
	 * @return the circleX
	 */
	public float getCircleX() {
		return circleX;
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
	 * @return the colorNameIndex
	 */
	public int getColorNameIndex() {
		return colorNameIndex;
	}

	/**
	 * @return the colorCodeIndex
	 */
	public int getColorCodeIndex() {
		return colorCodeIndex;
	}

	/**
	 * @return the isColorTheame
	 */
	public boolean isColorTheame() {
		return isColorTheame;
	}

}
