/*
 * Wallet balance, carried as a money string.
 */
package com.tellerel.sdk2.beans;

/**
 * 钱包
 */
public class Wallet {
    public String money;
}
