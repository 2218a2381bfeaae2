/*
 * Lists the four connection states the socket reports.
 */
package com.galtedex.api.socket;

public enum ESocketState {
    Disconnected,
    Connecting,
    ConnectingWithDelay,
    Connected
}
