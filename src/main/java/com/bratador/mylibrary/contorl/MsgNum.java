/*
 * Holds string constants and builds Handler messages that carry only a what code.
 */
package com.bratador.mylibrary.contorl;

import android.os.Message;

/**
 * Handler信号集合类
 */
public class MsgNum {
    public static final String BEAN_PROMOTED_BANNER = "8";
    public static final String BUILD_VERSION_NAME = "BUILD_VERSION_NAME";

    /**
     * @return 返回信号值
     * @Description : 获取发给UI线程的信号值
     * @param msgNum 信号号码
     */
    public static Message getMessage(int msgNum){
        // Takes a Message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = msgNum;
        return msg;
    }
}
