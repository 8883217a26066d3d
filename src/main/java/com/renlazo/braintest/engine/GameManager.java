/*
 * Routes a player's Response to the current GameLoop and passes the outcome to registered
 * listeners through one shared instance. init stores the game and fires the start callback.
 * evaluateAnswer does nothing while disabled. Otherwise, a correct answer advances the game,
 * notifies state listeners of success, and then checks for failure and solution. A wrong answer
 * only notifies failure. Integer codes select the callback: 1001–1005 for action listeners and
 * 2001–2002 for state listeners.
 */
package com.renlazo.braintest.engine;

import android.util.Log;

import com.renlazo.braintest.engine.listeners.ActionListener;
import com.renlazo.braintest.engine.listeners.StateListener;
import com.renlazo.braintest.engine.response.Response;

import java.util.Vector;

public class GameManager {
	private Vector stateListeners = new Vector();
	private Vector actionListeners = new Vector();
	private GameLoop game;
	private Label label;
	private static GameManager instance;
	private boolean enabled;

	private GameManager() {
		this.enabled = true;
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static GameManager getInstance() {
		if (instance == null) {
			instance = new GameManager();
		}

		return instance;
	}

	public void init(GameLoop game, Label label) {
		this.game = game;
		this.label = label;
		// The start callback fires at once, so only listeners added before init receive it.
		dispatchActionEvent(1001);
	}

	public void evaluateAnswer(Response response) {

		if (isEnabled()) {
			// Needs init to have set the game first.
			if (game.evaluateAnswer(response)) {

				game.advance(response);
				dispatchStateEvent(2001, response);

				// Both checks run after advance, so they see the updated game state.
				if (game.isFailed(response)) {

					dispatchActionEvent(1006);
				}

				if (game.isSolved(response)) {

					dispatchActionEvent(1005);
				}

			} else {
				dispatchStateEvent(2002, response);
			}
		}

	}

	private boolean isEnabled() {

		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * A listener already present is not added twice, and the call returns false.
	 */
	public boolean addStateListener(StateListener listener) {
		boolean result = false;
		if (!stateListeners.contains(listener)) {
			stateListeners.addElement(listener);
			result = true;
		}

		return result;
	}

	public boolean addActionListener(ActionListener listener) {
		boolean result = false;

		if (!actionListeners.contains(listener)) {
			actionListeners.addElement(listener);
			result = true;
		}

		return result;
	}

	/**
	 * Maps a code to one ActionListener callback. A code with no case reaches no listener; 1005
	 * passes the game's current label.
	 */
	private void dispatchActionEvent(int event) {
		int i;
		switch (event) {
		case 1001:
			for (i = 0; i < actionListeners.size(); i++) {
				((ActionListener) actionListeners.elementAt(i)).onGameStart();
			}
			break;
		case 1002:
			for (i = 0; i < actionListeners.size(); i++) {
				((ActionListener) actionListeners.elementAt(i)).onGamePause();
			}
			break;
		case 1003:
			for (i = 0; i < actionListeners.size(); i++) {
				((ActionListener) actionListeners.elementAt(i)).onGameResume();
			}
			break;
		case 1004:
			for (i = 0; i < actionListeners.size(); i++) {
				((ActionListener) actionListeners.elementAt(i)).onFinish();
			}
			break;
		case 1005:
			for (i = 0; i < actionListeners.size(); i++) {
				((ActionListener) actionListeners.elementAt(i))
						.onLabelChanged(game.getLabel());
			}
			break;

		}

	}

	private void dispatchStateEvent(int state, Response response) {
		int i;
		switch (state) {
		case 2001:
			for (i = 0; i < stateListeners.size(); i++) {
				((StateListener) stateListeners.elementAt(i))
						.onSuccess(response);
			}
			break;

		case 2002:
			for (i = 0; i < stateListeners.size(); i++) {
				((StateListener) stateListeners.elementAt(i))
						.onFailure(response);
			}
			break;
		}

	}

	public GameLoop getGame() {
		return game;
	}

	/**
	 * Unregistered listeners are ignored.
	 */
	public void removeActionListener(ActionListener listenerToRemove) {

		if (actionListeners.contains(listenerToRemove)) {

			Log.d("Listenre removed", "listener removed");
			actionListeners.remove(listenerToRemove);

		}

	}

	public void removeStateListener(StateListener listenerToRemove) {
		if (stateListeners.contains(listenerToRemove)) {

			Log.d("Listenre removed", "listener removed move");
			stateListeners.remove(listenerToRemove);
		}

	}

}
