// Stand-in for the cloud-gaming message SDK (a cloud host's service, not served).
package com.cloudplay.messagesdk;

import com.cloudplay.messagesdk.entity.MessageInfo;

public interface MessageHandler {
    void onReceiveMessage(MessageInfo messageInfo);
}
