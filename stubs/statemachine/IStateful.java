// A stand-in for the Baidu TTS SDK's statemachine.IStateful (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package statemachine;

public interface IStateful<T> {
    void setState(T state);
}
