// Stand-in for xUtils' HTTP answer (com.lidroid.xutils.http).
package com.lidroid.xutils.http;

/**
 * Only the result is kept here; xUtils also gives the status code and headers.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
