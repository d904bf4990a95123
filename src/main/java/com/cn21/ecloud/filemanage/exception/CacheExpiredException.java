package com.cn21.ecloud.filemanage.exception;

/**
 * Reported to a file list callback when the cached listing of a folder is no longer valid, so the
 * caller has to load the folder again from its first page.
 */
public class CacheExpiredException extends Exception {

    private static final long serialVersionUID = 1L;

    public CacheExpiredException() {
        super();
    }
}
