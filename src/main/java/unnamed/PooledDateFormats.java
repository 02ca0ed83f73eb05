/*
 * Formats dates as strings with SimpleDateFormat objects kept in one ConcurrentLinkedQueue per
 * ClientConfig2 kind, and caches TimeZone lookups by ID in a synchronized map. Each pooled format
 * method builds the shared formatPools map on first use, takes an idle formatter for the kind (or
 * makes one with the kind's locale), resets its pattern and zone, formats, and puts it back. The
 * London helpers resolve "Europe/London" through the zone cache and pass it with the English kind
 * to the wrapped pooled formatter. Several methods catch RuntimeException and rethrow it through
 * ColourTables.wrapException with a short tag naming the method. One method, unrelated to dates,
 * pops three ints from a script stack into an Actor.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds only static state and static methods, and its constructor always throws.
 */
public final class PooledDateFormats
{

    /**
     * Cache of pooled DateFormat objects
     */
    static Map formatPools;

    /**
     * Pooled date formatting
     * 将日期格式化为字符串
     * @param date   日期
     * @param pattern 日期格式
     * @param tz      时区
     * @param kind    日期格式化类型
     */
    static String formatPooledA(Date date, String pattern, TimeZone tz, ClientConfig2 kind)
    {
        // All the pooled format methods share formatPools, so the first one to run decides which
        // kinds get queues, since each passes its own argument to valuesFor.
        if (null == formatPools)
        {
            formatPools = new HashMap(7);
            ClientConfig2[] dateFormatKinds = ClientConfig2.valuesFor((byte) 17);
            for (int i = 0; i < dateFormatKinds.length; i++)
            {
                ClientConfig2 k = dateFormatKinds[i];
                formatPools.put(k, new ConcurrentLinkedQueue());
            }
        }

        // The kind must be one registered when the map was built, or get returns null and there is
        // no queue to poll.
        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(kind);

        // poll removes the formatter from the queue, so no other caller can use this instance
        // until it is added back below.
        SimpleDateFormat sdf = (SimpleDateFormat) pool.poll();
        if (null == sdf)
        {
            // The locale is fixed when the formatter is made, so a reused instance keeps the
            // locale of the kind whose queue it lives in.
            sdf = new SimpleDateFormat(pattern, kind.localeFor(2056542009));
        } else
        {
            // A reused formatter still holds the last caller's pattern, so the pattern must be
            // applied again before formatting.
            sdf.applyPattern(pattern);
        }
        // The zone is set on every call for the same reason, as a pooled instance may carry
        // another caller's zone.
        sdf.setTimeZone(tz);
        String s = sdf.format(date);
        // The formatter goes back only after format returns, so each queue grows to the largest
        // number of callers that used the kind at once; if format throws, that instance is not
        // returned.
        pool.add(sdf);

        return s;
    }

    public static final long MILLIS_PER_SECOND = 1000L;

    public static String formatLondonTime(Date date, String format, int i)
    {
        try
        {
            // Formats in the Europe/London zone with the English kind, through the pooled path
            // that wraps exceptions.
            return formatPooledWrapped(date, format, londonZone(1852192587), ClientConfig2.English, 1740980575);
        } catch (RuntimeException ee)
        {
            throw ColourTables.wrapException(ee, "fc.m(" + ')');
        }
    }

    public static SharedState sharedState;

    /**
     * Returns the cached TimeZone for an ID, looking it up and storing it on first request; an ID
     * that TimeZone does not know resolves to GMT, and that GMT zone is cached under the unknown
     * ID.
     */
    static TimeZone getCachedTimeZone(String tz, int i)
    {
        try
        {
            TimeZone zone;
            // The lock makes the check, lookup and insert one step, so two threads cannot both
            // miss and store separate zones for the same ID.
            synchronized (zoneCache)
            {
                TimeZone z = (TimeZone) zoneCache.get(tz);
                if (null == z)
                {
                    z = TimeZone.getTimeZone(tz);
                    zoneCache.put(tz, z);
                }

                zone = z;
            }

            return zone;
        } catch (RuntimeException e)
        {
            throw ColourTables.wrapException(e, "fc.j(" + ')');
        }
    }

