package com.orange.orangeim.audio;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.orangeim.adapter.ChatAdapter;
import com.orange.orangeim.utils.StorageUtil;

import java.io.File;
import java.util.List;

public class MessageAudioControl extends BaseAudioControl<IMMessage> {
    private static MessageAudioControl mMessageAudioControl;
    // 用于控制是否需要播放下一条
    private boolean mIsNeedPlayNext = false;
    private IMMessage mItem = null;
    private ChatAdapter mAdapter;

    private MessageAudioControl(Context context) {
        super(context, true);
    }

    public static MessageAudioControl getInstance(Context context) {
        if (mMessageAudioControl == null) {
            synchronized (MessageAudioControl.class) {
                if (mMessageAudioControl == null) {
                    mMessageAudioControl = new MessageAudioControl(AVChatKit.getContext());
                }
            }
        }
        return mMessageAudioControl;
    }

    @Override
    protected void setOnPlayListener(Playable item, AudioControlListener listener) {
        this.audioControlListener = listener;
        BasePlayerListener playerListener = new BasePlayerListener(this.currentAudioPlayer, item) {
            @Override
            public void onInterrupt() {
                if (!checkAudioPlayerValid()) {
                    return;
                }
                super.onInterrupt();
                cancelPlayNext();
            }

            @Override
            public void onError(String error) {
                if (!checkAudioPlayerValid()) {
                    return;
                }
                super.onError(error);
                cancelPlayNext();
            }

            @Override
            public void onCompletion() {
                if (!checkAudioPlayerValid()) {
                    return;
                }
                // 先重置状态
                resetAudioController(this.listenerPlayingPlayable);

                boolean submit = true;

                if (mIsNeedPlayNext && mAdapter != null && mItem != null) {
                    submit = !playNextAudio(mAdapter, mItem);
                }

                if (submit) {
                    if (audioControlListener != null) {
                        audioControlListener.onEndPlay(currentPlayable);
                    }
                    playSuffix();
                }
            }
        };
        playerListener.setAudioControlListener(listener);
        this.currentAudioPlayer.setOnPlayListener(playerListener);
    }

    @Override
    public IMMessage getPlayingAudio() {
        if (isPlayingAudio() && AudioMessagePlayable.class.isInstance(currentPlayable)) {
            AudioMessagePlayable playable = (AudioMessagePlayable) currentPlayable;
            return playable.getMessage();
        } else {
            return null;
        }
    }

    @Override
    public void startPlayAudioDelay(long delay, final IMMessage message, final AudioControlListener listener, final int stream) {
        final AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        File audioFile = new File(attachment.getPathForSave());
        if (!audioFile.exists()) {
            NIMClient.getService(MsgService.class).downloadAttachment(message,false).setCallback(new RequestCallbackWrapper() {
                @Override
                public void onResult(int i, Object o, Throwable throwable) {
                    startPlayAudio(message, listener, stream, true, delay);
                }
            });
        } else {
            startPlayAudio(message, listener, stream, true, delay);
        }
    }

    private void startPlayAudio(IMMessage message, AudioControlListener listener, int stream, boolean isAutoPlayNext, long delay) {
        if (StorageUtil.isExternalStorageExist()) {
            boolean start = startAudio(new AudioMessagePlayable(message), listener, stream, isAutoPlayNext, delay);
             if (start && isUnreadAudioMessage(message)) {
                // 设置已读未读
                message.setStatus(MsgStatusEnum.read);
                NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            }
        } else {
            Toast.makeText(mContext, "请插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 播放下一个录音, 如果播放失败则返回false
     */
    private boolean playNextAudio(ChatAdapter adapter, IMMessage message) {
        boolean result = false;

        List<IMMessage> items = adapter.getData();
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(message)) {
                index = i;
                break;
            }
        }

        int nextIndex = -1;
        for (int i = index; i < items.size(); i++) {
            if (this.isUnreadAudioMessage(items.get(i))) {
                nextIndex = i;
                result = true;
                break;
            }
        }
        index = nextIndex;

        // 如果没有未读消息则不自动播放
        if (index == -1) {
            cancelPlayNext();
            return false;
        }

        IMMessage nextItem = items.get(index);
        final AudioAttachment audioAttachment = (AudioAttachment) nextItem.getAttachment();

        // 如果返回false则说明没有下一个，关闭掉isNeedPlayNext状态
        if (mMessageAudioControl != null && audioAttachment != null) {
            if (nextItem.getAttachStatus() != AttachStatusEnum.transferred) {
                cancelPlayNext();
                return false;
            }

            if (nextItem.getStatus() != MsgStatusEnum.read) {
                // 设置已读未读
                nextItem.setStatus(MsgStatusEnum.read);
                NIMClient.getService(MsgService.class).updateIMMessageStatus(nextItem);
            }

            mMessageAudioControl.startPlayAudio(nextItem, null, getCurrentAudioStreamType(), false, 0);
            mItem = items.get(index);
            adapter.notifyDataSetChanged();
        } else {
            result = false;
        }

        return result;
    }

    private void cancelPlayNext(){
        setPlayNext(false, null, null);
    }

    public void setPlayNext(boolean isNeedPlayNext, ChatAdapter adapter, IMMessage item) {
        this.mIsNeedPlayNext = isNeedPlayNext;
        this.mAdapter = adapter;
        this.mItem = item;
    }

    @Override
    public void stopAudio() {
        super.stopAudio();
    }

    public boolean isUnreadAudioMessage(IMMessage message) {
        return message.getMsgType() == MsgTypeEnum.audio && message.getDirect() == MsgDirectionEnum.In &&
                message.getAttachStatus() == AttachStatusEnum.transferred && message.getStatus() != MsgStatusEnum.read;
    }
}
