/*
 * Lists the text tokens a LaYa device sends, each with a Chinese description and a flag saying
 * whether the next received line carries its argument. getCommand maps a received token back to
 * its constant by exact, case-sensitive match against supportCmd, returning null for anything
 * unknown. LaYaProtocolFilter uses the flag to decide whether to hold a command until its value
 * line arrives.
 */
package com.norravex.business.health.laya;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉雅命令实体
 */
public enum LaYaCommand {
    BLOOD_SUGAR("Blood_Sugar", "血糖", true),
    CHOLESTEROL("Cholesterol", "胆固醇", true),
    DROP_LIQUID("DropLiquid", "滴入液体", false),
    ERR1("ERR1", "开机自检异常", false),
    ERR2("ERR2", "试纸过期", false),
    ERR3("ERR3", "滴血测量操作有误", false),
    ERR4("ERR4", "系统错误", false),
    ERR5("ERR5", "通讯异常", false),
    TEXT_OVER("TextOver", "测量结束", true),
    TEXT_PAPER_IN("TextPaperIN", "试纸已插入", false),
    TEXT_PAPER_OUT("TextPaperOut", "试纸已拔出", false),
    TRIGLYCERIDE("Triglyceride", "甘油三酯", true),
    /**
     * The token is the single letter S, so only a line that is exactly S matches it.
     */
    TTM("S", "连接成功", true),
    URIC_ACID("Uric_Acid", "尿酸", true);
    /**
     * All 14 constants are added once and their tokens are distinct, so the order of this list
     * never changes which constant getCommand returns.
     */
    private static final List<LaYaCommand> supportCmd = new ArrayList<>();

    static {
        supportCmd.add(TTM);
        supportCmd.add(TEXT_PAPER_IN);
        supportCmd.add(BLOOD_SUGAR);
        supportCmd.add(CHOLESTEROL);
        supportCmd.add(URIC_ACID);
        supportCmd.add(TRIGLYCERIDE);
        supportCmd.add(DROP_LIQUID);
        supportCmd.add(TEXT_OVER);
        supportCmd.add(TEXT_PAPER_OUT);
        supportCmd.add(ERR1);
        supportCmd.add(ERR2);
        supportCmd.add(ERR3);
        supportCmd.add(ERR4);
        supportCmd.add(ERR5);
    }

    private String cmd;
    private boolean needArg;
    private String desc;

    /**
     * The arguments come in the order token, description, flag, while each constant's list reads
     * the same way.
     */
    LaYaCommand(String cmd, String desc, boolean needArg) {
        this.cmd = cmd;
        this.desc = desc;
        this.needArg = needArg;
    }

    /**
     * 获取命令对象
     *
     * @param cmd 命令内容
     * @return 命令对象
     */
    public static LaYaCommand getCommand(String cmd) {
        // A linear scan; a null cmd returns null because equals(null) is false for every token.
        for (LaYaCommand command : supportCmd) {
            if (command.getCmd().equals(cmd)) {
                return command;
            }
        }
        return null;
    }

    public String getCmd() {
        return cmd;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isNeedArg() {
        return needArg;
    }

    @Override
    public String toString() {
        return "LaYaCommand{" +
                "cmd='" + cmd + '\'' +
                ", needArg=" + needArg +
                ", desc='" + desc + '\'' +
                '}';
    }
}
