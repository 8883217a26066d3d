/*
 * Drives a game from a java.util.Timer. schedule cancels any running task and builds a fresh
 * Timer, because a cancelled Timer cannot be reused. On each tick its task adds the period to
 * elapsedTime unless paused, then calls the subclass's update. Subclasses judge and apply
 * responses through the abstract methods, and call notifyRepaint to pass a redraw request to the
 * registered listener, if one is set.
 */
package com.renlazo.braintest.engine;

import com.renlazo.braintest.engine.listeners.RepaintListener;
import com.renlazo.braintest.engine.response.Response;

import java.util.Timer;
import java.util.TimerTask;

public abstract class GameLoop {
	protected Timer timer = new Timer();
	protected TimerTask timerTask;
	protected long elapsedTime = 0;
	protected boolean paused = false;
	private RepaintListener repaintListener;

	public void schedule(final long delay, final long period) {
		cancelTask();
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// elapsed time only advances while not paused, but update runs on every tick
				if (!paused) {
					elapsedTime += period;
				}
				update();

			}
		};
		timer.schedule(timerTask, delay, period);
	}

	public void cancelTask() {

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		timer.cancel();
	}

	public void setRepaintListener(RepaintListener repaintListener) {
		this.repaintListener = repaintListener;
	}

	protected void notifyRepaint() {
		if (repaintListener != null) {
			repaintListener.repaint();
		}

	}

	protected abstract boolean evaluateAnswer(Response response);

	public abstract Label getLabel();

	protected abstract void advance(Response response);

	public abstract boolean isFinished();

	protected abstract void update();

	protected abstract boolean isSolved(Response response);

	public long getElapsedTime() {

		return elapsedTime;
	}

	protected abstract boolean isFailed(Response response);
}
