/*
 * Builds OkHttp requests for the app's JSON, form and multipart endpoints and runs them on one
 * lazily built client. Builder methods only return a Request; callers pass it to enqueue for an
 * asynchronous call, where HttpCallback gets onStart first, or to execute for a blocking call that
 * returns the body text. Each request carries its description as tag, which both runners log with
 * the URL. Upload requests wrap the multipart body in ProgressRequestBody to report bytes written,
 * and download hands the response to ProgressCallback together with the target file.
 */
package com.norravex.http;

import android.util.Log;

import com.norravex.business.health.HealthDataInjector;
import com.norravex.http.callback.HttpCallback;
import com.norravex.http.callback.ProgressCallback;
import com.norravex.http.progress.ProgressRequestListener;
import com.norravex.http.progress.ProgressResponseListener;
import com.norravex.kits.BaseApp;
import com.norravex.net.ParamsInterceptor;
import com.norravex.net.RetrofitManager;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * OkHttp请求工具类
 * <p>
 * 构建请求：第一个参数是完整的请求地址(由调用方拼好，如 getBaseUrl() + "cat/" + 路径)，
 * 第二个参数是请求说明，作为请求的 tag 并用于日志；参数表按请求类型写成JSON、表单或多部分表单。
 * 发送请求：enqueue 在OkHttp的线程池中执行，结果由 HttpCallback 切回主线程；execute 同步执行。
 * 所有请求与 Retrofit 一样经过 ParamsInterceptor，带上相同的默认参数。
 */
public class Handler_Http {
    private static final String TAG = "Handler_Http";

    /**
     * Read in getClient as seconds, so each limit is 30 seconds.
     */
    private static final long CONNECT_TIMEOUT = 30L;
    private static final long READ_TIMEOUT = 30L;
    private static final long WRITE_TIMEOUT = 30L;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Fallback for getImageType when the file name gives no usable type.
     */
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/jpeg");

    /**
     * Created once by getClient and then shared by every call; read and written only inside that
     * synchronized method.
     */
    private static OkHttpClient mOkHttpClient;

    private Handler_Http() {
    }

