/*
 * Stand-in for React Native's com.facebook.react.touch.OnInterceptTouchEventListener (React
 * Native cannot run on the JVM): asked whether a view group should take a touch event away from
 * its children.
 */
package com.facebook.react.touch

import android.view.MotionEvent
import android.view.ViewGroup

interface OnInterceptTouchEventListener {
    fun onInterceptTouchEvent(view: ViewGroup, event: MotionEvent): Boolean
}
