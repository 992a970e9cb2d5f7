// Stand-in for Fast Android Networking's error (not served here).
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }
}
