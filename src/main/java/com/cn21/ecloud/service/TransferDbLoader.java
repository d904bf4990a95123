/*
 * Background job started by TransferService.init that cleans invalid records from the main
 * transfer manager. When the database reports an upgrade and the flag is unset, it imports
 * existing downloaded files as completed records. It logs the elapsed time and prints any
 * exception.
 */
package com.cn21.ecloud.service;

import android.content.Context;

import com.cn21.ecloud.transfer.db.TransferDatabase;
import com.cn21.ecloud.transfer.db.dao.CompletionDao;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.base.log.Logger2;

class TransferDbLoader implements Runnable {
    final Context context;

    final TransferDatabase database;

    final CompletionDao taskStore;

    final TransferService service;

    TransferDbLoader(TransferService service, Context context, TransferDatabase database, CompletionDao taskStore) {
        this.service = service;
        this.context = context;
        this.database = database;
        this.taskStore = taskStore;
    }

    @Override
    public void run() {
        try {
            long start = System.currentTimeMillis();

            service.transferManager.cleanInvalidRecords();

            // The flag is stored before importing, so a later start skips the import even if this
            // run throws partway through it.
            if (!AppPreferences.isLoadCompletedData(context) && database.isUpgraded()) {
                AppPreferences.setLoadCompletedData(context, true);
                service.importLocalFiles(taskStore);
            }

            long end = System.currentTimeMillis();
            Logger2.d(service.TAG, "init transfer database spend " + (end - start) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
