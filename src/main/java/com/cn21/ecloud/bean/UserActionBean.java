/*
 * Public-field record of one user action; every field except id is a String.
 */
package com.cn21.ecloud.bean;

public class UserActionBean {
        public int id;
        public String code;
        public String operTime;
        public String stayTime;
        public String amount;
        public String flow;
        public String moduleCode;
        public String fileId;
}
