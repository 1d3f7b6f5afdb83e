package cn.norbero.net.response;

/**
 * Reply envelope of every server call: {code, msg, data}; code 0 is success.
 */
public class EzdxResp<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "EzdxResp{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
