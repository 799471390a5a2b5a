/*
 * Two menu states: waiting for a touch, or tracking one.
 */
package in.moregames.flick;

enum tCCMenuState {
	kCCMenuStateWaiting, kCCMenuStateTrackingTouch
};
