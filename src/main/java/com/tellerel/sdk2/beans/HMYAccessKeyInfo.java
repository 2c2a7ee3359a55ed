package com.tellerel.sdk2.beans;

/**
 * Hmy AccessKeyInfo 数据
 */
public class HMYAccessKeyInfo {
    /**
     * Single public field with no default, so it is null until assigned.
     */
    public String hmy_access_key_id;
}
