// Stand-in for vivo's ad SDK, which no registry here serves: a splash ad's position id.
package com.vivo.mobilead.splash;

public class SplashAdParams {
    final String positionId;

    SplashAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public SplashAdParams build() {
            return new SplashAdParams(positionId);
        }
    }
}
