// Stand-in for the cocos2d engine: the game only declares a field of this type.
package org.cocos2d.actions;

public class CCProgressTimer {
}
