// Stand-in for OkGo: DEFAULT, the one mode the app asks for, caches nothing.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT
}
