/*
 * Holds one inbox message. Title and description are fixed when it is built, while id and read
 * status are set afterwards. Both default to 0 until then, so a new instance has id 0 and counts
 * as unread.
 */
package com.ixlenor.stb.Classes;

/**
 * A push message kept in the inbox; status 1 = read, 0 = unread.
 */
public class MessageClass {
    int id;
    String message_title;
    String message_description;
    int messageStatus;

    public MessageClass(String message_title, String message_description) {
        this.message_title = message_title;
        this.message_description = message_description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage_title() {
        return message_title;
    }

    public String getMessage_description() {
        return message_description;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }
}
