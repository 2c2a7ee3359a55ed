// Stand-in for the cloud-gaming message SDK (a cloud host's service, not served).
package com.cloudplay.messagesdk.entity;

public class MessageInfo {
    public String message;

    public MessageInfo(String message) {
        this.message = message;
    }
}
