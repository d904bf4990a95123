/*
 * Reports an action by code, with a source position and a target object.
 */
package com.cn21.ecloud.activity.fragment;

public interface ActionCallback {
  void onEvent(int actionCode, int fromPosition, Object toPosition);
}
