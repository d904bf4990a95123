package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.FreeCorpBean;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class FreeCorpAnalysis extends JsonErrorAnalysis {
	/**
	 * Null until parser runs; each call builds a new bean.
	 */
	public FreeCorpBean freeCorpBean = null;
	
	public FreeCorpAnalysis(){
		
	}
	
	@Override
	public void parser(String jsonStr) throws ae,
			JSONException {
		super.parser(jsonStr);
		// Runs after the base parse and maps the whole response onto FreeCorpBean.
		freeCorpBean = new r().Tx().Ty().Tz().a(jsonStr, FreeCorpBean.class);
	}
}
