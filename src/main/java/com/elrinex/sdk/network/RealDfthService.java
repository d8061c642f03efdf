/*
 * Implements the SDK's server calls on a Retrofit interface built from DfthNetwork. Each request
 * is returned wrapped in a DfthServiceCall that the caller runs with asyncExecute or syncExecute;
 * downloadECGFile instead starts at once on RxJava. oauth and getAccessToken get unwrapped bodies
 * that createDirectCall and generateResult turn into results, and their handlers save the code or
 * token to OauthManager. Other endpoints go through DfthServiceUtils.createServiceCall, and
 * mapCall reshapes result data. File transfers use separate requests from NetworkUtils.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.database.OauthInfo;
import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.network.requestBody.CreateECGPieceRequestBody;
import com.elrinex.sdk.network.requestBody.CreateECGRequestBody;
import com.elrinex.sdk.network.requestBody.ECGFileSizeRequestBody;
import com.elrinex.sdk.network.requestBody.FileUploadRequestBody;
import com.elrinex.sdk.network.requestBody.UpdateECGResultRequestBody;
import com.elrinex.sdk.network.requestBody.UploadBpDataRequestBody;
import com.elrinex.sdk.network.requestBody.UploadECGFileCompleteRequestBody;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthConfigResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.ECGFileSizeResponse;
import com.elrinex.sdk.network.response.GetAccessTokenResponse;
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.network.response.UploadBpResultResponse;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务器接口实现。请求都发往 DfthNetwork 的 BaseUrl；认证和取令牌的结果写入 OauthManager。
 */
public class RealDfthService implements DfthService {
    /**
     * Standard OAuth 2.0 authorization-code values: the response type for oauth and the grant type
     * for getAccessToken.
     */
    private static final String RESPONSE_TYPE_CODE = "code";
    private static final String GRANT_TYPE = "authorization_code";
    /**
     * 片段数据的采样率，与 CreateECGPieceRequestBody 计算结束时间所用的相同
     */
    private static final int PIECE_SAMPLING = 250;
    /**
     * 片段数据文件头：导联数(short)、采样率(short)、片段开始秒数(int)、AD单位(float)
     */
    private static final int PIECE_HEADER_SIZE = 12;

    /**
     * Queried on every call for the client id, secret and base URL instead of caching them here.
     */
    private final DfthNetwork mNetwork;
    /**
     * Proxy for the ordinary endpoints, created once in the constructor; uploads and downloads
     * build their own requests.
     */
    private final DfthNetworkRequest mRequest;
    private final Gson mGson = new Gson();

    public RealDfthService(DfthNetwork network) {
        mNetwork = network;
        mRequest = network.getRetrofit().create(DfthNetworkRequest.class);
    }

    /**
     * 把不带 DfthServiceResult 包装的响应转换成服务结果
     */
    private interface ResponseHandler<R> {
        /**
         * generateResult calls this only for a successful response with a non-null body.
         */
        DfthServiceResult<R> handle(R body);
    }

