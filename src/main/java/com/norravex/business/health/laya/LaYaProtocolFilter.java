/*
 * Reassembles LaYa commands from text chunks whose boundaries need not match line ends. newCommand
 * strips NUL and carriage-return characters and appends the chunk to a buffer. analysisCommand
 * then consumes each complete newline-terminated line: a known token without an argument goes
 * straight to the listener, while a token that needs one is held until the next line, which is
 * delivered as its argument. An incomplete tail stays buffered for the next chunk, and clear drops
 * it along with any pending command.
 */
package com.norravex.business.health.laya;

import android.util.Log;

import org.json.JSONArray;

/**
 * bean数据解析，确保返回整条消息
 */
class LaYaProtocolFilter {
    private OnReceiveLaYaCommandListener mOnReceiveLaYaCommandListener;
    /**
     * 当前命令，是一条带参数命令的时候才会用
     */
    private LaYaCommand mCurrentCommand;

    /**
     * 剩余收到还没解析的数据
     */
    private String mUnAnalysisCommand = "";

    LaYaProtocolFilter(OnReceiveLaYaCommandListener listener) {
        this.mOnReceiveLaYaCommandListener = listener;
    }

    private void analysisCommand() {
        log("analysisCommand:" + mUnAnalysisCommand);
        // Without a newline, the partial text waits in the buffer for the next chunk.
        int end = mUnAnalysisCommand.indexOf("\n");
        if (end >= 0) {
            String cmdOrArg = mUnAnalysisCommand.substring(0, end);
            log("analysisCommand, cmdOrArg = " + cmdOrArg);
            // The line after an argument-taking command is used as its argument whatever it says;
            // for example, Blood_Sugar\n108\n delivers BLOOD_SUGAR with "108".
            if (mCurrentCommand != null) {
                // 直接使用该命令的参数
                if (mOnReceiveLaYaCommandListener != null) {
                    mOnReceiveLaYaCommandListener.onReceiveLaYaCommand(mCurrentCommand, cmdOrArg);
                }
                mCurrentCommand = null;
            } else {
                // 判断是否需要参数，如果需要，记录当前命令，如果不需要，直接返回
                LaYaCommand cmd = LaYaCommand.getCommand(cmdOrArg);
                // Unknown lines are logged and discarded, and they do not disturb the
                // pending-command state.
                if (cmd == null) {
                    logW("丢弃命令:" + cmdOrArg);
                } else if (cmd.isNeedArg()) {
                    mCurrentCommand = cmd;
                } else {
                    if (mOnReceiveLaYaCommandListener != null) {
                        mOnReceiveLaYaCommandListener.onReceiveLaYaCommand(cmd, null);
                    }
                }
            }
            // Drops the consumed line and its newline, keeping only the unread remainder.
            mUnAnalysisCommand = mUnAnalysisCommand.substring(end + 1, mUnAnalysisCommand.length());
            // The recursion handles each further complete line in the buffer; its depth grows with
            // the number of lines in one chunk.
            analysisCommand();
        }
    }

    private void log(String msg) {
        Log.d("LaYaProtocolFilter", msg);
    }

    private void logW(String msg) {
        Log.w("LaYaProtocolFilter", msg);
    }

    /**
     * 清空上次解的的命令
     */
    void clear() {
        this.mCurrentCommand = null;
        this.mUnAnalysisCommand = "";
    }

    /**
     * 新命令
     */
    void newCommand(String cmd) {
        // Removing carriage returns lets CRLF-terminated lines split cleanly on "\n" alone.
        cmd = cmd.replace("\0", "");
        cmd = cmd.replace("\r", "");  //去除命令中的"回车"字符
        // The JSONArray only quotes the text for the log, so control characters appear escaped.
        JSONArray array = new JSONArray();
        array.put(cmd);
        log("接收到命令:" + array.toString());

        mUnAnalysisCommand += cmd;

        analysisCommand();
    }

    public void setReceiveLaYaCommandListener(OnReceiveLaYaCommandListener listener) {
        this.mOnReceiveLaYaCommandListener = listener;
    }
}
