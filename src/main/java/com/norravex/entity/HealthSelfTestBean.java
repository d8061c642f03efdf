package com.norravex.entity;

import java.util.List;

/**
 * description：健康自测题目
 * <p>
 * One question of the self-test paper.
 */
public class HealthSelfTestBean {
    //    题目id
    public int id;
    //    排序
    public int sorNum;
    //    题目
    public String title;
    /**
     * 类型 1：单选，2：多选，3：填空
     */
    public int type;
    /**
     * 选项，每项形如 {"2":"5"}：答案模板序号及填入的值
     */
    public List<String> answerList;
    /**
     * 答案. Choices are stored 1-based and comma-joined, e.g. "1,3"; a fill-in question keeps the
     * text as typed.
     */
    public String answer;

    /**
     * description：提交的答案
     */
    public static class Answer {
        //    题目id
        public int id;
        //    答案
        public String answer;

        public Answer(HealthSelfTestBean bean) {
            this.id = bean.id;
            this.answer = bean.answer;
        }
    }
}
