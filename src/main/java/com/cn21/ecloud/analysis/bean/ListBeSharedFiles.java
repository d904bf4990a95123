/*
 * Plain record of one shared file: id, name, size, share date and account string.
 */
package com.cn21.ecloud.analysis.bean;

public class ListBeSharedFiles {

    public long   	_id;
    public String 	_name;
    public long   	_size;
    public String 	_shareDate;
    public String   _account;

}
