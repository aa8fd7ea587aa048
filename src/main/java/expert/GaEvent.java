/*
 * An immutable analytics event of a category, an action and a label, set once in the constructor
 * and read through getters.
 */
package expert;

/**
 * One analytics event, carried on the bus by msg_ad_ga_record to ADModule.
 */
public class GaEvent {
    private final String category;
    private final String action;
    private final String label;

    public GaEvent(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }
}
