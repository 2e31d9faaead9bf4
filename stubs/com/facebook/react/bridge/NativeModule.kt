/*
 * Stand-in for React Native's NativeModule: a native object a React instance exposes to JavaScript.
 */
package com.facebook.react.bridge

interface NativeModule