    /**
     * Synchronized so two threads calling first at the same time cannot build two clients; the
     * interceptor is added here, so every request, downloads included, goes through
     * ParamsInterceptor.
     */
    private static synchronized OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);//连接超时时间
            builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);//读取超时时间
            builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);//写入超时时间
            builder.retryOnConnectionFailure(true);
            builder.addInterceptor(new ParamsInterceptor());
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    /**
     * 业务接口地址，与 Retrofit 的 baseUrl 相同：getBaseUrl() + "cat/" + 路径
     */
    private static String getUrl(String path) {
        // For example the path "wdStudio/exit" becomes the base URL followed by
        // "cat/wdStudio/exit".
        return RetrofitManager.getBaseUrl() + "cat/" + path;
    }

    /**
     * 异步请求，回调由 callback 切换到主线程
     */
    public static <T> void enqueue(Request request, HttpCallback<T> callback) {
        // The tag is the description given to the request builder, or the file name for a
        // download.
        Log.d(TAG, request.tag() + " -> " + request.url());
        // Runs on the caller's thread before the call is queued.
        callback.onStart();
        // HttpCallback is passed as OkHttp's callback, so the response arrives on an OkHttp worker
        // thread first.
        getClient().newCall(request).enqueue(callback);
    }

    /**
     * 同步请求(调用方线程，不能在主线程调用)
     *
     * @return 响应体字符串
     * @throws IOException 网络错误或服务器返回非2xx
     */
    public static String execute(Request request) throws IOException {
        Log.d(TAG, request.tag() + " -> " + request.url());
        Response response = getClient().newCall(request).execute();
        try {
            // Any code outside 200 to 299 becomes an IOException carrying that code, for example
            // "server:404".
            if (!response.isSuccessful()) {
                throw new IOException("server:" + response.code());
            }
            // Reads the whole body into one string in memory.
            return response.body().string();
        } finally {
            // Closes the response on every path, including the exception above and a failed body
            // read.
            response.close();
        }
    }

    /**
     * POST JSON 请求，参数表用 BaseApp.mGson 转为JSON请求体(与 Retrofit 接口的请求体相同)
     *
     * @param url    完整地址
     * @param tag    请求说明
     * @param params 参数
     */
    public static Request getJsonRequest(String url, String tag, Map<String, Object> params) {
        // The whole map is serialized as one JSON object, so nested maps and lists stay nested.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, BaseApp.mGson.toJson(params));
        return new Request.Builder()
                .url(url)
                .tag(tag)
                .post(body)
                .build();
    }

    /**
     * POST 表单请求(application/x-www-form-urlencoded)，值为 null 的参数不发送
     */
    public static Request getPostRequest(String url, String tag, Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are left out; others are sent as String.valueOf, so the Integer 3 is
            // sent as "3".
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new Request.Builder()
                .url(url)
                .tag(tag)
                .post(builder.build())
                .build();
    }

    /**
     * 文件上传请求(multipart/form-data)，File 类型的参数作为文件，其他参数作为文本
     *
     * @param listener 上传进度回调
     */
    public static Request getUploadRequest(String url, String tag, Map<String, Object> params, ProgressRequestListener listener) {
        // Same as getUploadImageRequest except that files are sent as application/octet-stream.
        return getMultipartRequest(url, tag, params, listener, false);
    }

    /**
     * 图片上传请求(multipart/form-data)，File 类型的参数按图片类型上传，其他参数作为文本
     *
     * @param listener 上传进度回调
     */
    public static Request getUploadImageRequest(String url, String tag, Map<String, Object> params, ProgressRequestListener listener) {
        return getMultipartRequest(url, tag, params, listener, true);
    }

    private static Request getMultipartRequest(String url, String tag, Map<String, Object> params, ProgressRequestListener listener, boolean isImage) {
        // FORM type makes the body multipart/form-data, which servers read as named fields.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                // Null values are left out, as in getPostRequest.
                continue;
            }
            if (value instanceof File) {
                File file = (File) value;
                // Image uploads take the type from the file name; other uploads always use the
                // octet-stream type.
                MediaType mediaType = isImage ? getImageType(file) : MEDIA_TYPE_STREAM;
                // The part name is the map key and the file name is sent as the part's filename.
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            } else {
                builder.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        return new Request.Builder()
                .url(url)
                .tag(tag)
                .post(new ProgressRequestBody(builder.build(), listener))
                .build();
    }

    /**
     * 按文件名判断图片类型，判断不出时按 jpeg
     */
    private static MediaType getImageType(File file) {
        // For example "a.png" gives image/png, while a name without an extension gives null and
        // falls back to image/jpeg.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // MediaType.parse can also return null for a type it cannot read, so both cases end in the
        // jpeg default.
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? MEDIA_TYPE_IMAGE : mediaType;
    }

    /**
     * 文件上传到上传服务器：RetrofitManager.getUploadUrl() + "file/upload/uploadAPP"。
     * 参数与 NetAdapter.SYSTEM.upload 相同：file00、file11…、folderName、desType=1；
     * 返回结果 object 为文件地址列表。
     *
     * @param files      文件
     * @param folderName 文件夹名称
     */
    public static Request upload(List<File> files, String folderName) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            // Keys repeat the index twice: index 0 gives "file00", index 1 gives "file11" and
            // index 10 gives "file1010"; because the map is a HashMap, parts are added in hash
            // order, not list order.
            map.put("file" + i + i, files.get(i));
        }
        map.put("folderName", folderName);
        map.put("desType", 1);
        // ProgressRequestBody calls any listener it is given, so an empty one is passed here.
        return getUploadRequest(RetrofitManager.getUploadUrl() + "file/upload/uploadAPP", "文件上传", map, new ProgressRequestListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength) {
                //忽略上传进度
            }
        });
    }

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param filePath 保存的完整文件路径
     * @param fileName 文件名(作为请求说明)
     * @param listener 进度回调：进度在OkHttp线程中回调，成功/失败在主线程中回调
     */
    public static void download(String url, String filePath, String fileName, ProgressResponseListener listener) {
        // The file name is used as the tag, so it appears in the enqueue log in place of a
        // description.
        Request request = new Request.Builder()
                .url(url)
                .tag(fileName)
                .get()
                .build();
        // The response is handed to ProgressCallback, which is given the target file built from
        // filePath.
        enqueue(request, new ProgressCallback(new File(filePath), listener));
    }

    /**
     * 微信登录-绑定手机号，成功时 object 为用户信息(UserInfoBean)
     *
     * @param id     微信登录检查(user/checkBywx)返回的 addition
     * @param mobile 手机号
     * @param code   短信验证码
     * @param remark 微信登录检查返回的 remark(微信用户信息JSON)
     */
    public static Request loginByWeixin(String id, String mobile, String code, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("langType", 0);
        map.put("userType", 3);
        map.put("id", id);
        // The number is sent with a "+86-" prefix in front of the digits the caller passes.
        map.put("loginName", "+86-" + mobile);
        map.put("checkCode", code);
        map.put("remark", remark);
        return getJsonRequest(getUrl("user/loginBywx"), "微信登录-绑定手机号", map);
    }

    /**
     * 获取工作室详情，成功时 object 为工作室(StudioBean)
     *
     * @param doctorId 医生id，普通用户为 -1
     * @param token    token
     * @param studioId 工作室id
     */
    public static Request getStudioInfo(int doctorId, String token, int studioId) {
        Map<String, Object> map = new HashMap<>();
        map.put("langType", 0);
        map.put("userType", 3);
        // The same id is sent as both userId and doctorId, so a normal user sends -1 twice.
        map.put("userId", doctorId);
        map.put("doctorId", doctorId);
        map.put("token", token);
        map.put("studioId", studioId);
        return getJsonRequest(getUrl("wdStudio/getInfo"), "获取工作室详情", map);
    }

    /**
     * 扫码进入工作室：按工作室id获取可购买的工作室详情，成功时 object 为工作室(StudioBean)
     *
     * @param studioId 工作室id
     */
    public static Request buyByStudioId(int studioId) {
        Map<String, Object> map = new HashMap<>();
        map.put("langType", 0);
        map.put("userType", 3);
        // Unlike the other studio calls, the user id and token come from HealthDataInjector
        // instead of parameters.
        map.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        map.put("token", HealthDataInjector.getInstance().getCurrentToken());
        map.put("studioId", studioId);
        return getJsonRequest(getUrl("wdStudio/buyByStudioId"), "扫码获取工作室详情", map);
    }

    /**
     * 申请加入工作室
     *
     * @param doctorId 医生id
     * @param token    token
     * @param studioId 工作室id
     * @param content  申请理由
     */
    public static Request applyStudio(String doctorId, String token, int studioId, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("langType", 0);
        map.put("userType", 3);
        // doctorId is a String here, so Gson writes it as a JSON string rather than a number.
        map.put("userId", doctorId);
        map.put("doctorId", doctorId);
        map.put("token", token);
        map.put("studioId", studioId);
        map.put("reason", content);
        return getJsonRequest(getUrl("wdStudio/apply"), "申请加入工作室", map);
    }

    /**
     * 退出工作室
     *
     * @param doctorId 医生id
     * @param token    token
     * @param studioId 工作室id
     */
    public static Request existWorkshop(String doctorId, String token, int studioId) {
        Map<String, Object> map = new HashMap<>();
        map.put("langType", 0);
        map.put("userType", 3);
        map.put("userId", doctorId);
        map.put("doctorId", doctorId);
        map.put("token", token);
        map.put("studioId", studioId);
        // Sends the same fields as getStudioInfo; only the path differs.
        return getJsonRequest(getUrl("wdStudio/exit"), "退出工作室", map);
    }

    /**
     * 带上传进度的请求体
     */
    private static class ProgressRequestBody extends RequestBody {
        /**
         * The real multipart body; content type and length are passed through so the headers match
         * it.
         */
        private final RequestBody mRequestBody;
        private final ProgressRequestListener mListener;

        ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
            mRequestBody = requestBody;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mRequestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mRequestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A new counting sink is made on each write, so if OkHttp writes the body again the
            // count restarts at zero.
            BufferedSink bufferedSink = Okio.buffer(countingSink(sink));
            mRequestBody.writeTo(bufferedSink);
            // Without this flush the buffered tail would stay in the wrapper and never reach
            // OkHttp's sink.
            bufferedSink.flush();
        }

        private Sink countingSink(Sink sink) throws IOException {
            // Read once before writing starts; it can be -1 when the inner body cannot tell its
            // length.
            final long contentLength = contentLength();
            return new ForwardingSink(sink) {
                long bytesWritten = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The running total grows with each chunk and is reported on the thread that
                    // writes the request, which for enqueue is an OkHttp worker.
                    bytesWritten += byteCount;
                    if (mListener != null) {
                        mListener.onRequestProgress(bytesWritten, contentLength);
                    }
                }
            };
        }
    }
}
