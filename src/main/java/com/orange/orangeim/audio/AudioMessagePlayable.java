/*
 * Wraps a NIM voice message as a Playable. Duration and file path are read again from its
 * AudioAttachment on each call.
 */
package com.orange.orangeim.audio;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A voice message as something to play: its file and length. */
public class AudioMessagePlayable implements Playable {
    private final IMMessage message;

    public AudioMessagePlayable(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    @Override
    public long getDuration() {
        return ((AudioAttachment) message.getAttachment()).getDuration();
    }

    @Override
    public String getPath() {
        return ((AudioAttachment) message.getAttachment()).getPathForSave();
    }

    @Override
    public boolean isAudioEqual(Playable playable) {
        // Equality goes by the message through isTheSame, not by file path. Two wrappers of one
        // message match, so a second tap on the same voice can toggle playback off.
        return playable instanceof AudioMessagePlayable && message.isTheSame(((AudioMessagePlayable) playable).message);
    }
}