    static TimeZone londonZone(int i)
    {
        try
        {
            // Gets the London zone through the cache, with exceptions rewrapped under this
            // method's tag.
            return getCachedTimeZone("Europe/London", -88353210);
        } catch (RuntimeException ee)
        {
            throw ColourTables.wrapException(ee, "fc.k(" + ')');
        }
    }

    /**
     * Cache of time zones
     */
    final static HashMap zoneCache = new HashMap();

    static {
        // Builds a London-zone Calendar at class load, which also puts the London entry into
        // zoneCache; this block must come after the zoneCache field, which is initialized first in
        // textual order, or the map would still be null here.
        Calendar calendar = Calendar.getInstance(getCachedTimeZone("Europe/London", 1675499930));
    }

    /**
     * Pooled date formatting
     *
     * @see ConcurrentLinkedQueue
     * @see SimpleDateFormat
     */
    static String formatPooledB(Date date, String format, TimeZone tz, ClientConfig2 kind)
    {
        if (null == formatPools)
        {
            formatPools = new HashMap(7);

            ClientConfig2[] dateFormatKinds = ClientConfig2.valuesFor((byte) 5);

            for (int i = 0; i < dateFormatKinds.length; i++)
            {
                ClientConfig2 k = dateFormatKinds[i];
                formatPools.put(k, new ConcurrentLinkedQueue());
            }
        }

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(kind);

        SimpleDateFormat sdf = (SimpleDateFormat) pool.poll();
        if (null == sdf)
        {
            sdf = new SimpleDateFormat(format, kind.localeFor(-611623424));
        } else
        {
            sdf.applyPattern(format);
        }
        sdf.setTimeZone(tz);
        String s = sdf.format(date);
        pool.add(sdf);

        return s;
    }

