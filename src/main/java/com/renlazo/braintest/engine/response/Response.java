/*
 * Marker type for the player input that GameManager passes to GameLoop.
 */
package com.renlazo.braintest.engine.response;

public interface Response {

}
