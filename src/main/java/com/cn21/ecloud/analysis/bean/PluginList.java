/*
 * Serializable holder of Plugin entries with a count kept separately from the list size.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PluginList implements Serializable {
	private static final long serialVersionUID = 1L;

	public int _count;
	public ArrayList<Plugin> _pluginList = new ArrayList<Plugin>();
}
