/*
 * Handles taps on the corp list: it finds the tapped corp and, when it differs from the current
 * corp, stops corp transfers before switching.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.CorpTransferService;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.sdk.corp.netapi.bean.Corp;

	class CorpItemClickListener implements AdapterView.OnItemClickListener {
		final CorpListActivity activity;

		CorpItemClickListener(CorpListActivity instance) {
			this.activity = instance;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions count header rows, so they are subtracted; with one header, position
			// 3 maps to corpList index 2, and a tap on the header gives -1 and is ignored.
			int pos = position -activity.mListView.getHeaderViewsCount();
			if (pos < 0) {
				return;
			}
			Corp corp = activity.corpList.get(pos);
			boolean currentCorp = (corp.corpId == CorpManager.getInstance()
					.getCorpId());
			if (!currentCorp) {
				// 切换企业前停止当前企业的传输任务
				if (!CorpTransferService.isShutdown()) {
					CorpTransferService.getInstance2().shutdown();
					TransferRegistry.remove("corpTransfer");
					TransferStatusService.getInstance().stopCorp();
				}
				activity.switchCorp(corp);
			}

		}

	}
