/*
 * The message ids reuse generated R.id values, which are unique within the app, so they cannot
 * collide with other message codes built from resource ids.
 */
package expert;

/**
 * Message ids (Message.what) of the ad tools, posted on the bus.
 */
public final class AdMessageConstants {
    public static final class Messages {
        public static final int msg_receive_true_user_info = R.id.msg_receive_true_user_info;
        public static final int msg_receive_reinstall_check_info = R.id.msg_receive_reinstall_check_info;
    }
}
