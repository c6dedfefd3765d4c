/*
 * The one data list reuses the DataBean of the sent-message reply, so a single message type serves
 * both replies.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

import java.util.ArrayList;

/**
 * Reply of get_chat_message. The list arrives newest first, and the chat screen reverses it in
 * place.
 */
public class ChatMessageListResponse {

    /**
     * Null when the reply has no data key. An ArrayList, because callers reverse it in place.
     */
    private ArrayList<SentChatMessageResponse.DataBean> data;

    public ArrayList<SentChatMessageResponse.DataBean> getData() {
        return data;
    }
}
