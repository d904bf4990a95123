/*
 * Reads a file, but available() reports the fixed length the caller passed in rather than the
 * bytes left. The ConnectionHandler that created it is kept in owner.
 */
package com.cn21.sharefileserver.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class SizedFileInputStream extends FileInputStream {

    final ConnectionHandler owner;
    final long length;

    SizedFileInputStream(ConnectionHandler owner, File file, long length)
            throws FileNotFoundException {
        super(file);
        this.owner = owner;
        this.length = length;
    }

    public int available() throws IOException {
        return (int) length;
    }
}
