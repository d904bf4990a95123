package com.cn21.transfer;

import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.netapi.http.HttpContext2;

/**
 * What the TransferManager drives: one upload or download that it prepares and executes on a
 * transfer thread, retries, cancels on pause and kills when the task ends.
 */
public interface TransferRequest {

    TransferItem getItem();

    String getName();

    /**
     * Two requests of the same item type with equal identities are the same transfer.
     */
    String getIdentity();

    HttpContext2 getHttpContext();

    void setHttpContext(HttpContext2 httpContext);

    /**
     * The collector the manager opens for each run and closes when the run ends.
     */
    LogCollector getLogCollector();

    void setLogCollector(LogCollector logCollector);

    /**
     * Called before each attempt.
     */
    void prepare();

    void execute() throws Exception;

    /**
     * Called before a retry that must start over.
     */
    void reset();

    void cancel();

    void kill();
}
