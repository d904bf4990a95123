package com.cn21.ecloud.filemanage.exception;

/**
 * Reported to a file list callback when the pages loaded so far must be fetched again as one page.
 */
public class ReloadRequiredException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReloadRequiredException() {
        super();
    }
}
