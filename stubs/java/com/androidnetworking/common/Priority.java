// Stand-in for Fast Android Networking's request priority (not served here). OkHttp runs requests in order.
package com.androidnetworking.common;

public enum Priority {
    IMMEDIATE
}
