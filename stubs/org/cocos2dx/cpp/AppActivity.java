package org.cocos2dx.cpp;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x game's main activity.
 */
public class AppActivity extends Activity {
}
