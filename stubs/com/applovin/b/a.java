// Stand-in for the AppLovin ad SDK: an ad, known by a printable label.
package com.applovin.b;

public class a {
    private final Kind kind;

    public a(String label) {
        kind = new Kind(label);
    }

    public Kind ai() {
        return kind;
    }

    public static class Kind {
        private final String label;

        Kind(String label) {
            this.label = label;
        }

        public String a() {
            return label;
        }
    }
}
