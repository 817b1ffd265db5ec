// Stand-in for OkGo: turns OkHttp's response into the body that the callback gets.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
