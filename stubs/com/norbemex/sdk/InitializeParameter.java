// Stand-in for the bundled keyword-ad SDK's set-up parameters com.norbemex.sdk.InitializeParameter
// (the SDK's own class is not in the tree): a plain holder of what the app passes.
package com.norbemex.sdk;

public class InitializeParameter {
    private final String symbol;
    private final String token;
    private final String key;
    private final String secret;
    private final String keyId;
    private final boolean debug;

    private InitializeParameter(Builder builder) {
        symbol = builder.symbol;
        token = builder.token;
        key = builder.key;
        secret = builder.secret;
        keyId = builder.keyId;
        debug = builder.debug;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String symbol;
        private String token;
        private String key;
        private String secret;
        private String keyId;
        private boolean debug;

        public Builder setSymbolAndToken(String symbol, String token) {
            this.symbol = symbol;
            this.token = token;
            return this;
        }

        public Builder setKeys(String key, String secret, String keyId) {
            this.key = key;
            this.secret = secret;
            this.keyId = keyId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitializeParameter build() {
            return new InitializeParameter(this);
        }
    }
}
