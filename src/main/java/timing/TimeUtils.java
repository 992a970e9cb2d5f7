package timing;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Wall-clock time in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
