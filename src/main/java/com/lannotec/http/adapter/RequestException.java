package com.lannotec.http.adapter;

/** Thrown when a spell-check request fails; carries the failure that stopped it. */
public class RequestException extends RuntimeException {
    public RequestException(Exception cause) {
        super(cause);
    }
}
