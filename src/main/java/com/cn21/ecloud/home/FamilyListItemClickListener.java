/*
 * Opens the family tapped in the family list. When that family differs from the current one, it
 * first stops the running home transfer service, removes its registry entry, stops home status
 * updates and halts music playback.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.family.FamilyNavigator;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.HomeTransferService;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.ecloud.service.music.MusicCache;
import com.cn21.sdk.family.netapi.bean.Family;

class FamilyListItemClickListener implements AdapterView.OnItemClickListener {
  final FamilyListActivity familyListActivity;

  FamilyListItemClickListener(FamilyListActivity familyListActivity) {
    this.familyListActivity = familyListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // List positions include header rows, so the header count is subtracted; a tap on a header
    // gives a negative index and is ignored.
    int pos = position - familyListActivity.mListView.getHeaderViewsCount();
    if (pos >= 0) {
      // 切换到其他家庭时先停止当前家庭的传输和播放
      if (familyListActivity.families.get(pos).id != FamilyManager.getInstance().getFamilyId()) {
        // Shutdown is attempted only while the service is still running, so repeated switches
        // don't shut it down twice.
        if (!HomeTransferService.isShutdown()) {
          HomeTransferService.getInstance().shutdown();
          TransferRegistry.remove("homeTransfer");
          TransferStatusService.getInstance().stopHome();
        }
        MusicCache.getInstance().stopMusic(familyListActivity);
      }
      FamilyNavigator.openFamily(familyListActivity, familyListActivity.families.get(pos));
    }
  }
}
