// A stand-in for the Baidu TTS SDK's settings.EngineSettings (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package settings;

public class EngineSettings {

    public static class Builder {

        public void setSpeed(int speed) {
        }

        public void setVolumeLevel(int volumeLevel) {
        }

        public void setVolume(float volume) {
        }

        public void setPitch(float pitch) {
        }

        public void setEngineParamK(int engineParamK) {
        }

        public void setEngineParamJ(int engineParamJ) {
        }
    }
}
