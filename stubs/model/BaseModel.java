// A stand-in for the Baidu TTS SDK's model.BaseModel (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package model;

import java.io.Serializable;

public class BaseModel<T> implements Serializable {
}
