/*
 * Plain holder for a user's uid string.
 */
package com.tellerel.sdk2.beans;

public class UserInfo {
    public String uid;
}
