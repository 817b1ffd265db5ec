// Stand-in for OkGo: no upload or download progress is reported.
package com.lzy.okgo.model;

public class Progress {
}
