/*
 * Maps mode ordinals to switch labels: EDIT to 1, NORMAL to 2, other modes 0. A NoSuchFieldError
 * skips only the failing entry.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.common.base.ModeObserver;

class CorpMainModeSwitchMap {
	static final int[] MODE_SWITCH_MAP = new int[ModeObserver.Mode.values().length];

	static {
		try {
			MODE_SWITCH_MAP[ModeObserver.Mode.EDIT.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {}
		try {
			MODE_SWITCH_MAP[ModeObserver.Mode.NORMAL.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {}
	}
}
