// Stand-in for the iFlytek MSC speech SDK (speech service, not available here): the error codes in use.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
}
