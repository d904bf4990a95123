/*
 * Contract for any type that accepts a new top padding value.
 */
package com.cn21.ecloud.activity.fragment;

public interface PaddingAdjustable {
  void setPaddingTop(int paddingTop);
}
