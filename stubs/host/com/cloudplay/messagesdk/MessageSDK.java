// Stand-in for the cloud-gaming message SDK (a cloud host's service, not served).
// The cloud side sets whether the game runs in the cloud and with which config string, and
// sends messages to the handler.
package com.cloudplay.messagesdk;

import com.cloudplay.messagesdk.entity.MessageInfo;

public class MessageSDK {
    /** Null: not running in the cloud. */
    public static String cloudConfig;

    private MessageHandler handler;

    public static MessageSDK getInstance(String packageName, String accessKey) {
        return new MessageSDK();
    }

    public boolean isRunningCloud() {
        return cloudConfig != null;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }

    public String getConfigInfo() {
        return cloudConfig;
    }

    /** The cloud side sends a message. */
    public void send(MessageInfo messageInfo) {
        if (handler != null) {
            handler.onReceiveMessage(messageInfo);
        }
    }
}