    /**
     * Checks run in order. A null response gives 20000. A failed response with code 10001 or 10000
     * gets a fixed network message, and any other failure carries its error body text, or a
     * fallback if that is absent or unreadable; a 404 whose body reads "not found" yields code 404
     * with that message. A success with an empty body is an error under its HTTP code. Only after
     * all of these does the handler run.
     */
    private static <R> DfthServiceResult<R> generateResult(Response<R> response, ResponseHandler<R> handler) {
        if (response == null) {
            return DfthServiceUtils.createErrorMessage(20000, "未知错误");
        }
        if (!response.isSuccessful()) {
            if (response.code() == 10001) {
                return DfthServiceUtils.createErrorMessage(response.code(), "网络未连接");
            } else if (response.code() == 10000) {
                return DfthServiceUtils.createErrorMessage(response.code(), "网络错误");
            }
            String message = "未知错误";
            try {
                if (response.errorBody() != null) {
                    message = response.errorBody().string();
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            return DfthServiceUtils.createErrorMessage(response.code(), message);
        }
        if (response.body() == null) {
            return DfthServiceUtils.createErrorMessage(response.code(), "未知错误");
        }
        return handler.handle(response.body());
    }

    /**
     * Async delivery uses enqueue, so the callback runs on Retrofit's callback executor, which is
     * the main thread on Android by default. Sync runs execute on the caller's thread. A Retrofit
     * Call runs once, so each returned object supports a single execution.
     */
    private static <R> DfthServiceCall<R> createDirectCall(final Call<R> call, final ResponseHandler<R> handler) {
        return new DfthServiceCall<R>() {
            @Override
            public void asyncExecute(final DfthServiceCallBack<R> callBack) {
                call.enqueue(new Callback<R>() {
                    @Override
                    public void onResponse(Call<R> respondedCall, Response<R> response) {
                        callBack.onResponse(generateResult(response, handler));
                    }

                    @Override
                    public void onFailure(Call<R> failedCall, Throwable throwable) {
                        // Transport and conversion failures become code 20000, with the
                        // throwable's message, which may be null.
                        callBack.onResponse(DfthServiceUtils.<R>createErrorMessage(20000, throwable.getMessage()));
                    }
                });
            }

            @Override
            public DfthServiceResult<R> syncExecute() {
                try {
                    return generateResult(call.execute(), handler);
                } catch (Exception e) {
                    // Also catches the IllegalStateException Retrofit throws when this call was
                    // already executed.
                    return DfthServiceUtils.createErrorMessage(20000, e.getMessage());
                }
            }
        };
    }

    /**
     * 把服务结果的数据换成另一种类型
     */
    private interface DataMapper<S, D> {
        D map(S data);
    }

    /**
     * Execution is delegated to source. Status, message, page and error code pass through, and
     * only the data is converted by mapper.
     */
    private static <S, D> DfthServiceCall<D> mapCall(final DfthServiceCall<S> source, final DataMapper<S, D> mapper) {
        return new DfthServiceCall<D>() {
            @Override
            public void asyncExecute(final DfthServiceCallBack<D> callBack) {
                source.asyncExecute(new DfthServiceCallBack<S>() {
                    @Override
                    public void onResponse(DfthServiceResult<S> result) {
                        callBack.onResponse(map(result, mapper));
                    }
                });
            }

            @Override
            public DfthServiceResult<D> syncExecute() {
                return map(source.syncExecute(), mapper);
            }
        };
    }

    private static <S, D> DfthServiceResult<D> map(DfthServiceResult<S> result, DataMapper<S, D> mapper) {
        // The mapper is skipped for null data, so it need not handle null; a result with code
        // 20000 and no data keeps 20000 and null.
        D data = result.mData == null ? null : mapper.map(result.mData);
        DfthServiceResult<D> mapped = new DfthServiceResult<D>(result.mResult, result.mMessage, data, result.mPage);
        // The constructor takes no error code, so it is copied here; otherwise a mapped failure
        // would lose it.
        mapped.mErrorCode = result.mErrorCode;
        return mapped;
    }

    @Override
    public DfthServiceCall<OauthResponse> oauth() {
        Call<OauthResponse> call = mRequest.oAuth(mNetwork.getClientId(), RESPONSE_TYPE_CODE, mNetwork.getBaseUrl());
        return createDirectCall(call, new ResponseHandler<OauthResponse>() {
            @Override
            public DfthServiceResult<OauthResponse> handle(OauthResponse body) {
                // Reached only on HTTP success; a body without a code still fails with 20000 and
                // carries the body.
                if (body.getCode() == null) {
                    return new DfthServiceResult<OauthResponse>(20000, "认证失败", body);
                }
                // 新的授权码使原来的访问令牌失效
                OauthInfo info = OauthManager.getOauthInfo();
                if (info == null) {
                    // The positions that getAccessToken fills with user id, expiry and org id
                    // start as null, 0 and null.
                    info = new OauthInfo(mNetwork.getClientId(), body.getCode(), null, 0, null);
                } else {
                    info.setCode(body.getCode());
                    info.setAccessToken(null);
                }
                OauthManager.updateOauthInfo(info);
                return new DfthServiceResult<OauthResponse>(0, "", body);
            }
        });
    }

    @Override
    public DfthServiceCall<GetAccessTokenResponse> getAccessToken(final String code) {
        // Exchanges the given code, together with the client id and secret, for a token;
        // OauthManager changes only when a token comes back.
        Call<GetAccessTokenResponse> call = mRequest.getAccessToken(mNetwork.getClientId(), mNetwork.getClientSecret(),
                code, GRANT_TYPE, mNetwork.getBaseUrl());
        return createDirectCall(call, new ResponseHandler<GetAccessTokenResponse>() {
            @Override
            public DfthServiceResult<GetAccessTokenResponse> handle(GetAccessTokenResponse body) {
                if (body.accessToken == null) {
                    return new DfthServiceResult<GetAccessTokenResponse>(20000, "获取访问令牌失败", body);
                }
                // expiresIn counts seconds, and 1000L keeps the math in long: 7200 gives now plus
                // 7,200,000 ms.
                long expireTime = System.currentTimeMillis() + body.expiresIn * 1000L;
                OauthInfo info = OauthManager.getOauthInfo();
                if (info == null) {
                    info = new OauthInfo(mNetwork.getClientId(), code, body.userId, expireTime, body.orgId);
                } else {
                    // Updated in place with the code passed to this method, not with the one oauth
                    // stored.
                    info.setCode(code);
                    info.setExprieTime(expireTime);
                    info.setOrgId(body.orgId);
                    info.setUserId(body.userId);
                }
                // Set after either branch, so a new or an existing record is saved with the token.
                info.setAccessToken(body.accessToken);
                OauthManager.updateOauthInfo(info);
                return new DfthServiceResult<GetAccessTokenResponse>(0, "", body);
            }
        });
    }

    @Override
    public DfthServiceCall<List<DfthConfigResponse>> getConfig() {
        return DfthServiceUtils.createServiceCall(mRequest.getAPPConfig(mNetwork.getClientId()));
    }

    /**
     * 在服务器创建心电记录，结果里的 id 为心电记录编号
     */
    public DfthServiceCall<CreateECGResponse> createECG(String userId, int leaders, long measureStartTime) {
        return DfthServiceUtils.createServiceCall(mRequest.createECG(userId,
                new CreateECGRequestBody(mNetwork.getClientId(), leaders, measureStartTime)));
    }

    /**
     * 查询服务器上该文件已保存的字节数
     */
    public DfthServiceCall<ECGFileSizeResponse> getECGFileSize(String eid, String fileType, String fileName) {
        // The size returned can serve as start for uploadFile to continue a partial upload.
        return DfthServiceUtils.createServiceCall(mRequest.getECGFileSize(eid, fileType, new ECGFileSizeRequestBody(fileName)));
    }

    /**
     * 上传文件中从 start 开始的 size 个字节
     */
    public DfthServiceCall<Void> uploadFile(ECGResult result, String eid, String fileType, String filePath,
                                            long start, long size, ECGFileUploadListener listener) {
        // FileUploadRequestBody sends bytes start to start+size of filePath and is handed result
        // and listener, matching onProgress(result, progress).
        DfthNetworkRequest request = NetworkUtils.generateUploadRequest(mNetwork.getBaseUrl(), mNetwork);
        return DfthServiceUtils.createServiceCall(request.uploadFile(eid, fileType,
                new FileUploadRequestBody(result, new File(filePath), start, size, listener)));
    }

    public DfthServiceCall<Void> uploadFileComplete(String eid, String fileType, long fileSize, String md5) {
        return DfthServiceUtils.createServiceCall(mRequest.uploadCompleteECGFile(eid, fileType,
                new UploadECGFileCompleteRequestBody(fileSize, md5)));
    }

    public DfthServiceCall<Void> updateECGResult(String userId, String eid, ECGResult result) {
        return DfthServiceUtils.createServiceCall(mRequest.updateECGResult(userId, eid,
                UpdateECGResultRequestBody.create(result)));
    }

    /**
     * 为服务器上的一条测量数据创建服务任务
     */
    public DfthServiceCall<Void> createServiceTask(String userId, String bizId, int type) {
        return DfthServiceUtils.createServiceCall(mRequest.createTask(userId,
                new CreateTaskRequestBody(mNetwork.getClientId(), bizId, type)));
    }

    public DfthServiceCall<Void> createECGServiceTask(String userId, String eid, int type) {
        // The ECG record id serves as bizId, so this sends the same request as createServiceTask;
        // per CreateTaskRequestBody, type 3 is ECG.
        return createServiceTask(userId, eid, type);
    }

    /**
     * 上传一条血压数据，结果数据为服务器上的血压数据编号
     */
    public DfthServiceCall<String> uploadBpData(String userId, BpResult result) {
        DfthServiceCall<UploadBpResultResponse> call = DfthServiceUtils.createServiceCall(
                mRequest.uploadBpData(userId, UploadBpDataRequestBody.create(result)));
        // Keeps the status and replaces the response with its id; a result without data stays
        // null.
        return mapCall(call, new DataMapper<UploadBpResultResponse, String>() {
            @Override
            public String map(UploadBpResultResponse data) {
                return data.id;
            }
        });
    }

    /**
     * 上传一个心电片段：片段信息、文件信息和片段数据（12字节头加 .ecg 文件中的片段字节）
     */
    public DfthServiceCall<CreateECGResponse> uploadECGPiece(ECGSlice slice) {
        CreateECGPieceRequestBody.ECGPiece piece = CreateECGPieceRequestBody.ECGPiece.create(slice, mNetwork.getClientId());
        CreateECGPieceRequestBody.ECGFile file = CreateECGPieceRequestBody.ECGFile.create(slice);
        byte[] data;
        try {
            // Reads the segment now, on the calling thread, before any execute, so a read failure
            // is known up front.
            data = readPieceData(slice);
        } catch (Exception e) {
            final String message = "读取片段数据失败:" + e.getMessage();
            // This call never reaches the network and reports code 20000 on both paths.
            return new DfthServiceCall<CreateECGResponse>() {
                @Override
                public void asyncExecute(DfthServiceCallBack<CreateECGResponse> callBack) {
                    callBack.onResponse(DfthServiceUtils.<CreateECGResponse>createErrorMessage(20000, message));
                }

                @Override
                public DfthServiceResult<CreateECGResponse> syncExecute() {
                    return DfthServiceUtils.createErrorMessage(20000, message);
                }
            };
        }
        // Three form parts: piece and fileInfo as JSON text, and the header plus segment as an
        // octet-stream file; a 5000-byte slice sends 5012 bytes.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("piece", mGson.toJson(piece))
                .addFormDataPart("fileInfo", mGson.toJson(file))
                .addFormDataPart("file", file.getFileName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), data))
                .build();
        DfthNetworkRequest request = NetworkUtils.generateUploadRequest(mNetwork.getBaseUrl(), mNetwork);
        return DfthServiceUtils.createServiceCall(request.uploadFilePiece(slice.getUserId(), body));
    }

