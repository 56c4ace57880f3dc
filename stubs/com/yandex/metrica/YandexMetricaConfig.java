// Stand-in for com.yandex.metrica.YandexMetricaConfig (AppMetrica, mobmetricalib): the activation
// settings, kept as given.
package com.yandex.metrica;

public class YandexMetricaConfig {

    /**
     * Of these settings only logs is read, by YandexMetrica.report; the others change nothing
     * here, unlike in AppMetrica.
     */
    public final String apiKey;
    public final boolean statisticsSending;
    public final boolean crashReporting;
    public final boolean logs;
    public final boolean firstActivationAsUpdate;

    private YandexMetricaConfig(Builder builder) {
        apiKey = builder.apiKey;
        statisticsSending = builder.statisticsSending;
        crashReporting = builder.crashReporting;
        logs = builder.logs;
        firstActivationAsUpdate = builder.firstActivationAsUpdate;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {

        private final String apiKey;
        private boolean statisticsSending;
        private boolean crashReporting;
        private boolean logs;
        private boolean firstActivationAsUpdate;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withStatisticsSending(boolean enabled) {
            statisticsSending = enabled;
            return this;
        }

        public Builder withCrashReporting(boolean enabled) {
            crashReporting = enabled;
            return this;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public Builder handleFirstActivationAsUpdate(boolean value) {
            firstActivationAsUpdate = value;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
