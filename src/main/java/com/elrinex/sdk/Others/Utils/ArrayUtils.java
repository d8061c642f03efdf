/*
 * Small lookup and formatting helpers over lists, maps and arrays. They cover linear searches that
 * return the first non-null element matching an int key, a pay-way lookup against the global
 * DfthConfig, an index-clamped list read, and comma-joined text for int and short arrays. Each
 * search skips null elements and returns false or null when nothing matches.
 */
package com.elrinex.sdk.Others.Utils;

import com.elrinex.sdk.config.DeviceConfig;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.config.EmergencyECGConfig;
import com.elrinex.sdk.config.PayConfig;

import java.util.List;
import java.util.Map;

public class ArrayUtils
{
    public static boolean containsRhythm(int rhythm, List<EmergencyECGConfig.Rhythm> list)
    {
        if (list == null || list.size() == 0)
            return false;

        for (EmergencyECGConfig.Rhythm r : list)
        {
            if (r!=null&&r.rhythm == rhythm)
                return true;
        }
        return false;
    }

    /**
     * Overwrites the value of each key already present and adds no key, so a null or empty map is
     * left as is. Putting an existing key makes no structural change, so doing it while iterating
     * keySet does not fail on the standard maps.
     */
    public static <K, V> void fillMap(Map<K, V> m, V value)
    {
        if (m == null || m.size() == 0)
            return;
        for (K k : m.keySet())
        {
            m.put(k, value);
        }
    }

    public static DeviceConfig.Device getDevice(int type, List<DeviceConfig.Device> list)
    {
        if (list == null || 0 == list.size())
        {
            return null;
        }
        for (DeviceConfig.Device d : list)
        {
            if (d!=null&&d.type == type)
            {
                return d;
            }
        }
        return null;
    }

    /**
     * Reads the pay ways from the global config on every call, so the config, its payConfig and
     * payWays must be non-null. It returns the first entry whose payWay matches, whether or not
     * that entry is open.
     */
    public static PayConfig.PayWay getPayWay(int payWay)
    {
        for (PayConfig.PayWay pw : DfthConfig.getConfig().payConfig.payWays)
        {
            if (pw!=null&&pw.payWay == payWay)
            {
                return pw;
            }
        }
        return null;
    }

    public static EmergencyECGConfig.Rhythm getRhythm(int rhythm, List<EmergencyECGConfig.Rhythm> list)
    {
        if (list == null ||  list.size()==0)
            return null;

        for (EmergencyECGConfig.Rhythm r : list)
        {
            if (r!=null&&r.rhythm == rhythm)
                return r;
        }
        return null;
    }

    public static long getTime(int i, List<Long> times)
    {
        if (times.size() == 0)
        {
            return 0;
        }
        // An index past the end is clamped to the last element, e.g. i = 7 on a 5-element list
        // reads index 4. An empty list yields 0.
        return times.get(i >= times.size() ? times.size() - 1 : i);
    }

    public static boolean isSupportPayway()
    {
        for (PayConfig.PayWay pw : DfthConfig.getConfig().payConfig.payWays)
        {
            if(pw!=null&&pw.open)
            {
                return true;
            }
        }
        return false;
    }

    public static String toString(int[] int_)
    {
        StringBuilder sb = new StringBuilder();

        for(int i:int_)
        {
            sb.append(i).append(",");
        }

        // Drops the trailing comma: {3, 14} builds "3,14," and returns "3,14". An empty array
        // returns "".
        if(sb.length()>1)
        {
            return sb.substring(0,sb.length() - 1);
        }
        return sb.toString();
    }
    public static String toString(short[] int_)
    {
        StringBuilder sb = new StringBuilder();

        for(int i:int_)
        {
            sb.append(i).append(",");
        }

        if(sb.length()>1)
            return sb.substring(0,sb.length() - 1);

        return sb.toString();
    }
}
