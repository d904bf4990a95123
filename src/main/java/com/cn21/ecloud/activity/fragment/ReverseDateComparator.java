/*
 * Orders strings in descending natural order; LocalMediaFragment uses it to sort its date-keyed
 * groups in reverse.
 */
package com.cn21.ecloud.activity.fragment;

import java.util.Comparator;

class ReverseDateComparator implements Comparator<String> {
  final LocalMediaFragment fragment;

  ReverseDateComparator(LocalMediaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int compare(String o1, String o2) {
    return o2.compareTo(o1);
  }
}
