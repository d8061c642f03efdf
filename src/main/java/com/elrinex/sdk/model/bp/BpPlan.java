/*
 * Models a blood-pressure measurement plan that is stored as a database row or built from a
 * download response, and derives its daily schedule from day and night intervals given in seconds.
 * Day runs from 06:00 to 22:00 and night covers the rest; an interval of 57600 for day or 28800
 * for night means that period has no plan, as toString reports. setStartTime can move the start to
 * the next scheduled slot through setInitalizeTime, getNextTime and getTime, and always sets the
 * end 86400 seconds later. getTotalCount walks one day from the start and stores each
 * measurement's minute offset in mSpaceTime, while calcIntervalTimeByCounts infers the two
 * intervals from such offsets. The stored start and end times are in seconds, while the calendar
 * helpers work in milliseconds.
 */
package com.elrinex.sdk.model.bp;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.listener.ResponseTransformLocalModel;
import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.network.response.DownloadBpPlanResponse;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.Calendar;
import java.util.Date;

@Table
public class BpPlan extends DfthDataResult implements
    ResponseTransformLocalModel<DownloadBpPlanResponse, BpPlan> {
  static final int DAY_TO_NIGHT = 22;// 从day到night转变的小时数
  static final int NIGHT_TO_DAY = 6;// 从night到day转变的小时数
  /**
   * Hour lengths of the night period (22:00 to 06:00) and the day period (06:00 to 22:00).
   */
  public static final int NIGHT_SPACE_TIME = 8;
  public static final int DAY_SPACE_TIME = 16;
  /**
   * Private tags returned by judgeIsDayOrNight; they only need to differ from each other.
   */
  private static final int DAY = 9000;
  private static final int NIGHT = 9001;
  /**
   * Values for mStatus; setRun stores only STATE_RUNNING or STATE_PAUSED in mIsRun.
   */
  public static final int STATE_FINISHED = 3;
  public static final int STATE_UPLOADED = 4;
  public static final int STATE_RUNNING = 1;
  public static final int STATE_PAUSED = 2;


  @Column(name = "planId") private int mPlanId;
  @Column(name = "macAddress") private String mMacAddress; // 测量计划所属的设备地址
  @Column(name = "isRun") private int mIsRun = STATE_PAUSED; // 当实体在设备上运行时，其值为1，否则为2
  @Column(name = "totalCount") private int mTotalCount;
  @Column(name = "startTime") private long mStartTime;
  @Column(name = "endTime") private long mEndTime;
  /**
   * Both intervals are in seconds and are divided by 60 wherever minutes are needed.
   */
  @Column(name = "dayInterval") private int mDayInterval;
  @Column(name = "nightInterval") private int mNightInterval;
  @Column(name = "alarmTime") private short mAlarmTime;
  @Column(name = "status") private int mStatus;
  @Column(name = "standard") private int mStandard;
  @Column(name = "pattern") private int mPattern;// 测量形态
  @Column(name = "setPlanTime") private long mSetPlanTime;
  @Column(name = "currentCount") private int mCurrentCount = 0;
  /**
   * Minute offsets of each measurement from the start; when getTotalCount fills it, entry 0 is 0.
   */
  @Column(name = "spaceTime") private short[] mSpaceTime;

  /**
   * 根据间隔计算下一次测量的时刻
   *
   * @param measureTime
   *            当前测量时刻（毫秒）
   * @param dayOrNight
   *            间隔（秒）
   * @return 下一次测量的时刻（毫秒）
   */
  static long getNextTime(long measureTime, int dayOrNight) {
    // The seconds value becomes half-hour units: 1800 gives 1, 3600 gives 2, 7200 gives 4, 28800
    // gives 16 and 57600 gives 32. Any other value leaves hour and minute unchanged.
    int interval = dayOrNight / 60 / 30;
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(measureTime);

    int newDay = calendar.get(Calendar.DAY_OF_MONTH);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);

    switch (interval) {
      case 1:// 30分钟
        // Snaps to the next half hour, so 10:20 gives 10:30 and 10:40 gives 11:00.
        minute += 30;
        if (minute >= 60) {
          minute = 0;
          ++hour;
        } else {
          minute = 30;
        }
        break;
      case 2:// 1小时
        ++hour;
        minute = 0;
        break;
      case 4:// 2小时
        hour += 2;
        minute = 0;
        break;
      case 16:// 8小时
        hour += 8;
        minute = 0;
        break;
      case 32:// 16小时
        // A 16-hour interval jumps to midnight of the following day instead of adding 16 hours.
        hour = 24;
        minute = 0;
        break;
    }
    // 超过24点时推移到下一天
    if (hour >= 24) {
      newDay++;
    }
    // Date normalises a day past the month's end into the next month; seconds are dropped and the
    // result is local time in milliseconds.
    hour = hour >= 24 ? hour - 24 : hour;
    Date date = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), newDay,
        hour, minute);
    return date.getTime();
  }

  /**
   * This returns the given hour on lastRunTime's date. The fixed switch hours take precedence when
   * either period has no plan; a day-to-night switch with no night plan gives 06:00 of the next day.
   */
  private long getTime(long lastRunTime, int hour) {
    // 日间或夜间无计划时，使用固定的切换小时
    if (mDayInterval == 57600) {
      // With no day plan, the result is 22:00 even when 06:00 was asked for.
      hour = DAY_TO_NIGHT;
    } else if (mNightInterval == 28800) {
      hour = hour == DAY_TO_NIGHT ? NIGHT_TO_DAY + 24 : NIGHT_TO_DAY;
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(lastRunTime);

    int newDay = calendar.get(Calendar.DAY_OF_MONTH);
    int year = calendar.get(Calendar.YEAR) - 1900;
    int month = calendar.get(Calendar.MONTH);
    // Minutes are zeroed, so a time of 13:47 asked for hour 22 gives 22:00 of that day.
    Date date = new Date(year, month, newDay, hour, 0);

    return date.getTime();
  }

  /**
   * Returns true for two nulls and false for one null. Otherwise it compares only the start time
   * and both intervals, ignoring id, device and counts.
   */
  public static boolean isEqual(BpPlan plan1, BpPlan plan2) {
    if (plan1 == null && plan2 == null) {
      return true;
    }

    if (plan1 == null && plan2 != null || plan1 != null && plan2 == null) {
      return false;
    }
    return plan1.getStartTime() == plan2.getStartTime()
        && plan1.getDayInterval() == plan2.getDayInterval()
        && plan1.getNightInterval() == plan2.getNightInterval();
  }

  /**
   * Hours 6 through 21 are day, and 22 through 5 are night.
   */
  private int judgeIsDayOrNight(int hour) {
    if (hour >= NIGHT_TO_DAY && hour < DAY_TO_NIGHT) {
      return DAY;
    }
    return NIGHT;
  }

  private void setEndTimeByStartTime(long startTime) {
    mEndTime = startTime; // 开始时间加上24小时
    mEndTime += 24 * 60 * 60;
  }

  /**
   * Reads mStartTime as milliseconds, steps it by the current period's interval and stores the
   * result in seconds. If the step lands in the other period, the start is clamped to the switch
   * hour. For example, a day interval of 7200 from 21:20 gives 23:00, which is night, so the start
   * becomes 22:00 that day.
   */
  private void setInitalizeTime() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(mStartTime);
    int startHour = calendar.get(Calendar.HOUR_OF_DAY);

    // 日间和夜间都无计划时，开始时间置为0
    if (mDayInterval == 57600 && mNightInterval == 28800) {
      mStartTime = 0l;
      return;
    }

    long nextTime = 0l;
    int dayOrNight = judgeIsDayOrNight(startHour);
    if (dayOrNight == DAY) {
      nextTime = getNextTime(mStartTime, mDayInterval);
      calendar.setTimeInMillis(nextTime);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);//某天的小时数
      // 这里是判断nextRunTime是否会跨越到晚上
      if (dayOrNight != judgeIsDayOrNight(hour)) {
        nextTime = getTime(mStartTime, DAY_TO_NIGHT);
      }
    } else {
      nextTime = getNextTime(mStartTime, mNightInterval);
      calendar.setTimeInMillis(nextTime);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);//某天的小时数
      //这里是判断nextRunTime是否会跨越到白天
      if (dayOrNight != judgeIsDayOrNight(hour)) {
        // Basing this on nextTime's date keeps a crossing after midnight on the right day: a night
        // interval of 28800 from 23:00 gives 07:00 the next day, which is day, so the start
        // becomes 06:00 of that next day.
        nextTime = getTime(nextTime, NIGHT_TO_DAY);
      }
    }
    // Amounts to assigning nextTime; the division then turns milliseconds into seconds.
    mStartTime += nextTime - mStartTime;
    mStartTime /= 1000l;
  }

  public short getAlarmTime() {
    return mAlarmTime;
  }

  public int getCurrentCount() {
    return mCurrentCount;
  }

  public int getDayInterval() {
    return mDayInterval;
  }

  public long getEndTime() {
    return mEndTime;
  }

  public String getMacAddress() {
    return mMacAddress;
  }

  public int getNightInterval() {
    return mNightInterval;
  }

  public int getPattern() {
    return mPattern;
  }

  public int getPlanId() {
    return mPlanId;
  }

  public int getRun() {
    return mIsRun;
  }

  public long getSetPlanTime() {
    return mSetPlanTime;
  }

  /**
   * Builds the offsets on demand through getTotalCount, which also resets mTotalCount.
   */
  public short[] getSpaceTime() {
    if (mSpaceTime == null || mSpaceTime.length == 0) {
      getTotalCount();
    }

    return mSpaceTime;
  }

  public int getStandard() {
    return mStandard;
  }

  public long getStartTime() {
    return mStartTime;
  }

  public int getStatus() {
    return mStatus;
  }

  /**
   * Simulates one day of measurements from mStartTime in seconds and returns the count, including
   * the entry 0 at the start. Hours past 23 are kept as 24 to 47 rather than wrapped, so the
   * window runs from the start to the same clock time 24 hours and one minute later.
   */
  public int getTotalCount() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(mStartTime * 1000l);
    int startHour = calendar.get(Calendar.HOUR_OF_DAY);
    int startMin = calendar.get(Calendar.MINUTE);
    AddTime startTime = new AddTime(startHour, startMin);
    AddTime endTime = new AddTime(startHour + 24, startMin + 1);

    // The fixed capacity is 1500 entries; a write past it is caught and logged while the count
    // keeps rising.
    short[] spaceTime = new short[1500];
    mTotalCount = 0;
    spaceTime[mTotalCount] = 0;
    mTotalCount++;

    // 日间和夜间都无计划时直接返回，否则会出现死循环
    if (mDayInterval == 57600 && mNightInterval == 28800) {
      mSpaceTime = spaceTime;
      // In this case mTotalCount is left at 1 while the method returns 0.
      return 0;
    }

    int length = 0;
    while (startTime.lessThan(endTime)) {
      // 1.取出本时间段的间隔
      length = getLength(startTime);
      // 2.取出下一个时间段的间隔及其判断是否是连续相同的
      int nextLength = getLength(startTime.add(length));

      // When the next step lands in a period with another interval, the step is reshaped at the
      // period boundary. A next interval of 120 minutes or less ends the step exactly at the
      // boundary; a longer one is added to the time left. With a 60-minute day and 120-minute
      // night, 21:30 steps 30 minutes to 22:00.
      if (nextLength != length) {
        int addDiff = 0;
        // Hours 30 through 46 are the second day's day period in the 24-to-47 hour count.
        if ((startTime.hour >= NIGHT_TO_DAY && startTime.hour < DAY_TO_NIGHT)
            || (startTime.hour >= 30 && startTime.hour <= 46)) {//在白天
          AddTime dayEnd = new AddTime(DAY_TO_NIGHT, 0);
          // Lifts the boundary into the second day when the current hour is already past it, so
          // hour 30 looks ahead to hour 46.
          if (dayEnd.hour < startTime.hour) {
            dayEnd.hour += 24;
          }
          addDiff = dayEnd.hour * 60 - startTime.hour * 60 - startTime.minute;
          if (nextLength > 120) {
            nextLength += addDiff;
          } else {
            nextLength = addDiff;
          }
        } else {//在黑夜中
          AddTime nightEnd = new AddTime(NIGHT_TO_DAY, 0);
          // A night time such as 23:00 looks ahead to hour 30, which is 06:00 of the next day.
          if (nightEnd.hour < startTime.hour) {
            nightEnd.hour += 24;
          }
          addDiff = nightEnd.hour * 60 - startTime.hour * 60 - startTime.minute;
          if (nextLength > 120) {
            nextLength += addDiff;
          } else {
            nextLength = addDiff;
          }
        }
      }
      startTime.addSelf(nextLength);
      // The step that reaches or passes the end is not recorded.
      if (startTime.moreThan(endTime)) {
        break;
      }
      try {
        // Minutes since the start: a start of 08:15 and a current time of 26:45 give 18 * 60 + 30
        // = 1110.
        spaceTime[mTotalCount] = (short) ((startTime.hour - startHour) * 60 + (startTime.minute
            - startMin));
      } catch (Exception e) {
        Logger.e(e, null);
      }
      mTotalCount++;
    }

    mSpaceTime = spaceTime;
    return mTotalCount;
  }

  @Override
  public String getUserId() {
    return mUserId;
  }

  /**
   * Any state other than STATE_PAUSED counts as running, including the initial 0 if it was never
   * set.
   */
  public boolean isRun() {
    return mIsRun != STATE_PAUSED;
  }

  public void setAlarmTime(short alarmTime) {
    mAlarmTime = alarmTime;
  }

  public void setCurrentCount(int currentCount) {
    mCurrentCount = currentCount;
  }

  public void setDayInterval(int dayInterval) {
    mDayInterval = dayInterval;
  }

  public void setEndTime(long endTime) {
    // Caps the end at 86400 seconds after the current start.
    if (endTime >= mStartTime + 24 * 60 * 60) {
      endTime = mStartTime + 24 * 60 * 60;
    }
    mEndTime = endTime;
  }

  public void setMacAddress(String macAddress) {
    mMacAddress = macAddress;
  }

  public void setNightInterval(int nightInterval) {
    mNightInterval = nightInterval;
  }

  public void setPattern(int patternType) {
    mPattern = patternType;
  }


  public void setPlanId(int planId) {
    mPlanId = planId;
  }


  public void setRun(boolean run) {
    mIsRun = run ? STATE_RUNNING : STATE_PAUSED;
  }

  public void setSetPlanTime(long planTime) {
    mSetPlanTime = planTime;
  }

  public void setSpaceTime(short[] spaceTime) {
    mSpaceTime = spaceTime;
  }



  public void setStandard(int standerd) {
    mStandard = standerd;
  }


  /**
   * For a BP device, setInitalizeTime reads the value as milliseconds and stores seconds. It can
   * also set the start to 0 when neither period has a plan. The end is computed from the resulting
   * mStartTime.
   */
  public void setStartTime(long startTime, boolean isBpDevice) {
    mMeasureStartTime = startTime;
    mSetPlanTime = startTime;
    mStartTime = startTime;
    if (isBpDevice) {
      setInitalizeTime();
    }
    setEndTimeByStartTime(mStartTime);
  }

  public void setStatus(int status) {
    mStatus = status;
  }

  public void setTotalCount(int totalCount) {
    mTotalCount = totalCount;
  }

  @Override
  public void setUserId(String userId) {
    mUserId = userId;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("查询的测量计划如下:").append('\n');
    stringBuilder.append("测量计划开始时间为 ");
    stringBuilder.append(TimeUtils.getTimeStr(mStartTime * 1000, "yy/MM/dd HH:mm"));
    stringBuilder.append('\n');
    stringBuilder.append("总次数：").append(mTotalCount).append('\n');
    stringBuilder.append("当前的执行次数：").append(mCurrentCount).append('\n');
    if (mDayInterval == 57600) {
      stringBuilder.append("日间为：").append("无计划,");
    } else {
      stringBuilder.append("日间为：").append(mDayInterval / 60).append("分钟,");
    }
    if (mNightInterval == 28800) {
      stringBuilder.append("夜间为：").append("无计划,");
    } else {
      stringBuilder.append("夜间为：").append(mNightInterval / 60).append("分钟,");
    }
    stringBuilder.append("24小时标准：").append(getStandard()).append('\n');
    stringBuilder.append("形态：").append(getPattern()).append('\n');
    return stringBuilder.toString();
  }

  @Override
  public BpPlan transform(DownloadBpPlanResponse source) {
    mUserId = source.mId;
    mDayInterval = source.dayInterval;
    mNightInterval = source.nightInterval;
    mStartTime = source.measuringBegin / 1000;
    mSetPlanTime = Long.valueOf(source.createTime);
    mMeasureStartTime = Long.valueOf(source.createTime);
    mEndTime = source.measuringEnd / 1000;
    mStandard = source.standard;
    mPattern = source.pattern;

    return this;
  }

  /**
   * mCurrentCount is reassigned from its own getter, so the only effect is to mark the plan
   * finished once the stored total equals the current count.
   */
  public void update() {
    mCurrentCount = getCurrentCount();
    if (mTotalCount == mCurrentCount) {
      setStatus(STATE_FINISHED);
    }
  }

  /**
   * Hour and minute counter whose hours do not wrap at 24, so times on the day after the start
   * read as 24 to 47. add returns a new instance, while addSelf changes this one.
   */
  private final class AddTime {
    int hour;
    int minute;

    public AddTime(int hour, int minute) {
      this.hour = hour;
      this.minute = minute;
    }

    public AddTime add(int val) {
      AddTime addTime = new AddTime(hour, minute);
      addTime.minute += val;
      val = addTime.minute / 60;
      addTime.minute %= 60;
      addTime.hour += val;

      return addTime;
    }

    public void addSelf(int min) {
      minute += min;
      min = minute / 60;
      minute %= 60;
      hour += min;
    }

    public boolean lessThan(AddTime endTime) {
      if (hour < endTime.hour) {
        return true;
      } else if (hour > endTime.hour) {
        return false;
      }

      return minute < endTime.minute;
    }

    /**
     * Equality counts as more, so moreThan is exactly the negation of lessThan.
     */
    public boolean moreThan(AddTime endTime) {
      if (hour < endTime.hour) {
        return false;
      } else if (hour > endTime.hour) {
        return true;
      }

      return minute >= endTime.minute;
    }

  }

  /**
   * 返回该时刻所在时段的间隔时间（分钟）
   */
  private int getLength(AddTime startTime) {
    int length = 0;
    // 判断是在day还是night
    if (startTime.hour < 24) {
      // Because moreThan includes equality, 06:00 itself is day and 22:00 is night. Hours 24 to 47
      // are tested the same way against 30:00 and 46:00.
      if (startTime.moreThan(new AddTime(NIGHT_TO_DAY, 0)) && startTime.lessThan(new AddTime(DAY_TO_NIGHT, 0))) {
        length = mDayInterval;
      } else {
        length = mNightInterval;
      }
    } else {
      if (startTime.moreThan(new AddTime(30, 0)) && startTime.lessThan(new AddTime(46, 0))) {
        length = mDayInterval;
      } else {
        length = mNightInterval;
      }
    }

    // Seconds to minutes, so 3600 gives 60.
    return length / 60;
  }

  /**
   * 根据各次测量相对开始时间的分钟数计算日间和夜间的间隔
   */
  public void calcIntervalTimeByCounts(short[] spaceTime) {
    // An empty list sets both periods to their no-plan values of 57600 and 28800 seconds.
    if (spaceTime.length == 0) {
      mDayInterval = 16 * 60 * 60;
      mNightInterval = 24 * 60 * 60 / 3;
      return;
    }

    long measureStartTime = mStartTime * 1000;
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(measureStartTime);
    int startHour = calendar.get(Calendar.HOUR_OF_DAY);
    int startMin = calendar.get(Calendar.MINUTE);
    AddTime startTime = new AddTime(startHour, startMin);

    // Gaps over 120 minutes collapse to 480, or to 960 above 960, so only short gaps keep their
    // exact value. Two or more entries are required.
    int diff = spaceTime[1] - spaceTime[0];
    diff = diff > 120 ? diff > 240 * 4 ? 240 * 4 : 240 * 2 : diff;

    boolean isContinue = true;
    // Moves startTime by each raw gap, and each time the capped gap changes, the landing hour
    // decides which gap is which. A long gap landing in day, or a short gap landing at night,
    // becomes the night interval. Start 20:00 with offsets 0, 60, 120, 600 ends on a 480-minute
    // gap landing at 30:00, giving night 28800 and day 3600.
    for (int i = 1; i < spaceTime.length; i++) {
      int spaceDiff =
          spaceTime[i] - spaceTime[i - 1] > 120
              ? spaceTime[i] - spaceTime[i - 1] > 240 * 4 ? 240 * 4 : 240 * 2 : spaceTime[i]
                  - spaceTime[i - 1];
      startTime = startTime.add(spaceTime[i] - spaceTime[i - 1]);
      if (diff != spaceDiff) {
        if (startTime.hour >= NIGHT_TO_DAY && startTime.hour < DAY_TO_NIGHT || startTime.hour >= 30
            && startTime.hour < 46) {// 白天
          if (spaceDiff > 120) {
            isContinue = true;
          } else {
            isContinue = false;
          }
        } else {
          if (spaceDiff <= 120) {
            isContinue = true;
          } else {
            isContinue = false;

          }
        }
        if (isContinue) {
          mNightInterval = spaceDiff * 60;
          mDayInterval = diff * 60;
        } else {
          mNightInterval = diff * 60;
          mDayInterval = spaceDiff * 60;
        }
        diff = spaceDiff;
      }
    }
    // If no change was found and mDayInterval is still 0, both intervals take the first raw gap,
    // so offsets 0, 30, 60 give 1800 each.
    if (mDayInterval == 0) {
      mDayInterval = mNightInterval = (spaceTime[1] - spaceTime[0]) * 60;
    }
  }
}
