/*
 * Config features, each with a short tag used to look it up and a priority level.
 */
package expert;

public enum ConfigKey {
    BG_CPU_OVERLOAD("bgcol", PriorityLevel.A_PLUS),
    CPU_COOLER("cpucl", PriorityLevel.A),
    BG_MEM_OVERLOAD("bgmol", PriorityLevel.A),
    BAT_SHARPDEC("batsdec", PriorityLevel.A_PLUS),
    NETFRQ_SCREENOFF("netfso", PriorityLevel.A),
    BATTERY_LOW("batlo", PriorityLevel.B),
    APP_CLEAN("appclean", PriorityLevel.A_PLUS);

    public String tag;
    public PriorityLevel level;

    private ConfigKey(String tag, PriorityLevel level) {
        this.tag = tag;
        this.level = level;
    }

    /**
     * Linear search by exact tag; returns null when no constant matches, including for a null tag.
     */
    public static ConfigKey fromTag(String tag) {
        final ConfigKey[] values = values();
        for (ConfigKey value : values) {
            if (value.tag.equals(tag)) {
                return value;
            }
        }
        return null;
    }
    
    @Override
    public String toString() {
        // Renders the constant name followed by its tag, for example BATTERY_LOW(batlo).
        return name() + "(" + tag + ")";
    }
    
}
