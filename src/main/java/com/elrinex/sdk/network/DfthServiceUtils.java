/*
 * Wraps Retrofit calls that return DfthServiceResult as DfthServiceCall objects and turns every
 * outcome into a DfthServiceResult, so callers see neither an exception nor a null. Transport
 * failures and thrown exceptions become code 20000 carrying the exception message. HTTP responses
 * go through generateResultByResponse, which passes a successful body through and maps the
 * synthetic codes 10001 and 10000 built by AuthenticationInterceptor to readable messages. The
 * three createErrorMessage overloads build the same code-and-message result; the call and class
 * arguments only fix the generic type.
 */
package com.elrinex.sdk.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.io.IOException;

/**
 * 通用API服务请求工具类
 */

public class DfthServiceUtils {

    /**
     * 创建错误信息
     */
    public static <T> DfthServiceResult<T> createErrorMessage(int code, String message) {
        return new DfthServiceResult<T>(code, message);
    }

    /**
     * 创建错误信息
     */
    public static <T> DfthServiceResult<T> createErrorMessage(Call<DfthServiceResult<T>> call, int code, String message) {
        DfthServiceResult<T> result = new DfthServiceResult<T>(code, message);
        return result;
    }


    /**
     * 创建错误信息
     */
    public static <T> DfthServiceResult<T> createErrorMessage(Class<T> clazz, int code, String message) {
        return new DfthServiceResult<T>(code, message);
    }

    /**
     * 根据Response处理请求返回值
     * @param response  服务请求返回信息
     */
    public static <T> DfthServiceResult<T> generateResultByResponse(Response<DfthServiceResult<T>> response) {
        // A null response has no status, so it is reported with code 20000 and the unknown-error
        // message.
        int codeFromResponse = 20000;
        if (response == null) {
            return createErrorMessage(codeFromResponse, "未知错误");
        }
        DfthServiceResult<T> result = response.body();
        try {
            // If response.isSuccessful() holds but the payload is null, control falls through to the last
            // line and the result is 未知错误.
            if (response.isSuccessful()) {
                if (result != null) {
                    return result;
                }
            } else {
                // Retrofit treats only 2xx codes as successful, so the 10001 and 10000 responses
                // that AuthenticationInterceptor builds locally land here; for example a 10001
                // response yields code 10001 with the "network not connected" message.
                if (response.code() == 10001) {
                    return createErrorMessage(response.code(), "网络未连接");
                } else if (response.code() == 10000) {
                    return createErrorMessage(response.code(), "网络错误");
                } else {
                    String errorMessage = "未知错误";
                    if (response.errorBody() != null) {
                        // Reads the whole error body as the message; if reading throws
                        // IOException, control reaches the last line, keeping the status code but
                        // using the unknown-error message.
                        errorMessage = response.errorBody().string();
                    }
                    return createErrorMessage(response.code(), errorMessage);
                }
            }
        } catch (IOException e) {
        }
        return createErrorMessage(response.code(), "未知错误");
    }

    /**
     * 创建服务请求
     * @param call  ResuFul-API服务请求CALL
     */
    public static <T> DfthServiceCall<T> createServiceCall(Call<DfthServiceResult<T>> call) {
        // A Retrofit Call can run only once, so each returned DfthServiceCall supports a single
        // execution: a second syncExecute ends in its catch with code 20000, and a second
        // asyncExecute throws from enqueue.
        return new DfthServiceCall<T>() {
            @Override
            public void asyncExecute(final DfthServiceCallBack<T> callBack) {
                call.enqueue(new Callback<DfthServiceResult<T>>() {

                    @Override
                    public void onFailure(Call<DfthServiceResult<T>> failedCall, Throwable throwable) {
                        // The callback always gets a result and never the throwable; a timeout,
                        // for instance, arrives as code 20000 with the exception's message.
                        callBack.onResponse(createErrorMessage(failedCall, 20000, throwable.getMessage()));
                    }

                    @Override
                    public void onResponse(Call<DfthServiceResult<T>> respondedCall, Response<DfthServiceResult<T>> response) {
                        callBack.onResponse(generateResultByResponse(response));
                    }
                });
            }

            @Override
            public DfthServiceResult<T> syncExecute() {
                DfthServiceResult<T> result = null;
                try {
                    Response<DfthServiceResult<T>> response = call.execute();
                    result = generateResultByResponse(response);
                } catch (Exception e) {
                    // Catching Exception also covers runtime errors from execute, so every failure
                    // becomes a 20000 result instead of being thrown.
                    result = createErrorMessage(20000, e.getMessage());
                }
                return result;
            }
        };
    }

}
