package unnamed;

/**
 * Where the ringtones come from.
 */
public class RingtoneConfig {
    /** Address of the ringtone list; null when the app offers no ringtones. */
    public static String source;
}
