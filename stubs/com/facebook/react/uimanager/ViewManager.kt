// Stand-in for React Native's ViewManager (react-android 0.83.6), used only as a type.
package com.facebook.react.uimanager

abstract class ViewManager<T, C>
