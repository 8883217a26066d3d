/*
 * Receives each evaluated response, split into correct and incorrect.
 */
package com.renlazo.braintest.engine.listeners;

import com.renlazo.braintest.engine.response.Response;

public interface StateListener {

	void onSuccess(Response response);

	void onFailure(Response response);
}
