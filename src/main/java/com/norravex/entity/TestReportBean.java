package com.norravex.entity;

/**
 * description：检测报告统计行
 * <p>
 * Built in code by the report holders. title and the hints are string resource ids, where 0 means
 * unset; title is formatted with count.
 */
public class TestReportBean {
    //    标题（字符串资源id）
    public int title;
    //    检测次数
    public int count;
    //    提示（字符串资源id）
    public int hint1;
    public int hint2;
    public int hint3;
    //    各项次数
    public int score1;
    public int score2;
    public int score3;
}
