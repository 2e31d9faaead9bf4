/*
 * Stand-in for React Native's WritableMap and WritableNativeMap: a map handed to JavaScript. The
 * project only hands an empty one, so it holds nothing.
 */
package com.facebook.react.bridge

interface WritableMap

class WritableNativeMap : WritableMap
