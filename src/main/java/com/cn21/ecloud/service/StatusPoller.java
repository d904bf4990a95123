/*
 * Runnable that refreshes transfer counts on TransferStatusService's handler thread. It updates
 * the personal manager, then home (only when enabled) and corporate. Those two are re-fetched from
 * TransferRegistry on every pass while their services run. It then reschedules itself.
 */
package com.cn21.ecloud.service;

import com.cn21.ecloud.base.AppDebugConfig;
import com.cn21.ecloud.transfer.TransferManager;

class StatusPoller implements Runnable {

    final TransferStatusService service;

    StatusPoller(TransferStatusService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!TransferService.isShutdown()) {
            service.updateStatus(service.transferManager, 0);
        }

        if (AppDebugConfig.homeTransferEnabled && !HomeTransferService.isShutdown()) {
            service.homeTransferManager = (TransferManager) TransferRegistry.get("homeTransfer");
            service.updateStatus(service.homeTransferManager, 1);
        }
        if (!CorpTransferService.isShutdown()) {
            service.corpTransferManager = (TransferManager) TransferRegistry.get("corpTransfer");
            service.updateStatus(service.corpTransferManager, 2);
        }

        // Re-posting the same statusPoller object lets stop() cancel the loop with
        // removeCallbacks; until then it repeats every 3000 ms.
        service.handler.postDelayed(service.statusPoller, 3000L);
    }
}
