// Stand-in for Google Analytics' HitBuilders: an EventBuilder makes the parameter map of an event
// hit, with the hit keys of the Measurement Protocol.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put("&ev", Long.toString(value));
            return this;
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            params.put("&cd" + index, dimension);
            return this;
        }

        /**
         * Reads the utm_ parameters of a URL or of a bare query string.
         */
        public EventBuilder setCampaignParamsFromUrl(String url) {
            String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
            String[][] keys = {{"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
                    {"utm_term", "&ck"}, {"utm_content", "&cc"}};
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                for (String[] key : keys) {
                    if (eq > 0 && pair.substring(0, eq).equals(key[0])) {
                        params.put(key[1], pair.substring(eq + 1));
                    }
                }
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
