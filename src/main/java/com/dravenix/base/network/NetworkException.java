package com.dravenix.base.network;

/**
 * A failed request as the listener receives it: the answer's code (the server's code, the HTTP
 * status, or one of NetworkManager's codes for transport and parse errors) and its message.
 * <p>
 * Not a Throwable: listeners take it with the bean type of their request, and a generic class
 * cannot extend Throwable.
 */
public class NetworkException<T> {

    private final int code;
    private final String message;

    public NetworkException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NetworkException{code=" + code + ", message='" + message + "'}";
    }
}
