// Stand-in for the OkGo HTTP library, which no registry here serves: the members the app calls,
// with the HTTP handed to OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
