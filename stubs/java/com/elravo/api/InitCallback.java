// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

public interface InitCallback {
    void success();

    void fail(int errorCode, String errorMessage);
}
