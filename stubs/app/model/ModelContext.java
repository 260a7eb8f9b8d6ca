// A stand-in for the ModelContext of the TTS SDK's model-download engine that app.task drives (renamed
// packages; not served): compile-level only, no engine or model server is rebuilt.
package app.model;

public class ModelContext {
}
