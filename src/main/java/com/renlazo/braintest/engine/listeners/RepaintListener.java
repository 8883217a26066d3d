/*
 * Called through GameLoop.notifyRepaint to request a redraw.
 */
package com.renlazo.braintest.engine.listeners;

public interface RepaintListener {

	public void repaint();

}
