/*
 * Gathers fixed integer message ids in the nested Messages class. They cover webview cache
 * clearing, logout, session failures, apk install and uninstall, download outcomes, network, power
 * and screen changes, and memory release. Nothing derives these values, so senders and handlers
 * must use the same constants.
 */
package expert;

public final class MessageConstants {
	public static final class Messages {
        public static final int msg_mob_action_clear_webview_cache = 0x7f080179;
        public static final int msg_mob_action_msg_logout_success = 0x7f08017a;
        public static final int msg_mob_message_end = 0x7f08017b;
        public static final int msg_mob_response_session_fail = 0x7f08017c;
        public static final int msg_mob_status_apk_installed = 0x7f08017d;
        public static final int msg_mob_status_apk_uninstalled = 0x7f08017e;
        public static final int msg_mob_status_check_file_attributes_error = 0x7f08017f;
        public static final int msg_mob_status_downlaod_common_fail = 0x7f080180;
        public static final int msg_mob_status_downlaod_sdcard_cant_write = 0x7f080181;
        public static final int msg_mob_status_downlaod_sdcard_full = 0x7f080182;
        public static final int msg_mob_status_networkinfo_change = 0x7f080184;
        public static final int msg_mob_status_phone_power_connected = 0x7f080185;
        public static final int msg_mob_status_phone_power_disconnected = 0x7f080186;
        public static final int msg_mob_status_phone_screen_off = 0x7f080187;
        public static final int msg_mob_status_phone_screen_on = 0x7f080188;
        public static final int msg_mob_status_response_session_fail = 0x7f080189;
        /**
         * Listed out of order; its value 0x7f080183 fills the gap between sdcard_full and
         * networkinfo_change.
         */
        public static final int msg_mob_status_download_start = 0x7f080183;
        public static final int msg_release_memory = 0x7f080193;
	}
}
