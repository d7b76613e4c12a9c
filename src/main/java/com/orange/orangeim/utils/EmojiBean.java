/*
 * Wraps a single emoji string in a public mutable field.
 */
package com.orange.orangeim.utils;

public class EmojiBean {

    /**
     * Unicode emoji 码
     */
    public String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }

}
