/*
 * Getter/setter holder for upload and download dataflow totals and a transfer rate; units are not
 * fixed here.
 */
package com.cn21.ecloud.bean;

public class TransferCollectBean {

        private long uploadDataflow;

        private long downloadDataflow;

        /**
         * int, unlike the long dataflow fields, so large rate values cannot be stored.
         */
        private int transferRate;

        public long getUploadDataflow() {
                return uploadDataflow;
        }

        public void setUploadDataflow(long uploadDataflow) {
                this.uploadDataflow = uploadDataflow;
        }

        public long getDownloadDataflow() {
                return downloadDataflow;
        }

        public void setDownloadDataflow(long downloadDataflow) {
                this.downloadDataflow = downloadDataflow;
        }

        public int getTransferRate() {
                return transferRate;
        }

        public void setTransferRate(int transferRate) {
                this.transferRate = transferRate;
        }
}