    /**
     * The same pooled formatting as the unwrapped variants, with any RuntimeException rewrapped
     * under a tag.
     */
    static String formatPooledWrapped(Date date, String pattern, TimeZone timeZone, ClientConfig2 style, int i)
    {
        try
        {
            if (null == formatPools)
            {
                formatPools = new HashMap(7);
                ClientConfig2[] dateFormatKinds = ClientConfig2.valuesFor((byte) 79);
                for (int i1 = 0; i1 < dateFormatKinds.length; i1++)
                {
                    ClientConfig2 k = dateFormatKinds[i1];
                    formatPools.put(k, new ConcurrentLinkedQueue());
                }
            }

            ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(style);

            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) pool.poll();
            if (null == simpleDateFormat)
            {
                simpleDateFormat = new SimpleDateFormat(pattern, style.localeFor(-1128523070));
            } else
            {
                simpleDateFormat.applyPattern(pattern);
            }
            simpleDateFormat.setTimeZone(timeZone);
            String s = simpleDateFormat.format(date);
            pool.add(simpleDateFormat);


            return s;
        } catch (RuntimeException ee)
        {
            throw ColourTables.wrapException(ee, "fc.c(" + ')');
        }
    }

    public static String formatDateLondon(Date date, String format)
    {
        // The same London and English formatting as formatLondonTime, without an outer catch of
        // its own.
        return formatPooledWrapped(date, format, londonZone(1766578827), ClientConfig2.English, 1569932976);
    }

    static String formatPooledC(Date date, String format, TimeZone tz, ClientConfig2 style)
    {
        if (null == formatPools)
        {
            formatPools = new HashMap(7);
            ClientConfig2[] kinds = ClientConfig2.valuesFor((byte) 83);
            for (int i = 0; i < kinds.length; i++)
            {
                ClientConfig2 k = kinds[i];
                formatPools.put(k, new ConcurrentLinkedQueue());
            }
        }

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(style);
        SimpleDateFormat sdf = (SimpleDateFormat) pool.poll();
        if (null == sdf)
        {
            sdf = new SimpleDateFormat(format, style.localeFor(1329067293));
        } else
        {
            sdf.applyPattern(format);
        }
        sdf.setTimeZone(tz);
        String s = sdf.format(date);
        pool.add(sdf);

        return s;
    }

    /**
     * Returns the London zone straight from the cache, with no exception wrapping.
     */
    static TimeZone londonTimeZone()
    {
        return getCachedTimeZone("Europe/London", 1220159722);
    }

    static String formatPooledD(Date date, String pattern, TimeZone tz, ClientConfig2 kind)
    {
        if (null == formatPools)
        {
            formatPools = new HashMap(7);
            ClientConfig2[] kinds = ClientConfig2.valuesFor((byte) 90);
            for (int i = 0; i < kinds.length; i++)
            {
                ClientConfig2 k = kinds[i];
                formatPools.put(k, new ConcurrentLinkedQueue());
            }
        }

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(kind);
        SimpleDateFormat sdf = (SimpleDateFormat) pool.poll();
        if (null == sdf)
        {
            sdf = new SimpleDateFormat(pattern, kind.localeFor(-377654091));
        } else
        {
            sdf.applyPattern(pattern);
        }
        sdf.setTimeZone(tz);
        String s = sdf.format(date);
        pool.add(sdf);

        return s;
    }

    static String formatPooledE(Date date, String format, TimeZone tz, ClientConfig2 kind)
    {
        if (null == formatPools)
        {
            formatPools = new HashMap(7);
            ClientConfig2[] dateFormatKinds = ClientConfig2.valuesFor((byte) 14);
            for (int i = 0; i < dateFormatKinds.length; i++)
            {
                ClientConfig2 k = dateFormatKinds[i];
                formatPools.put(k, new ConcurrentLinkedQueue());
            }
        }

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(kind);
        SimpleDateFormat sdf = (SimpleDateFormat) pool.poll();
        if (null == sdf)
        {
            sdf = new SimpleDateFormat(format, kind.localeFor(-1384749150));
        } else
        {
            sdf.applyPattern(format);
        }
        sdf.setTimeZone(tz);
        String s = sdf.format(date);
        pool.add(sdf);

        return s;
    }

    static TimeZone londonZoneCached()
    {
        return getCachedTimeZone("Europe/London", -849700838);
    }

    static TimeZone londonZoneLookup()
    {
        return getCachedTimeZone("Europe/London", 1663697957);
    }


    /**
     * Construction always fails: the thrown Error is not a RuntimeException, so the catch does not
     * take it and it propagates.
     */
    PooledDateFormats() throws Throwable
    {
        try
        {
            throw new Error();
        } catch (RuntimeException runtimeException)
        {
            throw ColourTables.wrapException(runtimeException, "fc.<init>(" + ')');
        }
    }

    /**
     * Works like getCachedTimeZone under the same lock, but without the exception wrapping.
     */
    static TimeZone lookupTimeZone(String tz)
    {
        TimeZone zone;
        synchronized (zoneCache)
        {
            TimeZone tz1 = (TimeZone) zoneCache.get(tz);
            if (null == tz1)
            {
                tz1 = TimeZone.getTimeZone(tz);
                zoneCache.put(tz, tz1);
            }

            zone = tz1;
        }

        return zone;
    }

    /**
     * Pops three ints from the script frame's int stack into the actor's valueA, valueB and
     * height, then marks the actor for update.
     */
    static final void readVectorFromBuffer(Actor item, ActorFlags flags, ScriptState scriptFrame, int i)
    {
        try
        {
            // The stack counter is moved first, so the reads below use the new position as the
            // base of the three popped slots.
            scriptFrame.intSpCounter -= 915295493;
            // The base index is read at offset 0, and the next two lines read offsets 1 and 2;
            // each stored value is the stack int times a constant.
            item.valueA = -1373413059 * scriptFrame.intValues[scriptFrame.intSpCounter * 1482319719];
            item.valueB = -230258529 * scriptFrame.intValues[1 + 1482319719 * scriptFrame.intSpCounter];
            item.height = -1852374183 * scriptFrame.intValues[2 + 1482319719 * scriptFrame.intSpCounter];
            // Called after all three fields are set, so the marked actor already holds its new
            // values.
            EntityUpdater.markDirty(item, 159740063);
        } catch (RuntimeException s)
        {
            throw ColourTables.wrapException(s, "fc.ek(" + ')');
        }
    }
}
