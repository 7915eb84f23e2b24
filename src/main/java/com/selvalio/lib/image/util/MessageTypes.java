/*
 * Numbers the chat message kinds and turns a message body into the preview text shown for it.
 */
package com.selvalio.lib.image.util;

public enum MessageTypes {

    Text(1,"文字"),
    Image(2,"图片"),
    Voice(3,"语音"),
    Video(4,"发起视频会诊");


    private int value;
    private String name;

    private MessageTypes(int value,String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Text keeps the given content, Image and Voice replace it with a bracketed placeholder, and
     * Video falls to the default and yields an empty string.
     */
    public String generateContent(String content) {
        switch (this) {
            case Text:
                break;
            case Image:
                content = "[图片]";
                break;
            case Voice:
                content = "[语音]";
                break;
            default:
                content = "";
                break;
        }

        return content;
    }


    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Unknown codes fall back to Text, so parse(7) returns Text rather than null.
     */
    public static MessageTypes parse(int value){
        MessageTypes result = Text;
        for (MessageTypes item : MessageTypes.values()) {
            if (value == item.getValue()) {
                result = item;
                break;
            }
        }

        return result;
    }

}
