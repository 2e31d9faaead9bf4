/*
 * Stand-in for React Native's com.facebook.react.touch.OnInterceptTouchEventListener (React
 * Native cannot run on the JVM): asked whether a view group should take a touch event away from
 * its children. The project only names the type, so it declares no member.
 */
package com.facebook.react.touch

interface OnInterceptTouchEventListener
