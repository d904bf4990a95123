/*
 * Holds a lookup table from SharedOptions ordinals to case numbers 1 to 11, used by switches over
 * SharedOptions in this package and filled once when the class is loaded.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.bean.SharedOptions;

/* synthetic */ class SharedOptionsSwitchMap {
    /**
     * Sized to the enum's constant count at runtime; a constant not listed below keeps 0, which no
     * listed case uses.
     */
    static final /* synthetic */ int[] $SwitchMap$com$cn21$ecloud$bean$SharedOptions = new int[SharedOptions.values().length];

    static {
        // Each entry has its own try, so a constant missing from the enum at runtime throws
        // NoSuchFieldError, which is swallowed and leaves only that entry unset while the rest
        // still load; CLOUD_PLAY maps to 1 and PRIVATE to 11.
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.CLOUD_PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.YIXIN.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.YIXIN_TL.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.WEIXIN.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.WEIXIN_TL.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.MICRO_BLOG.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.EMAIL.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.ATIVITY.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.PUBLICS.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.QQ_FRIEND.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            $SwitchMap$com$cn21$ecloud$bean$SharedOptions[SharedOptions.PRIVATE.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
    }
}
