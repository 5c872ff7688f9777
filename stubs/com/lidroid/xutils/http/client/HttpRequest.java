// Stand-in for xUtils' HTTP request (com.lidroid.xutils.http.client): only the methods the app sends with.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
