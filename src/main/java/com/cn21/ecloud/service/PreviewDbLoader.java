/*
 * Background job started by TransferService.init that cleans invalid records from the preview
 * transfer manager and logs how long that took. Exceptions are printed, not rethrown.
 */
package com.cn21.ecloud.service;

import com.cn21.base.log.Logger2;

class PreviewDbLoader implements Runnable {

    final TransferService service;

    PreviewDbLoader(TransferService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            long start = System.currentTimeMillis();

            service.previewTransferManager.cleanInvalidRecords();

            long end = System.currentTimeMillis();
            Logger2.d(service.TAG, "init preview transfer database spend " + (end - start) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
