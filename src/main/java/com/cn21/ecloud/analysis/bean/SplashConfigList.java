/*
 * List of splash configurations plus a lastupdated string that stays null until set.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;

public class SplashConfigList {
    public ArrayList<SplashConfig> _splashConfigList = new ArrayList<SplashConfig>();
    public String lastupdated = null;
}