    private static byte[] readPieceData(ECGSlice slice) throws Exception {
        // The header holds the leader count at byte 0, sampling fixed at 250 at byte 2, the slice
        // start in whole seconds at byte 4 (90,500 ms gives 90) and adunit at byte 8. The segment
        // follows from byte 12. A file shorter than offset plus size makes readFully throw
        // EOFException.
        byte[] data = new byte[PIECE_HEADER_SIZE + (int) slice.getSize()];
        MathUtils.short2bytes((short) slice.getLeaderCount(), data, 0, true);
        MathUtils.short2bytes((short) PIECE_SAMPLING, data, 2, true);
        MathUtils.int2bytes((int) (slice.getSliceTime() / 1000), data, 4, true);
        MathUtils.float2bytes(slice.getAdunit(), data, 8, true);
        RandomAccessFile raf = new RandomAccessFile(slice.getPath(), "r");
        // finally closes the file whether seek or readFully succeeds or throws.
        try {
            raf.seek(slice.getOffset());
            raf.readFully(data, PIECE_HEADER_SIZE, (int) slice.getSize());
        } finally {
            IOUtils.closeSlient(raf);
        }
        return data;
    }

    /**
     * 下载心电记录的压缩包并解压到本地心电目录，result 的路径随之更新。
     * 下载在 io 线程进行，完成回调在主线程。
     */
    public void downloadECGFile(final String userId, final ECGResult result, final ECGFileDownloadListener listener) {
        // Starts work at once and returns nothing; the listener is also passed to the download
        // request.
        final DfthNetworkRequest request = NetworkUtils.generateDownloadRequest(mNetwork.getBaseUrl(), listener);
        // Emits one Boolean. A failed status, an empty body, or an exception in download or
        // unpacking inside the try is logged and gives false instead of an error.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean success = false;
                ResponseBody body = null;
                InputStream is = null;
                try {
                    Response<ResponseBody> response = request.downloadECGZip(userId, result.getEid()).execute();
                    body = response.body();
                    if (response.isSuccessful() && body != null) {
                        is = body.byteStream();
                        // Unpacks straight from the open stream, so the body must stay open until
                        // this returns; both are closed in finally.
                        ECGFiles.generateECGFile(result, is);
                        success = true;
                    } else {
                        Logger.e("心电文件下载失败:" + response.code());
                    }
                } catch (Exception e) {
                    Logger.e(e, "心电文件下载失败");
                } finally {
                    IOUtils.closeSlient(is);
                    IOUtils.closeSlient(body);
                }
                emitter.onNext(success);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) throws Exception {
                // Runs on the main thread via observeOn; with a null listener the outcome is
                // dropped.
                if (listener != null) {
                    listener.onComplete(success, result);
                }
            }
        });
    }
}
