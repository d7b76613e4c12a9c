package com.orange.orangeutils.model;

import java.io.Serializable;

/**
 * 服务器返回的公共字段：res 为 1 表示成功，大于 1 时 msg 或 message 是提示文字。
 */
public class BaseModel implements Serializable {
    public int res;
    public String msg;
    public String message;
}
